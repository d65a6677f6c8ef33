package app.payment

import app.dialog.LoginInterceptParams
import app.router.Router

internal suspend fun LoginInterceptTask() {
    Router.open("login_interceptor", LoginInterceptParams("", ""))
}
