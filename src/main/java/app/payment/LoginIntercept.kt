package app.payment

import app.event.InterceptData
import framework.event.EventBus

internal suspend fun loginIntercept() {
    // Posts the login interceptor event with empty data for its subscribers.
    EventBus.post("login_interceptor", InterceptData("", ""))
}
