/*
 * Exercises the Me tab and its settings through the real home activity, against the shared stub
 * server. Each test navigates by clicking views found by id and uses waitFor to poll until
 * asynchronous work produces a non-null value. Small helpers open the Me tab, a settings row, or
 * the login page with the agreement ticked. Outcomes are read from the server store (users, SMS
 * codes, avatars), from the activity-scoped view model, and from toasts, started intents and the
 * URL a web page loaded.
 */
package app.account2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.battery.BatterySettingFragment
import app.config.ResourceIds
import app.family2.ContactUsDialog
import com.syrezo.findme.R
import com.syrezo.findme.feature.bindPhone
import com.syrezo.findme.feature.confirmDialog
import com.syrezo.findme.feature.lastToast
import com.syrezo.findme.feature.shown
import com.syrezo.findme.feature.startHome
import com.syrezo.findme.feature.tab
import com.syrezo.findme.feature.waitFor
import com.valvivex.gpsapp.feature.me.customerservice.ChatActivity
import framework.web.WebFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The account jobs of the Me tab and its settings, from the home screen. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val server = AccountViewModelTest.server
    private val activity = startHome()
    /**
     * Looked up on every access, so it returns the instance scoped to the activity that the
     * screens share.
     */
    private val viewModel get() = ViewModelProvider(activity)[AccountViewModel::class.java]

    private fun me() = activity.tab(R.id.viewMeMenu, MeFragment::class.java).requireView()

    private fun click(view: View, id: Int) = view.requireViewById<View>(id).performClick()

    /**
     * Polls until a fragment of the given type is shown and its view exists.
     */
    private fun page(type: Class<out Fragment>): View = waitFor { activity.shown(type)?.view }

    /** Me → 登录, the agreement ticked. */
    private fun loginPage(): View {
        click(me(), ResourceIds.loginQuick)
        // Ticks the agreement before returning the page, so every login test starts from the same
        // state.
        return page(MobileLoginFragment::class.java).also { it.requireViewById<CheckBox>(ResourceIds.policyCheckBox).isChecked = true }
    }

    /**
     * Opens settings from the Me tab, then clicks the given row on the settings page.
     */
    private fun settings(row: Int) {
        click(me(), ResourceIds.setting)
        click(page(SettingFragment::class.java), row)
    }

    /**
     * Waits for a web page to be shown, then returns the last URL its WebView loaded, as recorded
     * by the Robolectric shadow.
     */
    private fun openedUrl(): String? = waitFor { activity.shown(WebFragment::class.java)?.view }
        .requireViewById<WebView>(R.id.webView).let { shadowOf(it).lastLoadedUrl }

    @Test
    fun oneKeyLoginWithoutASimFallsBackToTheSmsFormAndWithOneBindsTheSimsNumber() {
        val login = loginPage()
        click(login, ResourceIds.loginQuickByMobile)
        // Waits for the SMS form container to become visible, which is the fallback when there is
        // no SIM.
        waitFor { login.requireViewById<View>(ResourceIds.mobileLoginContainer).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(activity.getString(2131886401), lastToast())
        assertFalse(viewModel.isBound())
        click(login, ResourceIds.back)
        // Waits until the login page is no longer shown before binding directly.
        waitFor { (activity.shown(MobileLoginFragment::class.java) == null).takeIf { it } }

        activity.bindPhone("13500007777")
        assertEquals("13500007777", server.store.users[viewModel.userId]!!.mobile)
    }

    @Test
    fun smsLoginRefusesAWrongCodeThenBindsThePhone() {
        val login = loginPage()
        click(login, ResourceIds.loginByOtherMobile)
        // A random suffix keeps repeated runs against the shared store from colliding on one
        // number.
        val phone = "13600" + (100000..999999).random()
        login.requireViewById<EditText>(ResourceIds.phoneEditText).setText(phone)
        click(login, ResourceIds.getSmsCode)
        val code = waitFor { server.store.smsCodes[phone] }
        // Builds a wrong code by adding one to each digit, modulo 10, so it differs in every
        // position; for example, 1234 becomes 2345, and 9 wraps to 0.
        login.requireViewById<EditText>(ResourceIds.smsCodeEditText).setText(code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        click(login, ResourceIds.login)
        // Polls until the stored code is still present and the last toast is not the string with
        // that resource id; only then is the account checked as still unbound.
        waitFor { server.store.smsCodes[phone]?.takeIf { lastToast() != activity.getString(2131886479) } }
        assertFalse(viewModel.isBound())
        login.requireViewById<EditText>(ResourceIds.smsCodeEditText).setText(code)
        click(login, ResourceIds.login)
        waitFor { viewModel.isBound().takeIf { it } }
        assertEquals(phone, server.store.users[viewModel.userId]!!.mobile)
    }

    @Test
    fun logOutAfterAConfirmStartsAFreshAnonymousAccount() {
        // Keeps the id of the bound account, so the wait below can tell a new account from it.
        val bound = activity.bindPhone().mainViewModel.userId
        settings(R.id.logout)
        confirmDialog()
        // Logout counts as done once the view model holds a different user id that is not bound.
        waitFor { viewModel.userId?.takeIf { it != bound && !viewModel.isBound() } }
        assertEquals(View.VISIBLE, me().requireViewById<View>(ResourceIds.loginQuick).visibility)
    }

    @Test
    fun deletingTheAccountAfterAConfirmRemovesItFromTheServer() {
        val uid = activity.bindPhone().mainViewModel.userId
        settings(R.id.destructAccount)
        click(page(AccountSettingFragment::class.java), ResourceIds.logoutForever)
        confirmDialog()
        // Deletion counts as done once the store no longer holds the user.
        waitFor { uid.takeIf { server.store.users[it] == null } }
    }

    @Test
    fun exitAfterAConfirmEndsTheApp() {
        activity.bindPhone()
        settings(R.id.exitApp)
        confirmDialog()
        waitFor { activity.isFinishing.takeIf { it } }
    }

    @Test
    fun meShowsTheBoundAccountWithItsMaskedPhoneAndTheVipOffer() {
        activity.bindPhone("13812345678")
        val view = me()
        // Expects the phone to be masked to its first three and last four digits; for example,
        // 13812345678 is shown as 138****5678.
        waitFor { view.requireViewById<TextView>(ResourceIds.phoneNumber).text.toString().takeIf { it == "138****5678" } }
        assertEquals(viewModel.userId.toString(), view.requireViewById<TextView>(ResourceIds.userIdText).text.toString())
        assertEquals(server.store.users[viewModel.userId]!!.nickname, view.requireViewById<TextView>(ResourceIds.userName).text.toString())
        // For this bound account, the charge offer is visible and the VIP info is hidden.
        assertEquals(View.VISIBLE, view.requireViewById<View>(ResourceIds.vipChargeContainer).visibility)
        assertEquals(View.GONE, view.requireViewById<View>(ResourceIds.vipInfoContainer).visibility)
    }

    @Test
    fun theNicknameIsRefusedEmptyThenSaved() {
        activity.bindPhone()
        click(me(), ResourceIds.modifyNickname)
        val profile = page(AccountSettingFragment::class.java)
        // A whitespace-only nickname is refused, and the toast shows the nickname hint.
        profile.requireViewById<EditText>(ResourceIds.nicknameEditText).setText(" ")
        click(profile, ResourceIds.save)
        assertEquals(activity.getString(R.string.nickname_hint), lastToast())
        profile.requireViewById<EditText>(ResourceIds.nicknameEditText).setText("小王")
        click(profile, ResourceIds.save)
        // Both the server record and the view model's userInfo must end up with the new name.
        waitFor { server.store.users[viewModel.userId]!!.nickname.takeIf { it == "小王" } }
        waitFor { viewModel.userInfo.value?.name?.takeIf { it == "小王" } }
    }

    @Test
    fun aPictureAnsweredByThePickerBecomesTheAvatar() {
        activity.bindPhone()
        click(me(), ResourceIds.modifyNickname)
        click(page(AccountSettingFragment::class.java), ResourceIds.changeAvatar)
        // The file the picker result points to; its four bytes are later compared with the last
        // avatar the server received.
        val picture = File(activity.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // Waits for the activity started for a result, then answers it with RESULT_OK and the
        // file's URI.
        val request = waitFor { shadowOf(activity).nextStartedActivityForResult }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitFor { server.store.users[viewModel.userId]!!.avatar }
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), server.store.avatars.last())
    }

    @Test
    fun batterySettingsOpenTheSystemPages() {
        activity.bindPhone()
        settings(R.id.batterySetting)
        val page = page(BatterySettingFragment::class.java)
        click(page, R.id.fixBattery)
        // The battery fix must request the ignore-optimizations setting for this package; the
        // background fix must open the app details settings.
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, intent.action)
        assertEquals("package:" + activity.packageName, intent.dataString)
        click(page, R.id.fixBackground)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun theAgreementAndPrivacyPagesOpenFromSettingsAndBackClosesThem() {
        activity.bindPhone()
        settings(R.id.userAgreement)
        assertEquals("https://content.example/find_content/xieyi", openedUrl())
        activity.onBackPressed()
        // Waits until no web page is shown: let maps a shown page to null, so waitFor keeps
        // polling until the elvis operator yields true.
        waitFor { activity.shown(WebFragment::class.java)?.let { null } ?: true }
        click(page(SettingFragment::class.java), R.id.privacyPolicy)
        assertEquals("https://content.example/find_content/yinsi", openedUrl())
    }

    @Test
    fun helpAndTutorialOpenTheirPages() {
        click(me(), ResourceIds.commonHelp)
        assertEquals("https://help.example/find_content/question", openedUrl())
        activity.onBackPressed()
        waitFor { activity.shown(WebFragment::class.java)?.let { null } ?: true }
        click(me(), ResourceIds.course)
        assertEquals("https://help.example/find_content/howto", openedUrl())
    }

    @Test
    fun shareSendsTheAppsInviteText() {
        activity.bindPhone()
        click(me(), ResourceIds.shareTo)
        // The share goes through a chooser; the actual send intent is its EXTRA_INTENT, whose text
        // is two app strings joined.
        val chooser: Intent = waitFor { shadowOf(activity).nextStartedActivity }
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(activity.getString(2131886488) + activity.getString(2131886490), share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun contactUsShowsTheServiceAccountAndOpensItsChat() {
        // Contact us is reached from the locate row's map page, through its question button.
        click(me(), ResourceIds.locate)
        click(page(app.family2.MapFragment::class.java), R.id.question)
        val dialog = page(ContactUsDialog::class.java)
        // The dialog must show service id 9999 through the customer_service_id string. Its chat
        // button must start ChatActivity with the same id as the extra named id.
        assertEquals(activity.getString(R.string.customer_service_id, 9999L), dialog.requireViewById<TextView>(R.id.serviceId).text.toString())
        click(dialog, R.id.chat)
        val chat: Intent = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals(9999L, chat.getLongExtra("id", 0))
    }
}
