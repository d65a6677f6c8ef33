/*
 * Checks order polling against the stub server. Before each test a fresh account logs in; the test
 * then creates an order, leaves it unpaid and collects QueryOrderDialog.poll until it stops. The
 * flow emits one result per query, so its length matches queryCount and maxAttempts.
 */
package app.payment

import androidx.test.core.app.ApplicationProvider
import app.account.AccountViewModel
import app.account.AccountViewModelTest
import app.dialog.DeviceInfo
import app.util.apiCall
import com.syrezo.findme.BuildConfig
import core.base.data.result.ApiResult
import core.base.net.api.ServiceHub
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pub.fury.framework.host.HostModule
import pub.fury.pay.OrderApi

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    private val viewModel = AccountViewModel()
    private val server = AccountViewModelTest.server

    @Before
    fun login() {
        // Must come before HostModule.init so requests go to the stub server.
        System.setProperty("findme.host", server.url())
        HostModule.init(ApplicationProvider.getApplicationContext(), null, null, BuildConfig.bootHosts, { viewModel.sid }, {})
        runBlocking { viewModel.registerDevice(DeviceInfo(androidId = "pay-" + System.nanoTime())); viewModel.quickRegister() }
    }

    /**
     * Casting to Success makes any failed call fail the test.
     */
    private fun isVip() = runBlocking { (viewModel.getUserInfo() as ApiResult.Success).value.vip.isVip }

    @Test
    fun theQueryOfAnUnpaidOrderStopsAfterMaxAttempts() {
        val order = runBlocking {
            apiCall { sid -> ServiceHub.services()[OrderApi::class.java].create(sid, "vip_year", "wxpay", "s-wx", "charge") }
        } as ApiResult.Success
        // Two attempts keep the test short, and each query on the unpaid order answers false.
        val dialog = QueryOrderDialog().apply { maxAttempts = 2 }
        assertEquals(listOf(false, false), runBlocking { dialog.poll(order.value.orderNo).toList() })
        assertEquals(2, dialog.queryCount)
        assertFalse(isVip())
    }
}
