/*
 * Posts the same login_interceptor event on the EventBus.
 */
package app.care.flow

import android.content.Context
import app.event.InterceptData
import framework.event.EventBus

internal suspend fun Context.loginInterceptSuspend() {
    EventBus.post("login_interceptor", InterceptData("", ""))
}
