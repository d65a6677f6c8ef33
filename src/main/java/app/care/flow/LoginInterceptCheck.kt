package app.care.flow

import android.content.Context
import app.base.event.LoginInterceptEvent
import app.core.bus.AppEvents

internal suspend fun Context.loginInterceptCheck() {
    AppEvents.emit("login_interceptor", LoginInterceptEvent("", ""))
}
