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

    companion object {
        fun getInstance(): NoticeRepository = ServiceHub.services()[NoticeRepository::class.java]

        fun instance() = getInstance()
    }
}
