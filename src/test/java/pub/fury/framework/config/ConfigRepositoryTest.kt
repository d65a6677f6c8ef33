/*
 * Checks that ConfigRepository fetches its settings from the stub backend. The connect helper
 * points the host setting at the stub server, sets HostModule up with a sid provider reading this
 * test's view model, and clears the static config so one test's result cannot leak into another.
 */
package pub.fury.framework.config

import androidx.test.core.app.ApplicationProvider
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.dialog.DeviceInfo
import com.syrezo.findme.BuildConfig
import core.base.data.result.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pub.fury.framework.host.HostModule

@RunWith(RobolectricTestRunner::class)
class ConfigRepositoryTest {
    private val viewModel = AccountViewModel()

    private fun connect() {
        System.setProperty("findme.host", AccountViewModelTest.server.url())
        HostModule.init(ApplicationProvider.getApplicationContext(), null, null, BuildConfig.bootHosts, { viewModel.sid }, {})
        ConfigRepository.config = null
    }

    @Test
    fun fetchFillsTheConfigForARegisteredSid() = runBlocking {
        connect()
        // Device registration followed by quickRegister gives the view model a sid and a user id.
        viewModel.registerDevice(DeviceInfo(androidId = "config-device"))
        viewModel.quickRegister()
        val result = ConfigRepository.fetch(viewModel.sid!!)
        assertTrue(result is ApiResult.Success)
        assertTrue(ConfigRepository.config!!.enabled)
        // The stub derives the secret from the user id, so user 42 would get "stub-secret-42".
        assertEquals("stub-secret-" + viewModel.userId, ConfigRepository.config!!.authConfig!!.secret)
    }

    @Test
    fun anUnknownSidFails() = runBlocking {
        connect()
        assertTrue(ConfigRepository.fetch("no-such-sid") is ApiResult.Error)
        // A failed fetch leaves the cleared config null.
        assertNull(ConfigRepository.config)
    }
}
