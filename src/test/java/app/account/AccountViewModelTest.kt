/*
 * Drives AccountViewModel against a stub server that is started lazily on a free port and shared
 * through the companion, so other test classes reuse the same server and its store. Before each
 * test, the host property points at that server, and the network layer is initialized with the
 * view model's current sid and a hook that counts logouts. The tests cover quick registration, SMS
 * binding with right and wrong codes, an unknown sid reaching the logout hook, and the mapping of
 * envelope codes and HTTP failures to errors.
 */
package app.account

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dialog.DeviceInfo
import app.util.apiCallNoSid
import app.util.asApiResult
import com.syrezo.findme.BuildConfig
import core.base.data.result.ApiException
import core.base.data.result.ApiResult
import core.base.net.api.ApiResponse
import core.base.net.api.ServiceHub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pub.fury.framework.host.HostModule
import retrofit2.Call
import retrofit2.http.GET
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class AccountViewModelTest {
    private val viewModel = AccountViewModel()
    private var logouts = 0

    @Before
    fun connect() {
        System.setProperty("findme.host", server.url())
        HostModule.init(ApplicationProvider.getApplicationContext(), null, null, BuildConfig.bootHosts,
            { viewModel.sid }, { logouts++ })
    }

    /**
     * Registers the device and then quick-registers; both must succeed, and this is what gives the
     * view model a sid for the calls that follow.
     */
    private fun registered(device: String) = runBlocking {
        assertTrue(viewModel.registerDevice(DeviceInfo(androidId = device)) is ApiResult.Success)
        assertTrue(viewModel.quickRegister() is ApiResult.Success)
    }

    /**
     * Runs the work posted to the main looper, so values set by the calls are visible before the
     * assertions read them.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun quickRegistrationGivesASidAndGetUserInfoFillsTheProfile() {
        registered("device-a")
        assertNotNull(viewModel.sid)
        val detail = runBlocking { viewModel.getUserInfo() } as ApiResult.Success
        idle()
        assertEquals(viewModel.userId, detail.value.user.id)
        assertEquals(viewModel.userId, viewModel.userInfo.value!!.id)
        assertFalse(viewModel.userDetail.value!!.verified)
    }

    @Test
    fun bindMobileTakesOnlyTheCodeTheServerSent() {
        registered("device-b")
        val phone = "13912345678"
        runBlocking { assertTrue(viewModel.sendSmsCode(phone, 86) is ApiResult.Success) }
        val sent = server.store.smsCodes[phone]!!
        // Picks a code that always differs from the stored one: 0000, or 1111 when 0000 is the
        // code that was sent.
        val wrong = if (sent == "0000") "1111" else "0000"

        val failed = runBlocking { viewModel.bindMobile(phone, wrong, 86, 1, DeviceInfo()) }
        assertEquals("验证码错误", (failed as ApiResult.Error).message)
        assertFalse(viewModel.isBound())

        assertTrue(runBlocking { viewModel.bindMobile(phone, sent, 86, 1, DeviceInfo()) } is ApiResult.Success)
        idle()
        assertTrue(viewModel.isBound())
        assertEquals(phone, viewModel.userInfo.value!!.mobile)
    }

    @Test
    fun anUnknownSidReachesTheLogoutHook() {
        viewModel.setUserId(1)
        // A sid the server does not know; the call is expected to fail with code 401 and to call
        // the logout hook exactly once.
        viewModel.sid = "expired"
        val result = runBlocking { viewModel.getUserInfo() }
        idle()
        assertEquals(401, ((result as ApiResult.Error).error as ApiException).code)
        assertEquals(1, logouts)
    }

    interface Files {
        @GET("static/avatar/404.png")
        fun missing(): Call<ApiResponse<Unit>>
    }

    @Test
    fun envelopeCodesAndHttpFailuresBecomeErrors() {
        val refused = ApiResponse<Unit>(400, "bad mobile").asApiResult() as ApiResult.Error
        assertEquals("bad mobile", refused.message)
        // Requests a path the server does not serve; the HTTP 404 status is expected to arrive as
        // the ApiException code.
        val http = runBlocking { apiCallNoSid { ServiceHub.retrofit.create(Files::class.java).missing() } }
        assertEquals(404, ((http as ApiResult.Error).error as ApiException).code)
    }

    companion object {
        /**
         * Lazy, so the server starts on first use from whichever test class touches it first; port
         * 0 lets the system choose a free port.
         */
        val server: StubServer by lazy { StubServer.start(0) }
    }
}
