/*
 * Counts an offer down once a second in the title of the second item of the VIP spec list, then
 * hides that title once the time has run out.
 */
package app.payment

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.ResourceIds
import kotlinx.coroutines.delay
import app.util.setVisible

internal suspend fun VipFragment.countDownHourOffer(
    context: Context,
    countdownMillis: Long
) {
    var remaining = countdownMillis
    // Ticks in whole seconds from countdownMillis down to zero inclusive; 125000 ms shows "2:05",
    // then "2:04", and so on.
    while (remaining >= 0) {
        if (!isAdded) return
        val view =
            getView()?.findViewById<RecyclerView>(ResourceIds.vipSpecRecyclerView)?.getChildAt(1)
        val textView = view?.findViewById<TextView>(R.id.tv_title)
        if (view == null) {
            // The second item is gone, so the countdown stops and the title is left as it is.
            return
        }
        if (textView != null) {
            textView.setVisible(true)
        }
        val time = (remaining / 1000 / 60).toString()
        val s = (remaining / 1000 % 60).toString().padStart(2, '0')
        textView?.setText(context.getString(R.string.prc_150, "$time:$s"))
        delay(1000L)
        remaining -= 1000
    }
    getView()?.findViewById<RecyclerView>(ResourceIds.vipSpecRecyclerView)?.getChildAt(1)
        ?.findViewById<TextView>(R.id.tv_title)?.setVisibility(View.GONE)
}
