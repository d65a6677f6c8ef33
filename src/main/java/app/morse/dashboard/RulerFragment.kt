/*
 * Shows a horizontal ruler whose reading follows a scroll view, and a close button that removes
 * the fragment from its dialog host. Scroll events set the ruler's offset and compute a scale
 * value. The ruler's scale listener turns that value into a millimetre label. Close clicks are
 * debounced through an actor.
 */
package app.morse.dashboard

import android.os.Bundle
import android.view.View
import app.client.core.R
import com.syrezo.findme.feature.dashborad.widget.MyHorizontalScrollView
import com.syrezo.findme.feature.dashborad.widget.RulerView
import kotlinx.android.synthetic.main.fragment_ruler.*
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import lib.core.ui.fragment.BaseFragment

class RulerFragment : BaseFragment() {
    override fun getLayoutId(): Int
        = R.layout.fragment_ruler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        close?.let { view ->
            // Conflated actor: clicks arriving while one is handled are dropped,
            // the button stays disabled until 500 ms after the action.
            val eventActor = viewLifecycleOwner.lifecycleScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (clicked in channel) {
                    dialogHost?.pop(this@RulerFragment)
                    delay(500L)
                    view.isClickable = true
                }
            }
            // The button is made unclickable before the click is queued, so it ignores taps until
            // the actor re-enables it.
            view.setOnClickListener {
                view.isClickable = false
                eventActor.offer(view)
            }
        }

        val horScrollView = hor_scrollview
        horScrollView.overScrollMode = View.OVER_SCROLL_NEVER
        // The ruler is bound to the scroll view and starts at scale 0 before any scroll has
        // happened.
        rule_view.setHorizontalScrollView(hor_scrollview)
        rule_view.setDefaultScaleValue(0f)
        hor_scrollview.setOnScrollListener(object : MyHorizontalScrollView.OnScrollListener {
            override fun onScrollChanged(scrollX: Int, scrollY: Int, oldx: Int, oldy: Int) {
                rule_view?.let {
                    it.scrollOffset = scrollX
                    // Pixels become scale units by dividing by line spacing and then by lines per
                    // scale. With scrollX 300, spacing 10 and 10 lines per scale the result is 3,
                    // which the listener below shows as 30mm.
                    val result = scrollX / it.lineSpacing / it.linesPerScale
                    it.scaleChangeListener?.onScaleChanged(result)
                }
            }
        })

        rule_view.scaleChangeListener = object : RulerView.RulerViewScaleChangeListener {
            override fun onScaleChanged(value: Float) {
                // Multiplying by 10 and truncating gives whole millimetres, so 2.57 becomes 25 and
                // the label reads 25mm.
                val scale: Int = (value * 10).toInt()
                currentScale?.let {
                    it.setText((scale).toString()+"mm")
                }
            }
        }
    }

}
