/*
 * A dialog base that inflates the subclass's layout, applies an optional theme, lets the subclass
 * drop view references once the view is destroyed, and tells its nearest DialogHost when it is
 * cancelled.
 */
package core.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lib.base.framework.ext.inflateView
import lib.base.framework.host.BackPressHandler
import lib.base.framework.host.DialogHost
import lib.base.framework.host.findDialogHost

/** A dialog shown by a [DialogHost]; cancelling it answers the host with null. */
abstract class BaseDialogFragment : AppCompatDialogFragment(), BackPressHandler {

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun releaseViews() {}

    @StyleRes
    open fun getDialogTheme(): Int = 0

    val dialogHost: DialogHost? get() = findDialogHost()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A theme id of 0 keeps the default style; any other id is applied with STYLE_NORMAL.
        if (getDialogTheme() != 0) setStyle(STYLE_NORMAL, getDialogTheme())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflateView(getLayoutId(), container)

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // The host resumes any caller awaiting this dialog with null and pops the dialog if it is
        // still added; if no host is found, nothing is told.
        dialogHost?.notifyCancel(this, null)
    }

    /**
     * Returning false lets the host dismiss the dialog on back.
     */
    override fun onBackPressed(): Boolean = false

    fun launchWithContext(block: suspend Context.() -> Unit): Job =
        lifecycleScope.launch { context?.block() }
}
