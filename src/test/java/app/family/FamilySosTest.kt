/*
 * Calls the family and SOS APIs directly through AccountViewModel instances, each registered as a
 * separate user on the stub server, with no screens involved. HostModule is given a sid supplier
 * that reads the current field, so whichever view model is current decides the session every
 * request carries. call sets current before running its block, and direct view model calls set it
 * by hand. After each blocking call the main looper is idled, so work posted to the main thread
 * finishes before the assertions run.
 */
package app.family

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.dialog.DeviceInfo
import app.emergency.addSosContact
import app.emergency.deleteSosContact
import app.emergency.getSosContact
import app.sos.api.SosApi
import app.util.apiCall
import com.syrezo.findme.BuildConfig
import core.base.data.result.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pub.fury.framework.host.HostModule

@RunWith(RobolectricTestRunner::class)
class FamilySosTest {
    private val server = AccountViewModelTest.server
    private lateinit var current: AccountViewModel

    @Before
    fun connect() {
        // Set before HostModule.init, pointing the app's requests at the stub server's URL.
        System.setProperty("findme.host", server.url())
        // The sid lambda reads current on every request, which is why current must be switched
        // before any request made as another user.
        HostModule.init(ApplicationProvider.getApplicationContext(), null, null, BuildConfig.bootHosts, { current.sid }, {})
    }

    /**
     * Each user registers a device under its own androidId, quick-registers and loads its info.
     * current is set first so those requests carry this view model's session.
     */
    private fun user(device: String) = AccountViewModel().also {
        current = it
        runBlocking {
            it.registerDevice(DeviceInfo(androidId = device))
            it.quickRegister()
            it.getUserInfo()
        }
    }

    private fun <T> call(as_: AccountViewModel, block: suspend () -> T): T {
        current = as_
        // The looper is idled after runBlocking returns, so values posted back to the main thread
        // are visible to the caller's next assertion.
        return runBlocking { block() }.also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun members(as_: AccountViewModel) =
        (call(as_) { apiCall { FamilyApi.get().fetchMembers(it) } } as ApiResult.Success).value.members!!

    @Test
    fun createJoinByCodeExitAndDismiss() {
        val owner = user("family-owner")
        val other = user("family-other")
        assertTrue(call(owner) { apiCall { FamilyApi.get().createFamily(it) } } is ApiResult.Success)
        call(owner) { owner.getUserInfo() }
        // After creating, the owner has the family flag and is a member, and notInFamily is false
        // rather than null.
        assertTrue(owner.hasFamilyFlag && owner.isFamilyMember && owner.notInFamily.value == false)
        val code = owner.familyCode.value!!

        // "000000x" must give ApiResult.Error, while the owner's real code joins.
        assertTrue(call(other) { apiCall { FamilyApi.get().joinFamily(it, "000000x") } } is ApiResult.Error)
        assertTrue(call(other) { apiCall { FamilyApi.get().joinFamily(it, code) } } is ApiResult.Success)
        call(other) { other.getUserInfo() }
        // A joiner is a member but, unlike the owner, has no family flag.
        assertTrue(other.isFamilyMember && !other.hasFamilyFlag)
        // The member list holds two entries, and only one is marked isSelf. Sorting descending
        // puts true first, so the order of the reply does not matter.
        assertEquals(listOf(true, false), members(other).map { it.isSelf }.sortedDescending())

        current = other
        // removeFamilyGroup is called directly, not through call, so current is set by hand. It
        // returns 1 here, and the owner's member count drops back to 1.
        assertEquals(1, other.removeFamilyGroup())
        assertEquals(1, members(owner).size)
        call(other) { apiCall { FamilyApi.get().joinFamily(it, code) } }
        current = other
        // removeFamilyGroupReal returns false for the rejoined non-owner and true for the owner.
        // Afterwards the member's refreshed info has notInFamily true.
        assertFalse(other.removeFamilyGroupReal())
        current = owner
        assertTrue(owner.removeFamilyGroupReal())
        call(other) { other.getUserInfo() }
        assertTrue(other.notInFamily.value == true)
    }

    @Test
    fun sosContactsAddDeleteAndAlertLeavesNotices() {
        val sender = user("sos-sender")
        val contact = user("sos-contact")
        // A local helper, so every contacts read is made as the sender.
        fun contacts() = (call(sender) { apiCall { getSosContact(it) } } as ApiResult.Success).value.contacts!!
        // Adding and then deleting must leave exactly the contact's id, and then an empty list.
        assertTrue(call(sender) { apiCall { addSosContact(it, contact.userId!!) } } is ApiResult.Success)
        assertEquals(listOf(contact.userId), contacts().map { it.userId })
        assertTrue(call(sender) { apiCall { deleteSosContact(it, contact.userId!!) } } is ApiResult.Success)
        assertTrue(contacts().isEmpty())

        // The contact is added again before the alert, so the alert has someone to reach. The
        // notices are then read straight from the store.
        call(sender) { apiCall { addSosContact(it, contact.userId!!) } }
        val sent = call(sender) {
            // Latitude and longitude are passed as floats, followed by the address parts. The last
            // one, the full address, is what the notice is checked for.
            apiCall { SosApi.getApi().sendSosAlert(it, 39.9f, 116.4f, "北京市", "北京市", "东长安街", "北京市东城区东长安街") }
        }
        assertTrue(sent is ApiResult.Success)
        // Exactly one notice is owned by the contact, and its content must contain the full
        // address that was sent.
        val notices = server.store.notices.filter { it.owner.id == contact.userId }
        assertEquals(1, notices.size)
        assertTrue(notices[0].content.contains("北京市东城区东长安街"))
    }
}
