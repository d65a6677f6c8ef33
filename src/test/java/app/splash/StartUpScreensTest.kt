/*
 * Checks the first screens: splash, policy dialog, permission page, signature check and the
 * calculator mask. Most tests show a fragment on a bare host activity and idle the main looper
 * after each step. ask starts showForResult without dispatching, so a Deferred holds the dialog's
 * answer for getCompleted. One test runs MainActivity against the stub server to follow the real
 * start-up order.
 */
package app.splash

import android.Manifest
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.account.AccountViewModelTest
import app.feature.home.HomeFragment
import app.policy.dialog.PolicyDialog
import com.syrezo.findme.feature.MainActivity
import com.syrezo.findme.feature.answer
import com.syrezo.findme.feature.lastStarted
import com.syrezo.findme.feature.shown
import com.syrezo.findme.feature.waitFor
import com.findme.module.app.camouflage.CamouflageFragment
import com.syrezo.findme.R
import com.syrezo.findme.main.permission.PermissionFragment
import com.syrezo.findme.main.verifySignature
import common.lib.data.security.error.SignatureMismatchException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import lib.base.framework.host.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartUpScreensTest {
    private val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idling here lets the dialog's view be built before a caller clicks it.
     */
    private fun ask(fragment: Fragment): Deferred<Any?> =
        activity.async(start = CoroutineStart.UNDISPATCHED) { activity.dialogHost.showForResult(fragment) }.also { idle() }

    private fun click(fragment: Fragment, id: Int) {
        fragment.requireView().requireViewById<TextView>(id).performClick()
        idle()
    }

    @Test
    fun splashShowsTheAppNameAndVersion() {
        val splash = SplashFragment()
        activity.dialogHost.start(splash)
        idle()
        assertEquals(activity.getString(R.string.app_name), splash.requireView().requireViewById<TextView>(R.id.appName).text)
        assertEquals("version 2.1.7", splash.requireView().requireViewById<TextView>(R.id.appVersion).text)
    }

    @Test
    fun agreementAnswersTrueOnlyOnAgree() {
        // Agree completes the request with true.
        val agreed = PolicyDialog().let { dialog -> ask(dialog).also { click(dialog, R.id.agree) } }
        assertEquals(true, agreed.getCompleted())

        // Cancel completes it with false.
        val refused = PolicyDialog().let { dialog -> ask(dialog).also { click(dialog, R.id.cancel) } }
        assertEquals(false, refused.getCompleted())

        val dialog = PolicyDialog()
        val back = ask(dialog)
        // Back on the dialog also answers false and removes the dialog.
        dialog.requireDialog().onBackPressed()
        idle()
        assertEquals(false, back.getCompleted())
        assertFalse(dialog.isAdded)
    }

    @Test
    fun withoutLocationPermissionStartUpShowsThePermissionPageAndGoesHomeOnceGranted() {
        // The host property must be set before MainActivity starts and makes its requests.
        System.setProperty("findme.host", AccountViewModelTest.server.url())
        // lastStarted is assigned before setup runs the start-up.
        val main = Robolectric.buildActivity(MainActivity::class.java).also { lastStarted = it }.setup().get()
        (waitFor { main.shown(PolicyDialog::class.java) } as PolicyDialog).requireView().requireViewById<TextView>(R.id.agree).performClick()
        waitFor { main.shown(PermissionFragment::class.java)?.view }.requireViewById<TextView>(R.id.openPermission).performClick()
        // answer(true) grants the pending request, and the requested permissions must include fine
        // location.
        assertTrue(main.answer(true).contains(Manifest.permission.ACCESS_FINE_LOCATION))
        waitFor { main.shown(HomeFragment::class.java)?.view }
        // Once permission is granted, the permission page is gone.
        assertNull(main.shown(PermissionFragment::class.java))
    }

    @Test
    fun aCopyNotSignedWithTheReleaseCertificateFailsTheSignatureCheck() {
        // verifySignature suspends, so runBlocking runs it; the test build's certificate does not
        // match, which throws.
        assertThrows(SignatureMismatchException::class.java) { runBlocking { verifySignature(activity) } }
    }

    @Test
    fun camouflageCalculatorChainsOperationsAndShowsAnErrorForDivisionByZero() {
        val calc = CamouflageFragment()
        activity.dialogHost.start(calc)
        idle()
        // Operations chain left to right: 12 + 3 gives 15, then × 2 gives 30, not the 18 that
        // precedence would give.
        listOf(R.id.btn_1, R.id.btn_2, R.id.btn_add, R.id.btn_3, R.id.btn_mul, R.id.btn_2, R.id.btn_eq).forEach { click(calc, it) }
        assertEquals("30", calc.requireView().requireViewById<TextView>(R.id.calcDisplay).text)
        // Dividing 30 by 0 shows Error.
        listOf(R.id.btn_div, R.id.btn_0, R.id.btn_eq).forEach { click(calc, it) }
        assertEquals("Error", calc.requireView().requireViewById<TextView>(R.id.calcDisplay).text)
    }
}
