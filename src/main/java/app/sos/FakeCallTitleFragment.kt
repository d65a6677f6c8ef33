/*
 * Shows a fake incoming call screen: answering swaps the ringing controls for the in-call ones and
 * starts a timer, and hanging up stops it and leaves the page.
 */
package app.sos

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.TextView
import app.R
import app.util.setVisible
import lib.core.ui.fragment.BaseFragment

/** A fake incoming call from argument "title": answer starts the call timer, hang up closes it. */
class FakeCallTitleFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_fake_call

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows nothing when no "title" argument was passed.
        view.findViewById<TextView>(R.id.title).text = arguments?.getString("title")
        val chronometer = view.findViewById<Chronometer>(R.id.chronometer)
        view.findViewById<View>(R.id.answer).setOnClickListener {
            view.findViewById<View>(R.id.receiveBtnsContainer).setVisible(false)
            view.findViewById<View>(R.id.callState).setVisible(false)
            view.findViewById<View>(R.id.connectedBtnsContainer).setVisible(true)
            chronometer.setVisible(true)
            // Setting the base to now makes the timer count from 00:00 at the moment of answering.
            chronometer.base = SystemClock.elapsedRealtime()
            chronometer.start()
        }
        view.findViewById<View>(R.id.hangUp).setOnClickListener {
            chronometer.stop()
            dialogHost?.pop(this)
        }
    }
}
