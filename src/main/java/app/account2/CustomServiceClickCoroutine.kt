/*
 * Actor body for the customer-service entry: each received click opens chat for a bound user and
 * starts login otherwise, then re-enables the target after 500 ms.
 */
package app.account2

import android.view.View
import android.widget.TextView
import com.valvivex.gpsapp.feature.me.customerservice.ChatActivity
import pub.fury.framework.config.ConfigRepository
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

suspend fun ActorScope<TextView>.customServiceClick(target: View, disable: Boolean, owner: MeFragment) {
    for (csView in channel) {
        if (owner.mainViewModel.isBound()) {
            // The chat id falls back to 9999 when the config, or any step of the chain to the id,
            // is null.
            ChatActivity.start(csView.context, ConfigRepository.config?.serviceConfig?.customerService?.id ?: 9999L)
        } else {
            owner.launchWithContext { customServiceLogin(owner) }
            owner.launchWithContext { customServiceIntercept() }
        }
        // Debounce before the view accepts clicks again
        delay(500)
        if (disable) {
            target.isClickable = true
        }
    }
}
