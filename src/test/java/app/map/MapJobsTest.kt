package app.map

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.account2.MeFragment
import app.config.ResourceIds
import app.location.check2.CheckLocationFragment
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
        System.setProperty("find.location", "39.9087,116.3975,北京市,北京市,东长安街,北京市东城区东长安街")
        val activity = startHome()
        val uid = ViewModelProvider(activity)[AccountViewModel::class.java].userId!!
        val map = activity.tab(R.id.viewMapMenu, app.map2.MapFragment::class.java).requireView()
        waitFor { map.requireViewById<TextView>(ResourceIds.locationAddress).text.toString().takeIf { it == "北京市东城区东长安街" } }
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
        waitFor { page.map.mapType.takeIf { it == TencentMap.MAP_TYPE_SATELLITE } }
        style.performClick()
        waitFor { page.map.mapType.takeIf { it == TencentMap.MAP_TYPE_NORMAL } }
    }

    @Test
    fun checkingSomeoneByPhoneIgnoresAMalformedNumberAndAsksARegisteredOne() {
        val activity = startHome().apply { bindPhone(); buyVip() }
        val target = server.store.newUser().apply { mobile = "13900" + (100000..999999).random() }
        activity.tab(R.id.viewMeMenu, MeFragment::class.java).requireView().requireViewById<View>(ResourceIds.checkTALocation).performClick()
        val page = waitFor { activity.shown(CheckLocationFragment::class.java)?.view }
        page.requireViewById<EditText>(R.id.phoneEditText).setText("1390012")
        page.requireViewById<View>(R.id.checkLocation).performClick()
        waitFor { page.requireViewById<TextView>(ResourceIds.errorTips).text.toString().takeIf { it == activity.getString(R.string.no_auth_both_error_message) } }
        assertTrue(server.store.notices.none { it.owner == target })

        page.requireViewById<EditText>(R.id.phoneEditText).setText(target.mobile)
        // Not yet authorised by that person: the tip shows, and the request may be sent.
        waitFor { page.requireViewById<TextView>(ResourceIds.errorTips).takeIf { it.visibility == View.VISIBLE } }
        page.requireViewById<View>(R.id.checkLocation).performClick()
        assertEquals(1, waitFor { server.store.notices.singleOrNull { it.owner == target } }.type)
        waitFor { lastToast()?.takeIf { it == activity.getString(R.string.message_submit_success) } }
    }
}
