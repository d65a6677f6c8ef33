/*
 * Implements DialogHost on an activity's fragment manager: dialogs are shown with show, other
 * fragments are added to the container, and those are put on the back stack under a per-fragment
 * name. showForResult parks one continuation per fragment, and onResult, notifyCancel and
 * destruction each resume it at most once. A fragment that goes away unanswered therefore gives
 * null.
 */
package lib.base.framework.host

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.home.Refreshable
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import lib.core.ui.fragment.BaseFragment
import kotlin.coroutines.resume

/**
 * The [DialogHost] over an activity's fragment manager: pages are stacked in [containerId] (a fullscreen page hides
 * the one below it), dialogs are shown over them.
 */
class FragmentDialogHost(private val activity: FragmentActivity, @IdRes private val containerId: Int) : DialogHost {

    private val fm: FragmentManager get() = activity.supportFragmentManager
    /**
     * Insertion order lets onResult answer the most recently shown awaited fragment.
     */
    private val waiting = LinkedHashMap<Fragment, CancellableContinuation<Any?>>()
    private var loading: Dialog? = null
    /**
     * Set while a handler runs, so a handler that calls handleBackPress again gets false instead
     * of recursing.
     */
    private var inBackPress = false

    init {
        fm.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Not recursive, so only this manager's own fragments resolve waiters; each destroyed
            // one answers null unless it was already answered.
            override fun onFragmentDestroyed(manager: FragmentManager, f: Fragment) = answer(f, null)

            // A Refreshable page loads its data each time its view is made.
            override fun onFragmentViewCreated(manager: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                (f as? Refreshable)?.refresh()
            }
        }, false)
    }

    private fun answer(fragment: Fragment, result: Any?) {
        // remove makes a second answer do nothing; a cancelled continuation is dropped, not
        // resumed.
        waiting.remove(fragment)?.takeIf { it.isActive }?.resume(result)
    }

    /**
     * Names the back stack entry pushed when this fragment was added, so pop can find it.
     */
    private fun key(fragment: Fragment) = "page@" + System.identityHashCode(fragment)

    private fun topPage(): Fragment? = fm.findFragmentById(containerId)

    private fun topFragment(): Fragment? =
        fm.fragments.lastOrNull { it is DialogFragment && it.isAdded && it.dialog?.isShowing == true } ?: topPage()

    override fun showFragment(fragment: Fragment, tag: String?) {
        if (fragment is DialogFragment) {
            fragment.show(fm, tag)
            return
        }
        val below = topPage()
        fm.beginTransaction().apply {
            add(containerId, fragment, tag)
            // A fragment that is not a BaseFragment counts as fullscreen, since null != false.
            if (below != null && (fragment as? BaseFragment)?.isFullscreen != false) hide(below)
            // The first page into an empty container gets no back stack entry, so back leaves it
            // to the activity.
            if (below != null) addToBackStack(key(fragment))
        }.commitAllowingStateLoss()
    }

    override suspend fun showForResult(fragment: Fragment): Any? = suspendCancellableCoroutine { cont ->
        waiting[fragment] = cont
        cont.invokeOnCancellation { waiting.remove(fragment) }
        showFragment(fragment)
    }

    override fun start(fragment: Fragment) {
        fm.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
    }

    override fun pop(fragment: Fragment) {
        when {
            fragment is DialogFragment -> fragment.dismissAllowingStateLoss()
            (0 until fm.backStackEntryCount).any { fm.getBackStackEntryAt(it).name == key(fragment) } ->
                fm.popBackStack(key(fragment), FragmentManager.POP_BACK_STACK_INCLUSIVE)
            fragment.isAdded -> fm.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }

    override fun handleBackPress(): Boolean {
        if (inBackPress) return false
        val top = topFragment() ?: return false
        inBackPress = true
        val handled = try {
            (top as? BackPressHandler)?.onBackPressed() == true
        } finally {
            inBackPress = false
        }
        if (handled) return true
        // When the top is a page and the back stack is empty, false lets the activity's own back
        // run.
        if (top !is DialogFragment && fm.backStackEntryCount == 0) return false
        pop(top)
        return true
    }

    override fun onResult(result: Any?) {
        val fragment = waiting.keys.lastOrNull() ?: return
        // The answer comes before pop, so the destruction callback later finds no waiter and the
        // caller gets this result, not null.
        answer(fragment, result)
        pop(fragment)
    }

    override fun notifyCancel(fragment: Fragment, result: Any?) {
        answer(fragment, result)
        // A fragment that is already removed or being removed is not popped again.
        if (fragment.isAdded && !fragment.isRemoving) pop(fragment)
    }

    override fun showLoading() {
        // Only one loading dialog exists; a repeat call does nothing, and one hideLoading removes
        // it.
        if (loading?.isShowing == true) return
        loading = Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            setCancelable(false)
            show()
        }
    }

    override fun hideLoading() {
        loading?.dismiss()
        loading = null
    }
}
