/*
 * Tests care relationships and notices, partly through the UI and partly through direct API calls.
 * The network layer reads the sid from a mutable field, so each helper first sets sid to the
 * acting user's session and then makes its call. Most users are created directly in the stub store
 * with an open session; the UI tests bind their own user through the home activity. The assertions
 * check status codes, notice types and row states as the server and the view models report them.
 */
package app.care.flow

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrezo.findme.feature.bindPhone
import com.syrezo.findme.feature.callAs
import com.syrezo.findme.feature.shown
import com.syrezo.findme.feature.startHome
import com.syrezo.findme.feature.tab
import app.care.profile.EditNameFragment
import app.config.ResourceIds
import app.map.fragment.MapFragment
import com.google.android.material.tabs.TabLayout
import com.syrezo.findme.feature.MainActivity
import com.syrezo.findme.feature.buyVip
import stub.server.Store
import app.notice.ui.NoticeFragment
import com.syrezo.findme.R
import androidx.test.core.app.ApplicationProvider
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.account.refreshCoroutine
import app.location.check2.requestLocationSharing
import app.location.check2.loadCareStatus
import app.notice.NoticeItem
import app.notice.ui.NoticeService
import app.util.apiCall
import app.util.asApiResult
import app.util.runOnIo
import com.syrezo.findme.BuildConfig
import core.base.data.result.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pub.fury.framework.host.HostModule

@RunWith(RobolectricTestRunner::class)
class CareFlowTest {
    private val server = AccountViewModelTest.server
    /**
     * The session the network layer sends on every call; helpers assign it before acting as a
     * user.
     */
    private var sid: String? = null

    @Before
    fun connect() {
        System.setProperty("findme.host", server.url())
        // The sid lambda is evaluated on each call, so later assignments to sid take effect; the
        // logout hook does nothing here.
        HostModule.init(ApplicationProvider.getApplicationContext(), null, null, BuildConfig.bootHosts, { sid }, {})
    }

    /** A bound user with mobile; returns the sid. */
    private fun user(mobile: String) = server.store.newUser().let { it.mobile = mobile; server.store.openSession(it) }

