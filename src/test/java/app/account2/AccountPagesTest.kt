package app.account2

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.battery.BatterySettingFragment
import app.dialog.DeviceInfo
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.syrezo.findme.BuildConfig
import com.syrezo.findme.R
import common.ext.quickLogin
import app.payment.USER_AGREEMENT_URL
import app.payment.buildPolicyText
import core.base.data.result.ApiResult
import framework.web.WebFragment
import kotlinx.coroutines.runBlocking
import lib.base.framework.host.TestHostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pub.fury.auth.onekey.OneKeyLoginHelper
import pub.fury.framework.host.HostModule

@RunWith(RobolectricTestRunner::class)
class AccountPagesTest {
    private val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun clearSim() {
        System.clearProperty("find.oneKeyPhone")
    }

    @Test
    fun oneKeyLoginTakesTheSimNumberAndFailsWithoutOne() {
        val server = AccountViewModelTest.server
        System.setProperty("findme.host", server.url())
        val viewModel = AccountViewModel()
        HostModule.init(ApplicationProvider.getApplicationContext(), null, null, BuildConfig.bootHosts, { viewModel.sid }, {})
        runBlocking { viewModel.registerDevice(DeviceInfo(androidId = "one-key")) }
        OneKeyLoginHelper.init(activity, "secret", AuthUIConfig.Builder().create())

        val refused = runBlocking { quickLogin(activity, viewModel.userId, viewModel.authCode) }
        assertEquals("no SIM number", (refused as ApiResult.Error).message)

        System.setProperty("find.oneKeyPhone", "13700001111")
        val login = runBlocking { quickLogin(activity, viewModel.userId, viewModel.authCode) } as ApiResult.Success
        assertEquals("13700001111", server.store.users[login.value.userId]!!.mobile)
        assertEquals(login.value.userId, server.store.userByMobile("13700001111").id)
    }

    @Test
    fun agreementLinkOpensTheWebPageAndBackClosesIt() {
        val below = Fragment()
        activity.dialogHost.start(below)
        idle()
        val text = buildPolicyText(activity, activity.dialogHost, activity.getString(R.string.login_or_register_agreement)) as Spanned
        val link = text.getSpans(0, text.length, ClickableSpan::class.java)[0]
        link.onClick(TextView(activity))
        idle()
        val page = activity.supportFragmentManager.findFragmentById(R.id.container) as WebFragment
        assertEquals(USER_AGREEMENT_URL, shadowOf(page.requireView().requireViewById<WebView>(R.id.webView)).lastLoadedUrl)

        activity.onBackPressed()
        idle()
        assertSame(below, activity.supportFragmentManager.findFragmentById(R.id.container))
    }

    @Test
    fun batteryPageOpensTheSystemSettings() {
        activity.dialogHost.start(BatterySettingFragment())
        idle()
        val page = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        page.requireView().requireViewById<TextView>(R.id.fixBattery).performClick()
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, intent.action)
        assertEquals("package:" + activity.packageName, intent.dataString)
        page.requireView().requireViewById<TextView>(R.id.fixBackground).performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    }
}
