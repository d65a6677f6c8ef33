/*
 * Base bottom-sheet dialog fragment that owns a main-dispatcher coroutine scope, inflates a layout
 * chosen by subclasses and routes cancel and back-press events to a DialogHost. The scope is
 * cancelled in onDismiss and never recreated, so coroutines from runOnUi or launch stop with the
 * dialog, and this instance starts none after dismissal. Subclasses supply the layout id and drop
 * their view references in releaseViews, which runs after onDestroyView.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import lib.base.framework.ext.inflateView
import lib.base.framework.host.BackPressHandler
import lib.base.framework.host.DialogHost
import lib.base.framework.host.DialogHostProvider
import kotlin.coroutines.CoroutineContext

abstract class BaseBottomDialog : BottomSheetDialogFragment(), CoroutineScope, BackPressHandler {

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    abstract fun getLayoutId(): Int

    abstract fun releaseViews()

    val dialogHost: DialogHost?
        //返回dialog所属的DialogHost
        get() {
            return (activity as? DialogHostProvider)?.dialogHost
        }

    override
    fun onCancel(dialog: DialogInterface) {
        // Cancellation is reported to the activity's host only, passing no result.
        dialogHost?.notifyCancel(this, null);
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflateView(getLayoutId(), container)
    }

    override
    fun onDismiss(dialog: DialogInterface) {
        cancel()
        super.onDismiss(dialog)
    }

    override
    fun onBackPressed(): Boolean {
        // Walks up the parent fragments to the nearest DialogHostProvider and falls back to the
        // activity's host; when not visible, the press is reported as unhandled.
        val host = takeIf { isVisible }?.let { currentFragment ->
            generateSequence(currentFragment.parentFragment) { it.parentFragment }
                .mapNotNull { (it as? DialogHostProvider)?.dialogHost }.firstOrNull()
                ?: dialogHost
        }
        return host?.handleBackPress() ?: false
    }


    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    fun runOnUi(callback: suspend (Context) -> Unit): Job {
        return launch(coroutineContext) {
            // The callback is skipped when the fragment is detached and context is null.
            context?.let {
                callback(it)
            }
        }
    }

}
