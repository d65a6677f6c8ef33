/*
 * Exercises LocationRepository against the stub server with two quick-registered users. One
 * creates places both for the other user and for itself. HostModule's sid supplier returns null
 * here, because every repository call in this test takes its sid as an argument.
 */
package app.location.check

import androidx.test.core.app.ApplicationProvider
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.dialog.DeviceInfo
import com.syrezo.findme.BuildConfig
import core.base.data.result.ApiException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pub.fury.framework.host.HostModule

@RunWith(RobolectricTestRunner::class)
class LocationRepositoryTest {
    private fun member(device: String) = AccountViewModel().also {
        runBlocking { it.registerDevice(DeviceInfo(androidId = device)); it.quickRegister() }
    }

    @Test
    fun placesAreAddedUpdatedAndDeletedPerMemberByTheirOwnerOnly() {
        System.setProperty("findme.host", AccountViewModelTest.server.url())
        HostModule.init(ApplicationProvider.getApplicationContext(), null, null, BuildConfig.bootHosts, { null }, {})
        val other = member("place-other")
        val owner = member("place-owner")
        val repository = LocationRepository.instance()
        // Takes sid, latitude, longitude, type, address, name and the member the place is for.
        // Here the owner makes "家" for other.
        val home = repository.create(owner.sid!!, 39.9, 116.4, 1, "东长安街", "家", other.userId!!)
        repository.create(owner.sid!!, 39.8, 116.3, 0, null, "学校", owner.userId!!)
        // save returns the updated list for that member. Only the renamed place is in it, and the
        // school, made for owner, is not.
        val changed = repository.save(owner.sid!!, home.placeId!!, 39.91, 116.41, 2, "新地址", "新家")
        assertEquals(listOf("新家"), changed.places!!.map { it.name })
        // The type given to save, 2, is what fetch reads back.
        assertEquals(2, repository.fetch(owner.sid!!, other.userId!!).places!!.single().type)

        // other cannot delete the place made for them and gets an ApiException. Fetching with
        // other's own session lists no places at all.
        assertThrows(ApiException::class.java) { repository.delete(other.sid!!, home.placeId!!) }
        assertEquals(0, repository.fetch(other.sid!!, other.userId!!).places!!.size)
        // The owner's delete returns the member's remaining list, now empty. The owner's own
        // school is untouched.
        assertEquals(emptyList<SavedPlace>(), repository.delete(owner.sid!!, home.placeId!!).places)
        assertEquals(listOf("学校"), repository.fetch(owner.sid!!, owner.userId!!).places!!.map { it.name })
    }
}