    /** Idles the main looper until value answers (the calls run on the IO pool). */
    private fun <T> waitFor(value: () -> T?): T {
        // Each round idles the main looper, returns the first non-null value, and otherwise sleeps
        // 10 ms; 500 rounds come to about five seconds before the test fails.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Loads care items as the given session through a fresh CareViewModel, then waits for its
     * value to be set.
     */
    private fun careList(of: String): List<CareItem> {
        sid = of
        val viewModel = CareViewModel()
        viewModel.loadCareItems()
        return waitFor { viewModel.careItems.value }
    }

    /**
     * Returns the status code for mobile as seen by the session of. The tests expect 2 before any
     * request, 1 while a request is pending, and 0 once the care is mutual.
     */
    private fun status(of: String, mobile: String): Int {
        sid = of
        // runOnIo moves the blocking call off the test thread; a result that is not a success
        // fails the cast.
        return (runBlocking { runOnIo { loadCareStatus(mobile).asApiResult() } } as ApiResult.Success).value.code
    }

    private fun request(of: String, mobile: String) {
        sid = of
        assertTrue(runBlocking { runOnIo { requestLocationSharing(mobile).asApiResult() } } is ApiResult.Success)
    }

    private fun notices(of: String): List<NoticeItem> {
        sid = of
        return (runBlocking { apiCall { NoticeService.instance().queryNotices(it) } } as ApiResult.Success).value.items!!
    }

    /**
     * Agreeing sends status 1 and refusing sends status 2 for the invite id.
     */
    private fun answer(of: String, agree: Boolean, id: Int) = runBlocking {
        sid = of
        apiCall { NoticeRepository.getInstance().answerInvite(it, if (agree) 1 else 2, id) }
    }

    /** The care rows on screen, by the name they show. */
    private fun rows(care: CareFragment): Map<String, View> {
        // Lays out the list in a 500×3000 box so its rows are attached. It then maps each row to
        // the text of its name view, skipping rows that have none.
        val list = care.requireView().requireViewById<RecyclerView>(R.id.epoxyRecyclerView).apply { measure(0, 0); layout(0, 0, 500, 3000) }
        return (0 until list.childCount).map { list.getChildAt(it) }
            .mapNotNull { row -> row.findViewById<TextView>(R.id.name)?.let { it.text.toString() to row } }.toMap()
    }

    @Test
    fun theCareTabRedrawsItsRowsAfterAgreeingAndAfterRemoving() {
        val activity = startHome()
        val phone = "13711" + (100000..999999).random()
        activity.bindPhone(phone)
        for (name in listOf("小明", "小红")) {
            val other = server.store.newUser().apply { nickname = name; mobile = "13722" + (100000..999999).random() }
            // Each other user asks to care for the bound phone, so the tab starts with two rows
            // waiting for an answer.
            callAs(server.store.openSession(other), "care/request", "mobile" to phone)
        }
        val care = activity.tab(R.id.viewCareMenu, CareFragment::class.java)
        // Waits until both rows are present, then agrees to 小明's request.
        waitFor { rows(care).takeIf { it.keys.containsAll(listOf("小明", "小红")) } }["小明"]!!.requireViewById<View>(R.id.agree).performClick()
        // After agreeing, the row shows the check-location button, and its agree button is gone.
        waitFor { rows(care)["小明"]?.takeIf { it.requireViewById<View>(R.id.checkLocation).visibility == View.VISIBLE } }
        assertEquals(View.GONE, rows(care)["小明"]!!.requireViewById<View>(R.id.agree).visibility)

        rows(care)["小明"]!!.requireViewById<View>(R.id.more).performClick()
        // Removal goes through the more sheet and then a confirm dialog.
        waitFor { activity.shown(ModifyNameDialog::class.java)?.view }.requireViewById<View>(R.id.removeFriend).performClick()
        waitFor { activity.shown(RemoveFriendDialog::class.java)?.view }.requireViewById<View>(R.id.confirm).performClick()
        waitFor { rows(care).takeIf { "小明" !in it } }
        assertEquals(View.VISIBLE, rows(care)["小红"]!!.requireViewById<View>(R.id.agree).visibility)
        // Removing also leaves 小明 a notice of type 3 in the store, while 小红's row still offers
        // agree.
        assertEquals(3, server.store.notices.last { it.owner.nickname == "小明" }.type)
    }

    /** A bound VIP at home, cared for by 小李 (mutual, agreed), who last reported from Shanghai; the care tab. */
    private fun caredFor(activity: MainActivity): CareFragment {
        val phone = "13733" + (100000..999999).random()
        activity.bindPhone(phone)
        // The user is made VIP before the relationship is set up.
        activity.buyVip()
        val other = server.store.newUser().apply { nickname = "小李"; mobile = "13744" + (100000..999999).random() }
        callAs(server.store.openSession(other), "care/request", "mobile" to phone)
        val me = server.store.userByMobile(phone)
        // The bound user accepts, with status 1, the invite that 小李's request created, which makes
        // the care mutual.
        callAs(server.store.openSession(me), "care/invite/answer", "id" to server.store.notices.last { it.owner == me }.id, "status" to 1)
        // A current point in Shanghai is the last position the map should open at.
        server.store.points[other.id] = mutableListOf(Store.Point(31.2397, 121.4998, System.currentTimeMillis() / 1000, "上海"))
        return activity.tab(R.id.viewCareMenu, CareFragment::class.java)
    }

    @Test
    fun aCaredPersonsRowOpensTheMapAtTheirLastPosition() {
        val activity = startHome()
        val care = caredFor(activity)
        waitFor { rows(care)["小李"] }.requireViewById<View>(R.id.checkLocation).performClick()
        val map = waitFor { activity.shown(MapFragment::class.java)?.takeIf { it.view != null } } as MapFragment
        // The marker's latitude must match the stored point within 1e-6.
        assertEquals(31.2397, waitFor { map.locationMarker }.position.latitude, 1e-6)
    }

    @Test
    fun aCaredPersonIsRenamedThroughTheRowsMoreSheet() {
        val activity = startHome()
        val care = caredFor(activity)
        waitFor { rows(care)["小李"] }.requireViewById<View>(R.id.more).performClick()
        waitFor { activity.shown(ModifyNameDialog::class.java)?.view }.requireViewById<View>(R.id.modifyNickname).performClick()
        val page = waitFor { activity.shown(EditNameFragment::class.java)?.view }
        page.requireViewById<EditText>(R.id.nicknameEditText).setText("李叔")
        page.requireViewById<View>(R.id.save).performClick()
        waitFor { rows(care)["李叔"] }
    }

    /** All visible texts under view. */
    private fun texts(view: View): List<String> = when (view) {
        is RecyclerView -> view.apply { measure(0, 0); layout(0, 0, 500, 3000) }.let { list -> (0 until list.childCount).flatMap { texts(list.getChildAt(it)) } }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { view.isShown })
        else -> emptyList()
    }

