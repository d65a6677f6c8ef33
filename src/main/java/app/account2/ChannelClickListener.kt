package app.account2

import android.view.View
import kotlinx.coroutines.channels.SendChannel

/**
 * Disables the view and hands the click to the actor, which enables the view again after its debounce delay.
 */
class ChannelClickListener<T : View>(private val index: Int, private val target: View, private val channel: SendChannel<T>, private val item: T, private val disable: Boolean) : View.OnClickListener {
    override fun onClick(v: View) {
        if (disable) {
            target.isClickable = false
        }
        channel.offer(item)
    }
}
