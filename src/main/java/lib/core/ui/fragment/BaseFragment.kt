package lib.core.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import common.permission.PermissionRequester
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lib.base.framework.ext.inflateView
import lib.base.framework.host.BackPressHandler
import lib.base.framework.host.DialogHost
import lib.base.framework.host.findDialogHost

/** A page shown by a [DialogHost]: inflates [getLayoutId], launches its work in its own lifecycle. */
abstract class BaseFragment : Fragment(), BackPressHandler {

    @LayoutRes
    abstract fun getLayoutId(): Int

    /** A fullscreen page hides the page below it while it is shown. */
    open val isFullscreen: Boolean get() = true

    val dialogHost: DialogHost? get() = findDialogHost()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflateView(getLayoutId(), container)

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    open fun clearViewCache() {}

    /** Called when the page becomes the one shown (e.g. its tab is selected). */
    open fun onPageShow() {}

    override fun onBackPressed(): Boolean = false

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequester.dispatch(requestCode, permissions, grantResults)
    }

    /** Runs [block] with the context as receiver in the page's lifecycle; skipped once the page is detached. */
    fun launchWithContext(block: suspend Context.() -> Unit): Job =
        lifecycleScope.launch { context?.block() }

    suspend fun <R> runWithContext(block: suspend Context.() -> R): R? = context?.block()

    fun runWithLoading(block: suspend Context.() -> Unit): Job = launchWithContext {
        val host = dialogHost
        host?.showLoading()
        try {
            block()
        } finally {
            host?.hideLoading()
        }
    }

    fun hideKeyboard() {
        val token = view?.windowToken ?: return
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(token, 0)
    }

    fun showToast(text: CharSequence) = app.util.showToast(text)

    fun showToast(@StringRes resId: Int) = app.util.showToast(resId)

    fun showError(error: Throwable?) = app.util.showError(error)

    fun showError(message: String?) = app.util.showError(message)
}
