/*
 * Drives the map-related screens of the home activity against the stub server. One test sets a
 * fixed location property and checks the map tab's address text and the points the server stored
 * for the user. One toggles the family map's style. One walks the check-by-phone page from a short
 * number to a registered one. One steps through the permission prompts from a first launch. noFix
 * clears the location property after each test so a fix does not carry into the next.
 */
package app.map

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.account2.MeFragment
import app.config.ResourceIds
import app.location.check2.CheckLocationFragment
import app.feature.home.HomeFragment
import app.policy.dialog.PolicyDialog
import com.syrezo.findme.feature.MainActivity
import com.syrezo.findme.feature.answer
import com.syrezo.findme.feature.lastStarted
import com.syrezo.findme.main.permission.PermissionFragment
import com.syrezo.findme.R
import com.syrezo.findme.feature.bindPhone
import com.syrezo.findme.feature.buyVip
import com.syrezo.findme.feature.lastToast
import com.syrezo.findme.feature.shown
import com.syrezo.findme.feature.startHome
import com.syrezo.findme.feature.tab
import com.syrezo.findme.feature.waitFor
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapJobsTest {
    private val server = AccountViewModelTest.server

    @After
    fun noFix() {
        System.clearProperty("find.location")
    }

    @Test
    fun theMapTabShowsMyFixAndEachFixIsReported() {
        // The property is the comma list of latitude, longitude and address parts. Its last part
        // is the text the map tab must show.
        System.setProperty("find.location", "39.9087,116.3975,北京市,北京市,东长安街,北京市东城区东长安街")
        val activity = startHome()
        val uid = ViewModelProvider(activity)[AccountViewModel::class.java].userId!!
        val map = activity.tab(R.id.viewMapMenu, app.map2.MapFragment::class.java).requireView()
        waitFor { map.requireViewById<TextView>(ResourceIds.locationAddress).text.toString().takeIf { it == "北京市东城区东长安街" } }
        // The user's points in the store are awaited until there are two. The second must have the
        // property's latitude, within 1e-9.
        val points = waitFor { server.store.points[uid]?.takeIf { it.size == 2 } }
        assertEquals(39.9087, points[1].latitude, 1e-9)
    }

    @Test
    fun theFamilyMapSwitchesBetweenSatelliteAndNormal() {
        val activity = startHome()
        activity.tab(R.id.viewMeMenu, MeFragment::class.java).requireView().requireViewById<View>(ResourceIds.locate).performClick()
        val page = waitFor { activity.shown(app.family2.MapFragment::class.java)?.takeIf { it.view != null } } as app.family2.MapFragment
        val style = page.requireView().requireViewById<View>(ResourceIds.mapStyle)
        style.performClick()
        // The style button toggles. The first press gives satellite and the second returns to
        // normal, read from the fragment's map.
        waitFor { page.map.mapType.takeIf { it == TencentMap.MAP_TYPE_SATELLITE } }
        style.performClick()
        waitFor { page.map.mapType.takeIf { it == TencentMap.MAP_TYPE_NORMAL } }
    }

    @Test
    fun checkingSomeoneByPhoneIgnoresAMalformedNumberAndAsksARegisteredOne() {
        val activity = startHome().apply { bindPhone(); buyVip() }
        // The target is a fresh store user with a mobile of 13900 followed by six random digits,
        // an eleven-digit number picked at random so it is unlikely to repeat across runs.
        val target = server.store.newUser().apply { mobile = "13900" + (100000..999999).random() }
        activity.tab(R.id.viewMeMenu, MeFragment::class.java).requireView().requireViewById<View>(ResourceIds.checkTALocation).performClick()
        val page = waitFor { activity.shown(CheckLocationFragment::class.java)?.view }
        // A seven-digit number. The tip shows the no-auth message and no notice is made for the
        // target.
        page.requireViewById<EditText>(R.id.phoneEditText).setText("1390012")
        page.requireViewById<View>(R.id.checkLocation).performClick()
        waitFor { page.requireViewById<TextView>(ResourceIds.errorTips).text.toString().takeIf { it == activity.getString(R.string.no_auth_both_error_message) } }
        assertTrue(server.store.notices.none { it.owner == target })

        page.requireViewById<EditText>(R.id.phoneEditText).setText(target.mobile)
        // Not yet authorised by that person: the tip shows, and the request may be sent.
        waitFor { page.requireViewById<TextView>(ResourceIds.errorTips).takeIf { it.visibility == View.VISIBLE } }
        page.requireViewById<View>(R.id.checkLocation).performClick()
        // Sending with the registered number puts exactly one notice for the target in the store,
        // of type 1, and a success toast follows.
        assertEquals(1, waitFor { server.store.notices.singleOrNull { it.owner == target } }.type)
        waitFor { lastToast()?.takeIf { it == activity.getString(R.string.message_submit_success) } }
    }

    @Test
    fun openPermissionAsksForLocationFirstThenForBackgroundLocationAlone() {
        System.setProperty("findme.host", server.url())
        // Built here instead of through startHome, so the controller stays at hand for the pause
        // and resume steps later. It is also recorded in lastStarted.
        val controller = Robolectric.buildActivity(MainActivity::class.java).also { lastStarted = it }
        val activity = controller.setup().get()
        (waitFor { activity.shown(PolicyDialog::class.java) } as PolicyDialog).requireView().requireViewById<TextView>(R.id.agree).performClick()
        waitFor { activity.shown(PermissionFragment::class.java)?.view }.requireViewById<View>(R.id.openPermission).performClick()
        // answer(false) denies the first-launch request, and the home fragment still appears.
        activity.answer(false)
        waitFor { activity.shown(HomeFragment::class.java)?.view }
        val map = activity.tab(R.id.viewMapMenu, app.map2.MapFragment::class.java).requireView()
        activity.answer(false) // the Map tab's own request
        val location = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val prompt = map.requireViewById<View>(R.id.openPermission)

        prompt.performClick()
        // answer returns the permissions that were requested. The first prompt asks only for fine
        // and coarse location.
        assertEquals(location, activity.answer(true))
        // After a pause and resume the prompt is still visible, since background location is not
        // yet granted.
        controller.pause().resume()
        assertEquals(View.VISIBLE, prompt.visibility)
        prompt.performClick()
        // The second press asks for background location alone, as a separate request.
        assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), activity.answer(true))
        controller.pause().resume()
        // With all three permissions granted, the prompt is gone after the next resume.
        assertEquals(View.GONE, prompt.visibility)
    }
}
