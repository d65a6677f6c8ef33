package app.payment

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.checkout.web.CheckoutWebFragment
import app.dialog.DeviceInfo
import app.order.QueryOrderClient
import app.util.apiCall
import com.syrezo.findme.BuildConfig
import core.base.data.result.ApiResult
import core.base.net.api.ServiceHub
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import lib.base.framework.host.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pub.fury.framework.host.HostModule
import pub.fury.pay.OrderApi
import pub.fury.pay.PayManager
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    private val viewModel = AccountViewModel()
    private val server = AccountViewModelTest.server

    @Before
    fun login() {
        System.setProperty("findme.host", server.url())
        HostModule.init(ApplicationProvider.getApplicationContext(), null, null, BuildConfig.bootHosts, { viewModel.sid }, {})
        runBlocking { viewModel.registerDevice(DeviceInfo(androidId = "pay-" + System.nanoTime())); viewModel.quickRegister() }
    }

    private fun isVip() = runBlocking { (viewModel.getUserInfo() as ApiResult.Success).value.vip.isVip }

    private fun status(orderNo: String) =
        runBlocking { (apiCall { sid -> QueryOrderClient.getInstance().query(sid, orderNo) } as ApiResult.Success).value.status }

    /** Waits, running the main looper, until condition holds (the calls run on other threads). */
    private fun <T> await(value: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun anOrderStaysUnpaidUntilTheBuyerConfirmsThenTheQueryMakesHimVip() {
        val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        PayManager.register("alipay", DetailNavigatorFactory(activity))
        val charge = GlobalScope.async(Dispatchers.Main, CoroutineStart.UNDISPATCHED) {
            PayManager.chargeVip("alipay", "s-ali", "vip_month", viewModel.sid!!, activity.dialogHost, "charge")
        }
        val page = await { activity.supportFragmentManager.fragments.filterIsInstance<CheckoutWebFragment>().firstOrNull() }
        val payUrl = page.requireArguments().getString("url")!!
        val orderNo = payUrl.substringAfter("order_no=")
        assertEquals(0, status(orderNo))
        assertFalse(isVip())

        // The pay page alone pays nothing; the buyer's confirm does.
        URL(payUrl).readText()
        assertEquals(0, status(orderNo))
        URL("$payUrl&confirm=1").readText()
        activity.dialogHost.handleBackPress()

        val result = await { charge.takeIf { it.isCompleted }?.getCompleted() }
        assertTrue(result is ApiResult.Success)
        assertEquals(1, status(orderNo))
        assertTrue(isVip())
        assertEquals(30, runBlocking { (viewModel.getUserInfo() as ApiResult.Success).value.vip.days })
    }

    @Test
    fun theQueryOfAnUnpaidOrderStopsAfterMaxAttempts() {
        val order = runBlocking {
            apiCall { sid -> ServiceHub.services()[OrderApi::class.java].create(sid, "vip_year", "wxpay", "s-wx", "charge") }
        } as ApiResult.Success
        val dialog = QueryOrderDialog().apply { maxAttempts = 2 }
        assertEquals(listOf(false, false), runBlocking { dialog.poll(order.value.orderNo).toList() })
        assertEquals(2, dialog.queryCount)
        assertFalse(isVip())
    }
}
