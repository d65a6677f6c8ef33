package app.checkout.web

import android.content.Context
import lib.base.framework.host.DialogHost

/**
 * The return check of a checkout page whose buyer comes back from the pay app of [channel]: [onReturn] runs (it
 * reloads the page), then [host] ends the page with the channel, so the purchase goes on to the order query.
 */
@Suppress("UNUSED_PARAMETER")
fun checkPayReturn(context: Context, host: DialogHost?, channel: String, onReturn: () -> Unit) {
    onReturn()
    host?.onResult(channel)
}
