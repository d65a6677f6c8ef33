package app.location

import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import app.R
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.account.AppGlobals
import app.dialog.DeviceInfo
import app.location.check.LocationRepository
import app.me.ui.UserInfo
import com.syrezo.findme.BuildConfig
import com.tencent.map.geolocation.TencentLocation
import kotlinx.coroutines.runBlocking
import lib.base.framework.host.TestHostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pub.fury.framework.host.HostModule
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlaceSearchFragmentTest {
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) { if (done()) return; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
    }

    @After
    fun forget() {
        LocationHolder.lastLocation = null
    }

    @Test
    fun aPointTappedOnTheMapIsSavedWithItsNameAndRadiusForTheMember() {
        val owner = AccountViewModel()
        System.setProperty("findme.host", AccountViewModelTest.server.url())
        HostModule.init(ApplicationProvider.getApplicationContext(), null, null, BuildConfig.bootHosts, { owner.sid }, {})
        runBlocking { owner.registerDevice(DeviceInfo(androidId = "search-owner")); owner.quickRegister() }
        LocationHolder.lastLocation = TencentLocation(39.9087, 116.3975, "北京市", "北京市", "东长安街", "北京市东城区东长安街", 0)
        val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        AppGlobals.context = activity.applicationContext
        val page = PlaceSearchFragment().apply { arguments = Bundle().apply { putParcelable("userInfo", UserInfo(id = owner.userId!!)) } }
        activity.dialogHost.start(page)
        idleUntil { page.mapView != null }

        page.mapView.performClick()
        idleUntil { page.popupSelectList?.isShowing == true }
        page.popupSelectList.performItemClick(0)
        page.requireView().requireViewById<EditText>(R.id.placeNameInputEditText).setText("学校")
        page.requireView().requireViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save, 0)

        val places = { LocationRepository.instance().fetch(owner.sid!!, owner.userId!!).places!! }
        idleUntil { places().isNotEmpty() }
        assertEquals(listOf("学校" to 300), places().map { it.name to it.radius })
        assertEquals("北京市东城区东长安街", places()[0].address)
    }
}
