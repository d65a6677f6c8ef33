/*
 * Declares the Retrofit form POSTs for the notice lists, marking a notice read and the unread
 * count, each sent with the session sid.
 */
package app.notice.ui

import app.notice.NoticeListResponse
import app.notice.UnreadCount
import core.base.net.api.ApiResponse
import core.base.net.api.ServiceHub
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NoticeService {
    @FormUrlEncoded
    @POST("notice/list")
    fun queryNotices(@Field("sid") sid: String): Call<ApiResponse<NoticeListResponse>>

    @FormUrlEncoded
    @POST("notice/system_list")
    fun querySystemNotices(@Field("sid") sid: String): Call<ApiResponse<NoticeListResponse>>

    @FormUrlEncoded
    @POST("notice/read")
    fun setMsgRead(@Field("sid") sid: String, @Field("msg_id") msgId: Int): Call<ApiResponse<Unit>>

    @FormUrlEncoded
    @POST("notice/unread_count")
    fun unreadCount(@Field("sid") sid: String): Call<ApiResponse<UnreadCount>>

    companion object {
        // Returns the cached service at once, without waiting for ServiceHub.isReady as MeApi.get
        // does.
        fun instance(): NoticeService = ServiceHub.services()[NoticeService::class.java]
    }
}
