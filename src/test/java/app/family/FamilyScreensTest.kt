package app.family

import android.os.Looper
import android.widget.Chronometer
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.R
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.dialog.DeviceInfo
import app.emergency.SelectEmergencyFragment
import app.sos.FakeCallTitleFragment
import app.sos.TitleInputDialog
import com.google.android.material.textfield.TextInputLayout
import com.syrezo.findme.BuildConfig
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import lib.base.framework.host.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pub.fury.framework.host.HostModule

@RunWith(RobolectricTestRunner::class)
class FamilyScreensTest {
    private val server = AccountViewModelTest.server
    private val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
    private val host = activity.dialogHost
    private val viewModel = ViewModelProvider(activity)[AccountViewModel::class.java]

    init {
        System.setProperty("findme.host", server.url())
        HostModule.init(ApplicationProvider.getApplicationContext(), null, null, BuildConfig.bootHosts, { viewModel.sid }, {})
    }

    private fun signIn(device: String) = runBlocking {
        viewModel.authCode = null
        viewModel.registerDevice(DeviceInfo(androidId = device))
        viewModel.quickRegister()
    }

    /** Runs the main looper until [done] holds (the app's calls go through the IO dispatcher). */
    private fun until(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun <T : android.view.View> android.view.View.at(id: Int): T = findViewById<T>(id)!!

    private fun top() = activity.supportFragmentManager.fragments.last()

    @Test
    fun createFamilyThenAnotherUserJoinsWithTheCode() {
        signIn("screen-owner")
        val owner = server.store.users[viewModel.userId]!!
        host.start(FamilyFragment())
        until { top().view != null }
        top().requireView().at<TextView>(R.id.createFamily).performClick()
        until { owner.familyOwner && viewModel.hasFamilyFlag }
        val code = runBlocking { viewModel.getFamilyCode() }.get()!!.familyCode!!

        signIn("screen-member")
        val member = server.store.users[viewModel.userId]!!
        val page = FamilyFragment()
        host.start(page)
        until { page.view != null }
        page.requireView().at<TextView>(R.id.joinFamily).performClick()
        assertEquals("请输入家庭码", page.requireView().at<TextInputLayout>(R.id.codeTextInput).error)
        page.requireView().at<EditText>(R.id.codeEditText).setText(code)
        page.requireView().at<TextView>(R.id.joinFamily).performClick()
        until { !page.isAdded }
        assertEquals(owner.familyId, member.familyId)
        assertTrue(viewModel.isFamilyMember)
    }

    @Test
    fun emergencyContactIsPickedFromTheFamilyAndDeletedByATap() {
        signIn("contact-member")
        val memberId = viewModel.userId!!
        signIn("contact-owner")
        server.store.users[viewModel.userId]!!.apply { familyId = 77; familyOwner = true }
        server.store.users[memberId]!!.familyId = 77
        val page = SelectEmergencyFragment()
        host.start(page)
        until { page.view != null }
        page.requireView().at<TextView>(R.id.addContact).performClick()
        val users = { activity.supportFragmentManager.fragments.last().view?.findViewById<RecyclerView>(R.id.careUserRecyclerView) }
        until { (users()?.adapter?.itemCount ?: 0) == 1 }
        users()!!.apply { measure(0, 0); layout(0, 0, 500, 500) }.getChildAt(0).performClick()
        val contacts = page.requireView().at<RecyclerView>(R.id.contactRecyclerView)
        until { contacts.adapter!!.itemCount == 1 }
        contacts.apply { measure(0, 0); layout(0, 0, 500, 500) }.getChildAt(0).performClick()
        until { contacts.adapter!!.itemCount == 0 }
    }

    @Test
    fun fakeCallTakesTheTypedTitleAndRunsATimerOnceAnswered() {
        val title = GlobalScope.async(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { host.showForResult(TitleInputDialog()) }
        until { top() is TitleInputDialog && top().view != null }
        top().requireView().at<EditText>(R.id.editText).setText("妈妈")
        top().requireView().at<TextView>(R.id.confirm).performClick()
        until { title.isCompleted }
        assertEquals("妈妈", title.getCompleted())

        val call = FakeCallTitleFragment().apply { arguments = android.os.Bundle().apply { putString("title", "妈妈") } }
        host.start(call)
        until { call.view != null }
        val view = call.requireView()
        assertEquals("妈妈", view.at<TextView>(R.id.title).text)
        assertFalse(view.at<Chronometer>(R.id.chronometer).isShown)
        view.at<TextView>(R.id.answer).performClick()
        assertTrue(view.at<Chronometer>(R.id.chronometer).isShown)
        assertFalse(view.at<android.view.View>(R.id.receiveBtnsContainer).isShown)
        view.at<TextView>(R.id.hangUp).performClick()
        until { !call.isAdded }
    }
}
