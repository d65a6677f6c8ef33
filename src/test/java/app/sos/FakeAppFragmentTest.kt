package app.sos

import android.content.Context
import android.os.Looper
import android.widget.CompoundButton
import app.account.AppGlobals
import com.syrezo.findme.R
import lib.base.framework.host.TestHostActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FakeAppFragmentTest {
    @Test
    fun theSwitchTurnsTheAppMaskOnAndOff() {
        val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        val prefs = activity.getSharedPreferences("config", Context.MODE_PRIVATE)
        AppGlobals.configPrefs = prefs
        val dialog = FakeAppFragment()
        activity.dialogHost.showDialog(dialog)
        shadowOf(Looper.getMainLooper()).idle()
        val switch = dialog.requireView().requireViewById<CompoundButton>(R.id.camouflageSwitch)

        switch.performClick()
        assertTrue(prefs.getBoolean("camouflage_enable", false))
        switch.performClick()
        assertFalse(prefs.getBoolean("camouflage_enable", true))
    }
}
