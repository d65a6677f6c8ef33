/*
 * Drives the family screens of a bound user through the Me tab against the stub server, and checks
 * both what the UI shows and what the server's store records. Each test builds a fresh home
 * activity, binds a phone, and keeps the store's record of that user, so assertions can read
 * server state such as familyId or familyOwner directly. familyPage and familyFragment walk the
 * navigation in order: Me tab, the family manage page, then the create-or-join page. Each waits
 * for its fragment to be shown before returning the view. othersFamilyCode creates a second user's
 * family through raw API calls to supply a valid code.
 */
package app.family

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.R
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.account2.MeFragment
import app.config.ResourceIds
import com.google.gson.JsonParser
import com.syrezo.findme.feature.MainActivity
import com.syrezo.findme.feature.bindPhone
import com.syrezo.findme.feature.callAs
import com.syrezo.findme.feature.confirmDialog
import com.syrezo.findme.feature.lastToast
import com.syrezo.findme.feature.shown
import com.syrezo.findme.feature.startHome
import com.syrezo.findme.feature.tab
import com.syrezo.findme.feature.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.Store

/** The family jobs of Me → 我的家庭, for a bound user. */
@RunWith(RobolectricTestRunner::class)
class FamilyScreensTest {
    /**
     * The server comes from AccountViewModelTest rather than being started here, and its store is
     * read directly to check what the UI caused.
     */
    private val server = AccountViewModelTest.server
    private val activity: MainActivity = startHome()
    private val viewModel = ViewModelProvider(activity)[AccountViewModel::class.java]
    /**
     * me is assigned in init only after bindPhone, because it is looked up by viewModel.userId.
     * The !! fails construction if the store has no such user.
     */
    private val me: Store.User

    init {
        activity.bindPhone()
        me = server.store.users[viewModel.userId]!!
    }

    /** Me → 我的家庭: the page's view. */
    private fun familyPage(): View {
        activity.tab(com.syrezo.findme.R.id.viewMeMenu, MeFragment::class.java).requireView().requireViewById<View>(ResourceIds.familyManage).performClick()
        // The block yields null until FamilyManageFragment is shown with a view, and waitFor
        // returns that view once it exists.
        return waitFor { activity.shown(FamilyManageFragment::class.java)?.view }
    }

    /**
     * Defaults to opening the family page first. A test that already holds that page passes it in,
     * so the same manage view can be checked after the create-or-join page acts.
     */
    private fun familyFragment(page: View = familyPage()): View {
        page.requireViewById<View>(R.id.createOrJoinFamily).performClick()
        return waitFor { activity.shown(FamilyFragment::class.java)?.view }
    }

    /** Another user's family: its code. */
    private fun othersFamilyCode(): String {
        val sid = server.store.openSession(server.store.newUser())
        callAs(sid, "family/create")
        // Reads data.familyCode from the JSON reply of family/code. The same session ran
        // family/create just before, so the code is that new family's.
        return JsonParser.parseString(callAs(sid, "family/code")).asJsonObject["data"].asJsonObject["familyCode"].asString
    }

    @Test
    fun aFamilyIsCreatedAndMyFamilyPageShowsItsCode() {
        val manage = familyPage()
        familyFragment(manage).requireViewById<View>(R.id.createFamily).performClick()
        // takeIf turns the boolean into null until the store marks me as family owner, which is
        // the null-or-value form waitFor polls on.
        waitFor { me.familyOwner.takeIf { it } }
        val code = waitFor { viewModel.familyCode.value }
        // The manage page was opened before the family existed, so this waits for its code text to
        // update and contain the new code, instead of reading it once.
        waitFor { manage.requireViewById<TextView>(R.id.familyCodeTextView).text.toString().takeIf { code in it } }
    }

    @Test
    fun aWrongCodeIsRefusedAndTheOwnersCodeJoinsTheFamily() {
        val code = othersFamilyCode()
        val page = familyFragment()
        // First a code the server refuses. The expected toast is the refusal, and familyId staying
        // 0L shows the user joined nothing.
        page.requireViewById<EditText>(R.id.codeEditText).setText("000000")
        page.requireViewById<View>(R.id.joinFamily).performClick()
        waitFor { lastToast()?.takeIf { it == "家庭码不存在" } }
        assertEquals(0L, me.familyId)
        page.requireViewById<EditText>(R.id.codeEditText).setText(code)
        page.requireViewById<View>(R.id.joinFamily).performClick()
        // familyId leaving 0L is the join in the store. isFamilyMember on the view model is
        // awaited as well, so the app side has caught up too.
        waitFor { me.familyId.takeIf { it != 0L } }
        waitFor { viewModel.isFamilyMember.takeIf { it } }
    }

    @Test
    fun aMemberLeavesTheFamilyAfterAConfirm() {
        // The join is made through the API behind the UI, so getUserInfo is run to make the view
        // model learn of the family before the page is opened.
        callAs(server.store.openSession(me), "family/join", "code" to othersFamilyCode())
        runBlocking { viewModel.getUserInfo() }
        familyPage().requireViewById<View>(R.id.exitFamily).performClick()
        // Leaving happens only after the confirm dialog is accepted, and familyId returning to 0L
        // in the store shows it went through.
        confirmDialog()
        waitFor { me.familyId.takeIf { it == 0L } }
    }

    @Test
    fun invitingFamilyMembersOpensTheInviteLink() {
        familyPage().requireViewById<View>(R.id.inviteFamilyMembers).performClick()
        // nextStartedActivity is null until an activity start is recorded, so waitFor waits for
        // the invite click's Intent.
        val intent: Intent = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The expected link is the two string resources joined with no separator.
        assertEquals(activity.getString(R.string.teacher_member_service_uri) + activity.getString(R.string.teacher_member_service_uri_action), intent.dataString)
        assertNotNull(intent.data)
    }
}
