package app.im.sdk.core.callback

object ClientCallbacks {
    /** For a slot that must be set but has nothing to do. */
    val NO_OP: () -> Unit = {}
}
