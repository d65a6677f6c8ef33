/*
 * Declares Retrofit form-encoded POST endpoints for SOS contacts and alerts. Each takes the
 * session token as the sid field and returns a Call wrapping ApiResponse. Callers get the
 * implementation through getApi, which creates it lazily from ServiceHub once that layer reports
 * ready.
 */
package app.sos.api

import kotlinx.coroutines.delay
import core.base.net.api.ApiResponse
import core.base.net.api.ServiceHub
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SosApi {

    //联系人列表
    @POST("care/sos/contact/list")
    @FormUrlEncoded
    fun fetchContacts(@Field("sid") sessionToken: String): Call<ApiResponse<ContactListResult>>

    //添加联系人
    @POST("care/sos/contact/add")
    @FormUrlEncoded
    fun addContact(@Field("sid") sessionToken: String, @Field("user_id") userId: Long?, @Field("phone") emergencyContact: String?): Call<ApiResponse<Unit>>

    //删除联系人
    @POST("care/sos/contact/del")
    @FormUrlEncoded
    fun deleteContact(@Field("sid") sessionToken: String, @Field("user_id") contactId: Long): Call<ApiResponse<Unit>>

    //发送报警
    @POST("care/sos")
    @FormUrlEncoded
    fun sendSosAlert(
        @Field("sid") sessionToken: String,
        @Field("lat") latitude: Float,
        @Field("lng") longitude: Float,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("street") streetName: String,
        @Field("address") addressDetail: String
    ): Call<ApiResponse<Unit>>


    companion object {

        private lateinit var api: SosApi

        // Polls readiness every 50 ms with no upper bound, suspending rather than blocking the
        // caller.
        suspend fun getApi(): SosApi {
            if (!::api.isInitialized) {
                // wait until the network layer has been set up
                while (!ServiceHub.isReady()) {
                    delay(50)
                }
                api = ServiceHub.retrofit().create(SosApi::class.java)
            }
            return api
        }
    }
}