    @Test
    fun theNoticePageShowsInvitesSystemNoticesAndAnnouncementsAndMarksOneRead() {
        val activity = startHome()
        val phone = "13755" + (100000..999999).random()
        activity.bindPhone(phone)
        val me = server.store.userByMobile(phone)
        val asker = server.store.newUser().apply { nickname = "小赵"; mobile = "13766" + (100000..999999).random() }
        callAs(server.store.openSession(asker), "care/request", "mobile" to phone)
        // A type 3 system notice added directly to the store and kept, so its read flag can be
        // checked later.
        val system = Store.Notice(server.store.newId(), me, 3, "系统通知", "位置服务已升级", null).also { server.store.notices.add(it) }
        // An announcement placed in the store, expected on the third tab.
        server.store.announcements.add(mapOf("id" to 1, "title" to "公告", "content" to "新版本上线", "time" to 0))

        activity.tab(R.id.viewMapMenu, app.map2.MapFragment::class.java).requireView().requireViewById<View>(ResourceIds.notification).performClick()
        val page = waitFor { activity.shown(NoticeFragment::class.java)?.view }
        val tabs = page.requireViewById<TabLayout>(R.id.tabLayout)
        // The first tab shows the invite text, the tab at index 2 shows the announcement, and the
        // tab at index 1 shows the system notice.
        waitFor { texts(page).takeIf { "小赵请求查看你的位置" in it } }
        tabs.getTabAt(2)!!.select()
        waitFor { texts(page).takeIf { "新版本上线" in it } }
        tabs.getTabAt(1)!!.select()
        waitFor { texts(page).takeIf { "位置服务已升级" in it } }
        val list = page.requireViewById<RecyclerView>(R.id.noticeList)
        // Marking the first row as read must set the store notice's read flag and hide that row's
        // read button.
        list.getChildAt(0).requireViewById<View>(R.id.read).performClick()
        waitFor { system.read.takeIf { it } }
        waitFor { list.getChildAt(0)?.requireViewById<View>(R.id.read)?.takeIf { it.visibility == View.GONE } }
    }

    @Test
    fun aRequestInvitesTheTargetAndAgreeingMakesItMutual() {
        val a = user("13700000001")
        val b = user("13700000002")
        // Status 2 means no relation yet; after the request it becomes 1.
        assertEquals(2, status(a, "13700000002"))
        request(a, "13700000002")
        assertEquals(1, status(a, "13700000002"))

        // The request gives b a single invite notice of type 1, sent by a.
        val invite = notices(b).single()
        assertEquals(1, invite.type)
        assertEquals(server.store.userOfSession(a)!!.id, invite.fromUser!!.id)
        val row = careList(b).single()
        // b sees the row as invited and may answer it, while a sees the same relation as a
        // request.
        assertEquals("invited", row.status)
        assertTrue(row.canRespond())
        assertEquals("request", careList(a).single().status)

        assertTrue(answer(b, true, invite.id) is ApiResult.Success)
        val mutual = careList(a).single()
        assertEquals("care", mutual.status)
        // After agreeing, a's row has status care, state code 1 and location shared, and the
        // status check gives 0 from either side.
        assertEquals(1, mutual.stateCode)
        assertTrue(mutual.locationShared)
        assertEquals(0, status(a, "13700000002"))
        assertEquals(0, status(b, "13700000001"))
    }

    @Test
    fun refusingDropsTheRequestTellsTheAskerAndCannotBeRepeated() {
        val a = user("13700000011")
        val b = user("13700000012")
        request(a, "13700000012")
        val invite = notices(b).single()
        // Refusing empties a's list and resets its status to 2. It gives a a type 2 notice and
        // sets b's invite to status 2. A second answer to the same invite fails.
        assertTrue(answer(b, false, invite.id) is ApiResult.Success)
        assertTrue(careList(a).isEmpty())
        assertEquals(2, status(a, "13700000012"))
        assertEquals(2, notices(a).single().type)
        assertEquals(2, notices(b).single().status)
        assertTrue(answer(b, true, invite.id) is ApiResult.Error)
    }

    @Test
    fun readingANoticeClearsTheUnreadCount() {
        val a = user("13700000021")
        val b = user("13700000022")
        request(a, "13700000022")
        val viewModel = AccountViewModel()
        sid = b
        runBlocking { refreshCoroutine(viewModel) }
        // refreshCoroutine fills the unread count: one pending invite gives 1, and after
        // setMsgRead on that notice the count drops to 0.
        assertEquals(1, viewModel.unreadNoticeCount.value)
        runBlocking { apiCall { NoticeService.instance().setMsgRead(it, notices(b).single().id) } }
        runBlocking { refreshCoroutine(viewModel) }
        assertEquals(0, viewModel.unreadNoticeCount.value)
    }
}
