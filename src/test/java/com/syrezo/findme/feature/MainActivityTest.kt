package com.syrezo.findme.feature

import android.Manifest
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.account.AccountViewModelTest
import app.feature.home.HomeFragment
import app.policy.dialog.PolicyDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syrezo.findme.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

/** A first start through the agreement to the home screen. */
fun startHome(): MainActivity {
    connect()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    (waitFor { activity.shown(PolicyDialog::class.java) } as PolicyDialog).requireView().requireViewById<TextView>(R.id.agree).performClick()
    waitFor { activity.shown(HomeFragment::class.java)?.view }
    return activity
}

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
