package lib.base.framework.host

import androidx.fragment.app.Fragment

/** Shows pages and dialogs of one screen stack and carries their answers back to whoever awaits them. */
interface DialogHost {
    /** Puts [fragment] on top: a DialogFragment is shown as a dialog, any other fragment as a page. */
    fun showFragment(fragment: Fragment, tag: String? = null)

    fun showDialog(dialog: Fragment) = showFragment(dialog)

    /** Shows [fragment] and suspends until it answers through [onResult] / [notifyCancel], or null once it is removed. */
    suspend fun showForResult(fragment: Fragment): Any?

    /** Replaces the whole stack with [fragment]. */
    fun start(fragment: Fragment)

    /** Removes [fragment] (and the pages above it). */
    fun pop(fragment: Fragment)

    /** The top fragment's own handler first, else the top page or dialog is removed; false when nothing was. */
    fun handleBackPress(): Boolean

    /** Answer of the top-most awaited fragment, which is then removed. */
    fun onResult(result: Any?)

    /** Answer of [fragment] as it goes away. */
    fun notifyCancel(fragment: Fragment, result: Any?)

    fun showLoading()

    fun hideLoading()
}
