/*
 * Posts an InterceptData event on the login_interceptor topic of the event bus.
 */
package app.account2

import android.content.Context
import app.event.InterceptData
import framework.event.EventBus

suspend fun Context.loginQuickIntercept() {
    EventBus.post("login_interceptor", InterceptData("", ""))
}
