package pub.fury.pay

import app.payment.QueryOrderDialog
import app.util.apiCall
import core.base.data.result.ApiException
import core.base.data.result.ApiResult
import core.base.net.api.ApiResponse
import core.base.net.api.ServiceHub
import core.navigation.NavigatorFactory
import lib.base.framework.host.DialogHost
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** A created order: its pay page (url, opened with the referer) and the number it is queried by. */
class PaymentInfo(val orderNo: String = "", val orderId: String? = null, val url: String? = null, val referer: String? = null)

interface OrderApi {
    @FormUrlEncoded
    @POST("order/create")
    fun create(
        @Field("sid") sid: String, @Field("product_id") productId: String, @Field("pay_type") payType: String,
        @Field("seller_id") sellerId: String?, @Field("source") source: String
    ): Call<ApiResponse<PaymentInfo>>
}

/** The payment channels by pay type ("alipay", "wxpay", "beifubao"), registered at start-up. */
object PayManager {
    private val factories = HashMap<String, NavigatorFactory>()

    fun register(payType: String, factory: NavigatorFactory) {
        factories[payType] = factory
    }

    /**
     * Creates the order, takes the buyer to the pay type's page, then queries the order: the order
     * once it is paid, an error otherwise.
     */
    suspend fun chargeVip(
        payType: String, sellerId: String?, productId: String, token: String, host: DialogHost?, source: String
    ): ApiResult<PaymentInfo> {
        val factory = factories[payType] ?: return ApiResult.ApiResultError(ApiException("不支持的支付方式"))
        val order = apiCall { ServiceHub.services()[OrderApi::class.java].create(token, productId, payType, sellerId, source) }
        if (order !is ApiResult.Success) return order
        factory.create().navigate(order.value, host)
        val paid = host?.showForResult(QueryOrderDialog.newInstance(order.value.orderNo))
        return if (paid == true) order else ApiResult.ApiResultError(ApiException("订单未支付"))
    }
}
