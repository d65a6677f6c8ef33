package com.syrezo.findme.feature

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import app.account2.MeFragment
import app.account2.MobileLoginFragment
import app.feature.home.HomeFragment
import app.policy.dialog.PolicyDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syrezo.findme.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

fun connect() {
    System.setProperty("findme.host", AccountViewModelTest.server.url())
    shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
}

/** Idles the main looper (fake time, 100 ms a step) until [what] gives a value. */
fun <T> waitFor(what: () -> T?): T {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        what()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

fun MainActivity.shown(type: Class<*>) = supportFragmentManager.fragments.firstOrNull { type.isInstance(it) }

/** Answers the last system permission request, granting it or not; the permissions it held. */
fun MainActivity.answer(grant: Boolean): List<String> {
    val request = shadowOf(this).lastRequestedPermission
    if (grant) shadowOf(application).grantPermissions(*request.requestedPermissions)
    onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        IntArray(request.requestedPermissions.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
    return request.requestedPermissions.toList()
}

/** The activity the last test started; ended before the next starts, so that its map refresh, calling with no session, cannot log the new one out. */
internal var lastStarted: ActivityController<MainActivity>? = null

/** A first start through the agreement to the home screen. */
fun startHome(controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java)): MainActivity {
    lastStarted?.runCatching { pause().stop().destroy() }
    lastStarted = controller
    connect()
    val activity = controller.setup().get()
    (waitFor { activity.shown(PolicyDialog::class.java) } as PolicyDialog).requireView().requireViewById<TextView>(R.id.agree).performClick()
    waitFor { activity.shown(HomeFragment::class.java)?.view }
    return activity
}

/** Home → the bottom navigation's [menu] item; its page once visible. */
@Suppress("UNCHECKED_CAST")
fun <T : Fragment> MainActivity.tab(menu: Int, type: Class<T>): T {
    val home = shown(HomeFragment::class.java) as HomeFragment
    home.requireView().requireViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = menu
    return waitFor { home.childFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.isVisible } } as T
}

/** Binds [phone] through the app: Me → 登录 → one-key login with it as the SIM's number. */
fun MainActivity.bindPhone(phone: String = "139" + (10000000..99999999).random()): MeFragment {
    val me = tab(R.id.viewMeMenu, MeFragment::class.java)
    System.setProperty("find.oneKeyPhone", phone)
    me.requireView().requireViewById<View>(R.id.loginQuick).performClick()
    val login = waitFor { shown(MobileLoginFragment::class.java)?.view }
    login.requireViewById<CheckBox>(R.id.policyCheckBox).isChecked = true
    login.requireViewById<View>(R.id.loginQuickByMobile).performClick()
    waitFor { me.mainViewModel.isBound().takeIf { it } }
    System.clearProperty("find.oneKeyPhone")
    return me
}

/** Calls the backend as the person of session [sid] (another user's app, or this one's own), answering the JSON. */
fun callAs(sid: String, path: String, vararg fields: Pair<String, Any>): String {
    val body = (fields.toList() + ("sid" to sid)).joinToString("&") { it.first + "=" + URLEncoder.encode(it.second.toString(), "UTF-8") }
    return (URL(AccountViewModelTest.server.url() + "/" + path).openConnection() as HttpURLConnection).run {
        doOutput = true
        setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        outputStream.use { it.write(body.toByteArray()) }
        inputStream.reader().readText()
    }
}

/** The user buys a month of VIP: an order confirmed on the stub's pay page as the buyer would; the app reloads the profile. */
fun MainActivity.buyVip() {
    val viewModel = ViewModelProvider(this)[AccountViewModel::class.java]
    val order = JsonParser.parseString(callAs(viewModel.sid!!, "order/create", "product_id" to "vip_month", "pay_type" to "wxpay",
        "seller_id" to "s-wx", "source" to "charge")).asJsonObject["data"].asJsonObject
    URL(order["url"].asString + "&confirm=1").readText()
    runBlocking { viewModel.getUserInfo() }
}

/** Answers the alert dialog now showing with its positive button. */
fun confirmDialog() = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
    .getButton(DialogInterface.BUTTON_POSITIVE).performClick()

/** The newest toast's text. */
fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = AccountViewModelTest.server

    @Before
    fun setUp() = connect()

    @Test
    fun firstStartRegistersShowsTheAgreementAndOnAgreeOpensTheMapTab() {
        val devices = server.store.devices.size
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val policy = waitFor { activity.shown(PolicyDialog::class.java) } as PolicyDialog
        assertEquals(devices + 1, server.store.devices.size)
        policy.requireView().requireViewById<TextView>(R.id.agree).performClick()
        val home = waitFor { activity.shown(HomeFragment::class.java)?.view }
        assertEquals(R.id.viewMapMenu, home.requireViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
    }

    @Test
    fun aRefusedAgreementEndsStartUp() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val policy = waitFor { activity.shown(PolicyDialog::class.java) } as PolicyDialog
        policy.requireView().requireViewById<TextView>(R.id.cancel).performClick()
        waitFor { activity.isFinishing.takeIf { it } }
        assertNull(activity.shown(HomeFragment::class.java))
    }

    @Test
    fun aStartSentToTheBackgroundBeforeTheAgreementAsksForItOnceBack() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().also { lastStarted = it }
        // Start-up goes on in the background up to the agreement.
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        assertFalse(controller.get().isFinishing)
        val activity = controller.restart().resume().get()
        val policy = waitFor { activity.shown(PolicyDialog::class.java)?.view }
        policy.requireViewById<TextView>(R.id.agree).performClick()
        waitFor { activity.shown(HomeFragment::class.java)?.view }
    }

    @Test
    fun aSecondStartReusesTheStoredSession() {
        startHome().finish()
        val devices = server.store.devices.size
        val sessions = server.store.sessions.size
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { second.shown(HomeFragment::class.java) }
        assertEquals(devices, server.store.devices.size)
        assertEquals(sessions, server.store.sessions.size)
    }
}
