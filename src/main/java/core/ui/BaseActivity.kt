/*
 * An activity base whose back key, pages and dialogs go through a FragmentDialogHost over
 * containerId, whose permission results go on to PermissionRequester, and whose coroutines run in
 * a main-thread scope that onDestroy cancels.
 */
package core.ui

import android.content.Context
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import common.permission.PermissionRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import lib.base.framework.host.DialogHost
import lib.base.framework.host.DialogHostProvider
import lib.base.framework.host.FragmentDialogHost

/** The activity every screen stack lives in: its pages go into [containerId], back goes to its host first. */
abstract class BaseActivity : AppCompatActivity(), CoroutineScope by MainScope(), DialogHostProvider {

    @IdRes
    open val containerId: Int = android.R.id.content

    /**
     * Made on first use, so a subclass's containerId override is already set when it is read.
     */
    override val dialogHost: DialogHost by lazy { FragmentDialogHost(this, containerId) }

    open fun wrapBaseContext(newBase: Context): Context = newBase

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(wrapBaseContext(newBase))
    }

    override fun onBackPressed() {
        // The host tries the top fragment's handler and then pops it; the activity's default back
        // runs only when the host did neither.
        if (!dialogHost.handleBackPress()) super.onBackPressed()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequester.dispatch(requestCode, permissions, grantResults)
    }

    fun launchWithContext(block: suspend Context.() -> Unit): Job = launch { this@BaseActivity.block() }

    override fun onDestroy() {
        // Cancelling the scope stops jobs from launchWithContext before the activity is torn down.
        cancel()
        super.onDestroy()
    }
}
