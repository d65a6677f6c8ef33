package app.event

/** Arguments of "login_interceptor": what the prompt says to a logged-in and to a not-logged-in user. */
data class InterceptData(val loginString: String, val noLoginString: String)
