/*
 * Shows the SOS variant of the VIP prompt through the host activity's dialog host, then checks its
 * title and the answer its unlock button returns.
 */
package app.payment

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import app.config.ResourceIds
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import lib.base.framework.host.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipDialogFragmentTest {
    @Test
    fun theSosPromptTellsOfSosAndItsUnlockAnswersTrue() {
        val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        val prompt = VipDialogFragment.newInstance(true)
        // UNDISPATCHED runs showForResult on this thread until it suspends, so the prompt is added
        // before the looper idles; the Deferred holds the answer.
        val answer = GlobalScope.async(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { activity.dialogHost.showForResult(prompt) }
        shadowOf(Looper.getMainLooper()).idle()
        val view = prompt.requireView()
        assertEquals(activity.getString(show.huanle.find.R.string.sos_vip_title), view.findViewById<TextView>(ResourceIds.title)!!.text)

        view.findViewById<Button>(ResourceIds.unlock)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // getCompleted throws if the answer is not ready, so this also proves the click finished
        // the request.
        assertEquals(true, answer.getCompleted())
    }
}
