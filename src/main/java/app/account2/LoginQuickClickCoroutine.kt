/*
 * Actor body for the quick-login entry: each received click launches the login and interceptor
 * coroutines, then waits 500 ms before re-enabling the target when disable is set.
 */
package app.account2

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

suspend fun ActorScope<TextView>.loginQuickClick(target: View, disable: Boolean, owner: MeFragment) {
    for (loginQuick in channel) {
        owner.launchWithContext { loginQuickLogin(owner) }
        owner.launchWithContext { loginQuickIntercept() }
        delay(500)
        if (disable) {
            target.isClickable = true
        }
    }
}
