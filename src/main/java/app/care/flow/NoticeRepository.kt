package app.care.flow

import core.base.net.api.ApiResponse
import core.base.net.api.ServiceHub
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The care list and the answers to care invitations. */
interface NoticeRepository {
    @FormUrlEncoded
    @POST("care/list")
    fun fetchCareList(@Field("sid") sid: String): Call<ApiResponse<CareListResponse>>

    /** status: 1 agree, 2 refuse. */
    @FormUrlEncoded
    @POST("care/invite/answer")
    fun answerInvite(@Field("sid") sid: String, @Field("status") status: Int, @Field("id") id: Int): Call<ApiResponse<Unit>>

    /** code 0: both agreed, 1: only the caller asked, 2: no relation (message says why). */
    @FormUrlEncoded
    @POST("care/status")
    fun careStatus(@Field("sid") sid: String, @Field("mobile") mobile: String): Call<ApiResponse<CareStatus>>

    /** Asks the owner of mobile to be cared for: an invite notice and a care row for both. */
    @FormUrlEncoded
    @POST("care/request")
    fun requestCare(@Field("sid") sid: String, @Field("mobile") mobile: String): Call<ApiResponse<Unit>>

    @FormUrlEncoded
    @POST("care/place/sync")
    fun syncPlaces(@Field("sid") sid: String, @Field("enabled") enabled: Boolean, @Field("user_id") id: Int): Call<ApiResponse<Unit>>

    @FormUrlEncoded
    @POST("care/remark")
    fun remark(@Field("sid") sid: String, @Field("user_id") userId: Long, @Field("remark") remark: String): Call<ApiResponse<Unit>>

    @FormUrlEncoded
    @POST("care/remove")
    fun remove(@Field("sid") sid: String, @Field("user_id") userId: Long): Call<ApiResponse<Unit>>

    companion object {
        fun getInstance(): NoticeRepository = ServiceHub.services()[NoticeRepository::class.java]
    }
}
