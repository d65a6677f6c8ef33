/*
 * Saves a place through PlaceSearchFragment in two ways and checks what the server stores. The
 * first test takes the full route from a bound VIP family owner's Me tab with a fixed location
 * property. It picks a keyword search result, names it, saves it, and then reads the raw place
 * list JSON. The second hosts the fragment alone in TestHostActivity with a quick-registered owner
 * and a preset lastLocation. It taps the map, picks the first suggestion, and reads the saved
 * place through LocationRepository. forget clears lastLocation and the property so neither leaks
 * into the next test.
 */
package app.location

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.account2.MeFragment
import app.config.ResourceIds
import com.syrezo.findme.feature.buyVip
import com.syrezo.findme.feature.bindPhone
import com.syrezo.findme.feature.callAs
import com.syrezo.findme.feature.shown
import com.syrezo.findme.feature.startHome
import com.syrezo.findme.feature.tab
import com.syrezo.findme.feature.waitFor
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
import org.junit.Assert.assertTrue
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
        // Polls done up to 100 times. Each round advances the main looper by 50 ms and sleeps 20
        // ms of real time for background work. It returns silently if done never holds, leaving
        // the assertions after it to fail.
        repeat(100) { if (done()) return; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
    }

    @After
    fun forget() {
        LocationHolder.lastLocation = null
        System.clearProperty("find.location")
    }

    @Test
    fun aPlaceFoundByKeywordIsSavedWithThePlacesAddress() {
        System.setProperty("find.location", "39.9087,116.3975,北京市,北京市,东长安街,北京市东城区东长安街")
        val activity = startHome()
        activity.bindPhone()
        val sid = ViewModelProvider(activity)[AccountViewModel::class.java].sid!!
        // The family and VIP are set up first. The member list below then expects exactly one row.
        callAs(sid, "family/create")
        activity.buyVip()
        activity.tab(com.syrezo.findme.R.id.viewMeMenu, MeFragment::class.java).requireView().requireViewById<View>(ResourceIds.locationAlert).performClick()
        val members = waitFor { activity.shown(SelectUserAddLocation::class.java)?.view?.findViewById<RecyclerView>(R.id.usersEpoxyRecyclerView)?.takeIf { it.adapter?.itemCount == 1 } }
        // A RecyclerView creates no children until it is measured and laid out, so it is given a
        // 500 by 2000 box before its first row is read.
        members.apply { measure(0, 0); layout(0, 0, 500, 2000) }.getChildAt(0).requireViewById<View>(R.id.setLocation).performClick()
        waitFor { activity.shown(PlaceListFragment::class.java)?.view }.requireViewById<View>(ResourceIds.addNewPlace).performClick()
        val page = waitFor { activity.shown(PlaceSearchFragment::class.java)?.takeIf { it.view != null } } as PlaceSearchFragment
        // Waits until LocationHolder has a fix before typing the keyword.
        waitFor { LocationHolder.lastLocation }
        page.requireView().requireViewById<EditText>(R.id.placeInputEditText).setText("王府井")
        // Typing brings up a popup of results, and its first item is chosen.
        waitFor { page.popupSelectList?.takeIf { it.isShowing } }.performItemClick(0)
        page.requireView().requireViewById<EditText>(R.id.placeNameInputEditText).setText("商场")
        // Save is a toolbar menu item, so it is fired through the menu rather than by a view
        // click.
        page.requireView().requireViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save, 0)
        val userId = ViewModelProvider(activity)[AccountViewModel::class.java].userId!!
        // The place list is fetched again until the new name appears. Its address must be the
        // picked result's address, not the current fix's.
        waitFor { callAs(sid, "position/place/list", "user_id" to userId).takeIf { "商场" in it } }.let {
            assertTrue(it, "\"address\":\"北京市东城区王府井大街255号\"" in it)
        }
    }

    @Test
    fun aPointTappedOnTheMapIsSavedWithItsNameAndRadiusForTheMember() {
        val owner = AccountViewModel()
        // Set before HostModule.init. The sid supplier reads owner.sid, so requests carry the
        // owner's session once quickRegister has run.
        System.setProperty("findme.host", AccountViewModelTest.server.url())
        HostModule.init(ApplicationProvider.getApplicationContext(), null, null, BuildConfig.bootHosts, { owner.sid }, {})
        runBlocking { owner.registerDevice(DeviceInfo(androidId = "search-owner")); owner.quickRegister() }
        // A fix is put straight into lastLocation, so the page has a location without location
        // updates being started.
        LocationHolder.lastLocation = TencentLocation(39.9087, 116.3975, "北京市", "北京市", "东长安街", "北京市东城区东长安街", 0)
        val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        // AppGlobals.context is pointed at this activity's application context before the fragment
        // starts.
        AppGlobals.context = activity.applicationContext
        // The member whose place is being set is passed as a parcelable UserInfo under "userInfo".
        // Here the owner sets one for itself.
        val page = PlaceSearchFragment().apply { arguments = Bundle().apply { putParcelable("userInfo", UserInfo(id = owner.userId!!)) } }
        activity.dialogHost.start(page)
        idleUntil { page.mapView != null }

        // Tapping the map brings up a suggestion list, and its first item is taken.
        page.mapView.performClick()
        idleUntil { page.popupSelectList?.isShowing == true }
        page.popupSelectList.performItemClick(0)
        page.requireView().requireViewById<EditText>(R.id.placeNameInputEditText).setText("学校")
        page.requireView().requireViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save, 0)

        val places = { LocationRepository.instance().fetch(owner.sid!!, owner.userId!!).places!! }
        idleUntil { places().isNotEmpty() }
        // The test sets no radius, so the saved 300 comes from the page. The place keeps the typed
        // name and takes the fix's full address.
        assertEquals(listOf("学校" to 300), places().map { it.name to it.radius })
        assertEquals("北京市东城区东长安街", places()[0].address)
    }
}
