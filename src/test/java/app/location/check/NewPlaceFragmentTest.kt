package app.location.check

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.R
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.account.AppGlobals
import app.dialog.DeviceInfo
import app.me.ui.UserInfo
import com.syrezo.findme.BuildConfig
import kotlinx.coroutines.runBlocking
import lib.base.framework.host.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pub.fury.framework.host.HostModule

@RunWith(RobolectricTestRunner::class)
class NewPlaceFragmentTest {
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) { if (done()) return; shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(20) }
    }

    @Test
    fun theEditorRenamesAPlaceAndDeletesItAfterAConfirm() {
        val owner = AccountViewModel()
        System.setProperty("findme.host", AccountViewModelTest.server.url())
        HostModule.init(ApplicationProvider.getApplicationContext(), null, null, BuildConfig.bootHosts, { owner.sid }, {})
        runBlocking { owner.registerDevice(DeviceInfo(androidId = "editor-owner")); owner.quickRegister() }
        val repository = LocationRepository.instance()
        val me = UserInfo(id = owner.userId!!)
        val added = repository.create(owner.sid!!, 39.9, 116.4, 1, "东长安街", "家", me.id).places!!.single()
        fun names() = repository.fetch(owner.sid!!, me.id).places!!.map { it.name }

        val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        AppGlobals.context = activity.applicationContext
        val page = NewPlaceFragment.newInstance(me, true, added)
        activity.dialogHost.start(page)
        shadowOf(Looper.getMainLooper()).idle()
        page.requireView().requireViewById<EditText>(R.id.placeNameInputEditText).setText("公司")
        page.requireView().requireViewById<android.view.View>(R.id.save).performClick()
        idleUntil { names() == listOf("公司") }
        assertEquals(listOf("公司"), names())

        page.requireView().requireViewById<android.view.View>(R.id.delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { names().isEmpty() }
        assertEquals(emptyList<String>(), names())
    }
}
