package app.payment

import app.event.InterceptData
import framework.event.EventBus

internal suspend fun LoginInterceptTask() {
    EventBus.post("login_interceptor", InterceptData("", ""))
}
