package lib.base.framework.host

/** A screen that wants the back key first; true means it was handled. */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
