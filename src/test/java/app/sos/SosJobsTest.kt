/*
 * Exercises the SOS tab against the shared stub server. Each test opens a card from the tab, waits
 * for the page it leads to, and checks both the screen and the server's store. Tests often act as
 * the user through callAs, with a session opened for the store's record of that user. Lists are
 * awaited by item count and laid out by hand so their rows can be clicked.
 */
package app.sos

import android.view.View
import android.widget.Chronometer
import android.widget.CompoundButton
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.config.ResourceIds
import app.emergency.SelectEmergencyFragment
import app.emergency.SendSosFragment
import app.feature.home.HomeFragment
import app.location.LocationHolder
import app.splash.SplashFragment
import com.syrezo.findme.R
import com.syrezo.findme.feature.MainActivity
import com.syrezo.findme.feature.bindPhone
import com.syrezo.findme.feature.buyVip
import com.syrezo.findme.feature.callAs
import com.syrezo.findme.feature.confirmDialog
import com.syrezo.findme.feature.lastToast
import com.syrezo.findme.feature.shown
import com.syrezo.findme.feature.startHome
import com.syrezo.findme.feature.tab
import com.syrezo.findme.feature.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The SOS tab's jobs for a bound VIP user. */
@RunWith(RobolectricTestRunner::class)
class SosJobsTest {
    private val server = AccountViewModelTest.server
    /**
     * Runs for each test instance, binding a phone before buying VIP.
     */
    private val activity = startHome().apply { bindPhone(); buyVip() }
    /**
     * A getter, so the store's user record is looked up on each use; the !! fails the test if the
     * account is missing.
     */
    private val me get() = server.store.users[ViewModelProvider(activity)[AccountViewModel::class.java].userId]!!

    /**
     * System properties are JVM-wide, so a fix set by one test is cleared before the next one
     * runs.
     */
    @After
    fun noFix() {
        System.clearProperty("find.location")
    }

    private fun card(id: Int) = activity.tab(R.id.viewSosMenu, SosFragment::class.java).requireView().requireViewById<View>(id).performClick()

    private fun page(type: Class<out Fragment>): View = waitFor { activity.shown(type)?.takeIf { it.isVisible }?.view }

    /**
     * Waits for exactly count adapter items, then measures and lays out at 500 by 1000 so the rows
     * exist as children for getChildAt.
     */
    private fun list(view: View, id: Int, count: Int) =
        waitFor { view.requireViewById<RecyclerView>(id).takeIf { it.adapter?.itemCount == count } }.apply { measure(0, 0); layout(0, 0, 500, 1000) }

    private fun typeAndConfirm(text: String) {
        page(TitleInputDialog::class.java).apply { requireViewById<EditText>(R.id.editText).setText(text); requireViewById<View>(R.id.confirm).performClick() }
    }

    /**
     * An 11-digit number starting 13300 with a random tail, so contacts made in different tests
     * rarely share a mobile in the shared store.
     */
    private fun phone() = "13300" + (100000..999999).random()

    @Test
    fun anSosWithoutAFixSaysSoAndWithOneLeavesEachContactANotice() {
        // With no cached fix, the first send must fail.
        LocationHolder.lastLocation = null
        val contact = server.store.newUser().apply { mobile = phone() }
        // The contact is added through the server as this user, not through the UI.
        callAs(server.store.openSession(me), "care/sos/contact/add", "phone" to contact.mobile)
        card(ResourceIds.sosBtn)
        val page = page(SendSosFragment::class.java)
        page.requireViewById<View>(R.id.sendSos).performClick()
        waitFor { lastToast()?.takeIf { it == activity.getString(R.string.loc_failed) } }
        // The fix is supplied only now, which keeps the first send without one.
        System.setProperty("find.location", "39.9087,116.3975,北京市,北京市,东长安街,北京市东城区东长安街")
        // The second send happens only after LocationHolder has the fix.
        waitFor { LocationHolder.lastLocation }
        page.requireViewById<View>(R.id.sendSos).performClick()
        waitFor { lastToast()?.takeIf { it == "紧急状态已发送" } }
        // single requires exactly one notice for the contact, and its content must carry the
        // address.
        assertTrue(server.store.notices.single { it.owner == contact }.content.contains("北京市东城区东长安街"))
    }

    @Test
    fun emergencyContactsAreAddedByPhoneAndFromTheFamilyAndDeletedAfterAConfirm() {
        val byPhone = server.store.newUser().apply { mobile = phone() }
        // The family is made first so the relative can join it.
        callAs(server.store.openSession(me), "family/create")
        val relative = server.store.newUser().apply { familyId = me.familyId }
        card(ResourceIds.sosBtn)
        val sos = page(SendSosFragment::class.java)
        sos.requireViewById<View>(R.id.addEmergencyContactButton).performClick()
        typeAndConfirm(byPhone.mobile)
        list(sos, R.id.emergencyContactRecyclerView, 1)

        sos.requireViewById<View>(R.id.setEmergencyContact).performClick()
        val contacts = page(SelectEmergencyFragment::class.java)
        contacts.requireViewById<View>(R.id.addContact).performClick()
        // The picker is the newest fragment whose view holds the care user list, and its one row
        // is the relative.
        list(waitFor { activity.supportFragmentManager.fragments.last().view?.takeIf { it.findViewById<View>(R.id.careUserRecyclerView) != null } },
            R.id.careUserRecyclerView, 1).getChildAt(0).performClick()
        // Picking the relative brings the contact list to two.
        list(contacts, R.id.contactRecyclerView, 2)
        activity.onBackPressed()

        // Back on the send page, the first row is clicked to delete it, and confirmDialog accepts.
        list(page(SendSosFragment::class.java), R.id.emergencyContactRecyclerView, 2).getChildAt(0).performClick()
        confirmDialog()
        list(sos, R.id.emergencyContactRecyclerView, 1)
        val left = callAs(server.store.openSession(me), "care/sos/contact/list")
        // Exactly one of the two ids must remain. The != on the two booleans acts as an exclusive
        // or, so row order does not matter; the response body is the failure message.
        assertTrue(left, (left.contains("\"userId\":${byPhone.id},")) != left.contains("\"userId\":${relative.id},"))
    }

    @Test
    fun aFakeCallRingsWithTheTypedTitleAndRunsATimerOnceAnswered() {
        card(R.id.fakeCall)
        typeAndConfirm("妈妈")
        val call = page(FakeCallTitleFragment::class.java)
        assertEquals("妈妈", call.requireViewById<android.widget.TextView>(R.id.title).text.toString())
        call.requireViewById<View>(R.id.answer).performClick()
        assertTrue(call.requireViewById<Chronometer>(R.id.chronometer).isShown)
        call.requireViewById<View>(R.id.hangUp).performClick()
        // The expression is non-null only when the fragment is no longer shown, so the wait ends
        // once hanging up has closed it.
        waitFor { activity.shown(FakeCallTitleFragment::class.java)?.let { null } ?: true }
    }

    @Test
    fun theAppMaskTurnedOnMakesTheNextStartSkipTheSplash() {
        card(R.id.fakeApp)
        // Switches the mask on before the activity is finished and a new MainActivity is built.
        page(FakeAppFragment::class.java).requireViewById<CompoundButton>(R.id.camouflageSwitch).performClick()
        activity.finish()
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The new activity shows no splash and goes straight home.
        assertNull(next.shown(SplashFragment::class.java))
        waitFor { next.shown(HomeFragment::class.java) }
    }
}
