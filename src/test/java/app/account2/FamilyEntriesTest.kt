/*
 * Tests the family map, history, nearby and family-management pages reached from the Me tab. The
 * init block fixes the location through the find.location system property and starts the home
 * activity. It then binds a random phone with the code the stub server stored and creates a
 * family. Next, it adds a second store user to that family with one point at latitude 39.909,
 * 0.009° north of the fix, and refreshes the user info. The property is cleared after each test,
 * so it does not carry over to other classes.
 */
package app.account2

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ListPopupWindow
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.dialog.DeviceInfo
import app.family.FamilyApi
import app.family.FamilyManageFragment
import app.location.LocationHolder
import app.util.apiCall
import app.feature.home.HomeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syrezo.findme.R
import com.syrezo.findme.feature.MainActivity
import com.syrezo.findme.feature.lastToast
import com.syrezo.findme.feature.shown
import com.syrezo.findme.feature.startHome
import com.syrezo.findme.feature.waitFor
import com.valvivex.gpsapp.feature.nearby.NearbyFragment
import com.valvivex.gpsapp.feature.nearby.NearbyUserInfoView
import e.a.a.a.history.CheckHistoryFragment
import e.a.a.a.history.HistoryFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.Store

/** The family pages reached from the Me tab, for a signed-in family owner with one other member 1 km north. */
@RunWith(RobolectricTestRunner::class)
class FamilyEntriesTest {
    private val server = AccountViewModelTest.server
    private val activity: MainActivity
    private val member: Store.User

    init {
        System.setProperty("find.location", "39.9,116.4,北京市,北京市,长安街,长安街1号")
        activity = startHome()
        val viewModel = ViewModelProvider(activity)[AccountViewModel::class.java]
        val phone = "1380000" + (1000..9999).random()
        runBlocking { viewModel.sendSmsCode(phone, 86) }
        runBlocking { viewModel.bindMobile(phone, server.store.smsCodes[phone]!!, 86, 1, DeviceInfo()) }
        // The family has to exist before the member is added, because the member copies the
        // owner's familyId.
        runBlocking { apiCall { FamilyApi.get().createFamily(it) } }
        val me = server.store.users[viewModel.userId]!!
        // Sharing the owner's familyId is what makes this user the second member.
        member = server.store.newUser().apply { nickname = "奶奶"; familyId = me.familyId }
        // The timestamp is in seconds, set to now.
        server.store.points[member.id] = mutableListOf(Store.Point(39.909, 116.4, System.currentTimeMillis() / 1000, "北京"))
        runBlocking { viewModel.getUserInfo() }
    }

    @After
    fun clearFix() {
        System.clearProperty("find.location")
    }

    /** Home → Me tab → the row. */
    private fun <T : Fragment> open(row: Int, page: Class<T>): T {
        // Switches the bottom navigation to Me, waits for the visible MeFragment, and clicks the
        // row. It then waits until the requested page is shown with a view and casts it to T.
        val home = activity.shown(HomeFragment::class.java) as HomeFragment
        home.requireView().requireViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.viewMeMenu
        waitFor { home.childFragmentManager.fragments.firstOrNull { it is MeFragment && it.isVisible } }.requireView().requireViewById<View>(row).performClick()
        @Suppress("UNCHECKED_CAST")
        return waitFor { activity.shown(page)?.takeIf { it.view != null } } as T
    }

    /**
     * Waits until the list's adapter holds count items, then measures the list and lays it out in
     * a 500×2000 box so its children exist for getChildAt.
     */
    private fun items(page: Fragment, list: Int, count: Int) =
        waitFor { page.requireView().requireViewById<RecyclerView>(list).takeIf { it.adapter?.itemCount == count } }
            .apply { measure(0, 0); layout(0, 0, 500, 2000) }

    @Test
    fun familyMapListsBothMembersAndMovesToAPlaceFoundBySearchAndLeavesNoLocationCallbackBehind() {
        // A snapshot of the registered location callbacks; after the page is popped, every
        // remaining callback must be one of these.
        val callbacks = LocationHolder.callbacks.toList()
        val page = open(R.id.locate, app.family2.MapFragment::class.java)
        items(page, R.id.familyRecyclerView, 2)
        waitFor { LocationHolder.lastLocation }
        page.requireView().requireViewById<EditText>(R.id.search).setText("故宫")
        // The search popup is private, so it is read by reflection; its first suggestion is
        // clicked once the popup is showing.
        val field = page.javaClass.getDeclaredField("popupSelectList").apply { isAccessible = true }
        waitFor { (field.get(page) as ListPopupWindow?)?.takeIf { it.isShowing } }.performItemClick(0)
        // Choosing the suggestion moves the camera to that place's latitude, within 1e-6.
        assertEquals(39.9163, page.map.cameraPosition.target.latitude, 1e-6)
        page.requireView().requireViewById<EditText>(R.id.search).setText("无此地")
        // A query with no match gives the not-found toast, while the page keeps locating.
        waitFor { lastToast()?.takeIf { it == activity.getString(R.string.poi_not_found) } }
        assertTrue(page.isLocating)
        activity.dialogHost.pop(page)
        waitFor { page.takeIf { !it.isAdded } }
        assertTrue(callbacks.containsAll(LocationHolder.callbacks))
    }

    @Test
    fun historyListsTheMembersAndOpensOnesTrace() {
        val list = items(open(R.id.history, CheckHistoryFragment::class.java), R.id.familyMembersList, 2)
        list.getChildAt(0).requireViewById<View>(R.id.checkTraceButton).performClick()
        waitFor { activity.shown(HistoryFragment::class.java) }
    }

    @Test
    fun nearbyShowsTheMemberWithItsDistanceAndATapOpensItsTrace() {
        val radar = open(R.id.nearby, NearbyFragment::class.java).requireView().requireViewById<android.view.ViewGroup>(R.id.radarContainer)
        // Exactly one radar slot should be visible, for the single other member.
        val slot = waitFor { (0 until radar.childCount).map { radar.getChildAt(it) as NearbyUserInfoView }.singleOrNull { it.visibility == View.VISIBLE } }
        // The label is the nickname, a line break and the distance in metres; the 0.009° offset is
        // expected to show as 1000.
        assertEquals("奶奶\n1000米", slot.requireViewById<TextView>(R.id.distance).text.toString())
        slot.performClick()
        waitFor { activity.shown(app.map.fragment.MapFragment::class.java) }
    }

    @Test
    fun familyPageOffersTheOwnerToDismissTheFamily() {
        val page = open(R.id.familyManage, FamilyManageFragment::class.java)
        // The owner who created the family is offered the option to dismiss it.
        assertEquals(View.VISIBLE, page.requireView().requireViewById<View>(R.id.dismissFamily).visibility)
    }
}
