package app.util

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** [setVisible] with a short fade. */
fun View.fadeVisible(visible: Boolean) {
    animate().cancel()
    if (visible == (visibility == View.VISIBLE) && alpha == 1f) return
    if (visible) {
        alpha = 0f
        setVisible(true)
        animate().alpha(1f).setDuration(200L).setListener(null)
    } else {
        animate().alpha(0f).setDuration(200L).withEndAction { setVisible(false); alpha = 1f }
    }
}

/**
 * Clicks go one at a time to [block] on the main thread: the view stops taking clicks when tapped, clicks arriving
 * meanwhile are dropped, and [block] makes it clickable again. The clicks end with [owner] (a page's view lifecycle).
 */
fun <T : View> T.singleActor(owner: LifecycleOwner, block: suspend (T) -> Unit) {
    val actor = owner.lifecycleScope.actor<T>(Dispatchers.Main, capacity = Channel.CONFLATED) {
        for (view in channel) block(view)
    }
    setOnClickListener {
        isClickable = false
        actor.offer(this)
    }
}
