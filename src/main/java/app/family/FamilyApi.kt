/*
 * Declares the family endpoints as Retrofit form-encoded POST calls. Each call sends the sid
 * field, and join also sends the code. A single implementation is created lazily from ServiceHub's
 * Retrofit and cached. Callers reach it only through the suspending get(), which waits for the hub
 * before the first creation.
 */
package app.family

import app.family2.FamilyCodeResp
import app.family2.FamilyMemberResp
import core.base.net.api.ApiResponse
import core.base.net.api.ServiceHub
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FamilyApi {
    @FormUrlEncoded
    @POST("family/code")
    fun fetchCode(@Field("sid") sid: String): Call<ApiResponse<FamilyCodeResp>>

    @FormUrlEncoded
    @POST("family/create")
    fun createFamily(@Field("sid") sid: String): Call<ApiResponse<Unit>>

    @FormUrlEncoded
    @POST("family/dismiss")
    fun dismissFamily(@Field("sid") sid: String): Call<ApiResponse<Unit>>

    @FormUrlEncoded
    @POST("family/join")
    fun joinFamily(
        @Field("sid") sid: String,
        @Field("code") code: String,
    ): Call<ApiResponse<Unit>>

    @FormUrlEncoded
    @POST("family/exit")
    fun exitFamily(@Field("sid") sid: String): Call<ApiResponse<Unit>>

    @FormUrlEncoded
    @POST("family/members")
    fun fetchMembers(@Field("sid") sid: String): Call<ApiResponse<FamilyMemberResp>>

    companion object {
        private lateinit var api: FamilyApi

        // Suspends rather than blocks while waiting, and does not return until the hub reports
        // ready.
        suspend fun get(): FamilyApi {
            if (!::api.isInitialized) {
                val hub = ServiceHub
                // Wait until the service hub has been set up before creating the API.
                while (!hub.isReady) delay(50)
                // The instance is stored in api, so later calls skip the polling and return it at
                // once.
                api = hub.retrofit.create(FamilyApi::class.java)
            }
            return api
        }
    }
}
