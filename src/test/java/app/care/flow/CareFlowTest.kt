package app.care.flow

import android.os.Looper
import android.view.View
import android.widget.EditText
import app.care.profile.EditNameFragment
import app.notice.ui.NoticeFragment
import com.syrezo.findme.R
import lib.base.framework.host.TestHostActivity
import org.robolectric.Robolectric
import androidx.test.core.app.ApplicationProvider
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.account.refreshCoroutine
import app.location.check2.loadLocation
import app.location.check2.loadStatus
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
    private var sid: String? = null

    @Before
    fun connect() {
        System.setProperty("findme.host", server.url())
        HostModule.init(ApplicationProvider.getApplicationContext(), null, null, BuildConfig.bootHosts, { sid }, {})
    }

    /** A bound user with mobile; returns the sid. */
    private fun user(mobile: String) = server.store.newUser().let { it.mobile = mobile; server.store.openSession(it) }

    /** Idles the main looper until value answers (the calls run on the IO pool). */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun careList(of: String): List<CareItem> {
        sid = of
        val viewModel = CareViewModel()
        viewModel.loadCareItems()
        return waitFor { viewModel.careItems.value }
    }

    private fun status(of: String, mobile: String): Int {
        sid = of
        return (runBlocking { runOnIo { loadStatus(mobile).asApiResult() } } as ApiResult.Success).value.code
    }

    private fun request(of: String, mobile: String) {
        sid = of
        assertTrue(runBlocking { runOnIo { loadLocation(mobile).asApiResult() } } is ApiResult.Success)
    }

    private fun notices(of: String): List<NoticeItem> {
        sid = of
        return (runBlocking { apiCall { NoticeService.instance().queryNotices(it) } } as ApiResult.Success).value.items!!
    }

    private fun answer(of: String, agree: Boolean, id: Int) = runBlocking {
        sid = of
        apiCall { NoticeRepository.getInstance().answerInvite(it, if (agree) 1 else 2, id) }
    }

    @Test
    fun aRequestInvitesTheTargetAndAgreeingMakesItMutual() {
        val a = user("13700000001")
        val b = user("13700000002")
        assertEquals(2, status(a, "13700000002"))
        request(a, "13700000002")
        assertEquals(1, status(a, "13700000002"))

        val invite = notices(b).single()
        assertEquals(1, invite.type)
        assertEquals(server.store.userOfSession(a)!!.id, invite.fromUser!!.id)
        val row = careList(b).single()
        assertEquals("invited", row.status)
        assertTrue(row.canRespond())
        assertEquals("request", careList(a).single().status)

        assertTrue(answer(b, true, invite.id) is ApiResult.Success)
        val mutual = careList(a).single()
        assertEquals("care", mutual.status)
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
        assertEquals(1, viewModel.stepIndex.value)
        runBlocking { apiCall { NoticeService.instance().setMsgRead(it, notices(b).single().id) } }
        runBlocking { refreshCoroutine(viewModel) }
        assertEquals(0, viewModel.stepIndex.value)
    }

    @Test
    fun theNoticePageAgreesToAnInvite() {
        val a = user("13700000031")
        val b = user("13700000032")
        request(a, "13700000032")
        sid = b
        val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        activity.dialogHost.start(NoticeFragment())
        waitFor { activity.findViewById<View>(R.id.agree)?.takeIf { it.isShown } }.performClick()
        waitFor { notices(b).single().status.takeIf { it == 1 } }
        assertEquals("care", careList(a).single().status)
    }

    /** a and b care for each other; returns a's sid and its host page. */
    private fun mutual(mobileA: String, mobileB: String): Pair<String, TestHostActivity> {
        val a = user(mobileA)
        val b = user(mobileB)
        request(a, mobileB)
        answer(b, true, notices(b).single().id)
        sid = a
        return a to Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
    }

    @Test
    fun theRemarkNameIsSavedAndNamesTheRow() {
        val (a, activity) = mutual("13700000041", "13700000042")
        activity.dialogHost.start(EditNameFragment.newInstance(careList(a).single().userInfo, true))
        shadowOf(Looper.getMainLooper()).idle()
        activity.requireViewById<EditText>(R.id.nicknameEditText).setText("妈妈")
        activity.requireViewById<View>(R.id.save).performClick()
        assertEquals("妈妈", waitFor { careList(a).single().name.takeIf { it == "妈妈" } })
    }

    @Test
    fun removingEndsTheRelationForBoth() {
        val (a, activity) = mutual("13700000051", "13700000052")
        activity.dialogHost.showDialog(RemoveFriendDialog().apply {
            arguments = android.os.Bundle().apply { putParcelable("userInfo", careList(a).single().userInfo) }
        })
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.last().requireView().requireViewById<View>(R.id.confirm).performClick()
        waitFor { careList(a).takeIf { it.isEmpty() } }
        assertEquals(2, status(a, "13700000052"))
        sid = server.store.openSession(server.store.userByMobile("13700000052")!!)
        val system = runBlocking { apiCall { NoticeService.instance().querySystemNotices(it) } } as ApiResult.Success
        assertEquals(3, system.value.items!!.single().type)
    }
}
