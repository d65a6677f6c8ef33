/*
 * Declares the form POST that fetches an order's status, served from the ServiceHub cache.
 */
package app.order

import core.base.net.api.ApiResponse
import core.base.net.api.ServiceHub
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** status 1: paid. */
class OrderStatus(val orderNo: String = "", val status: Int = 0)

interface QueryOrderClient {
    /**
     * Unlike the notice and profile calls, sid may be null here.
     */
    @FormUrlEncoded
    @POST("order/query")
    fun query(@Field("sid") sid: String?, @Field("order_no") orderNo: String): Call<ApiResponse<OrderStatus>>

    companion object {
        fun getInstance(): QueryOrderClient = ServiceHub.services()[QueryOrderClient::class.java]
    }
}
