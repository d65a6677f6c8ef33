/*
 * Declares a Retrofit call that posts a form field sid to profile/announcement. The companion
 * builds one shared instance on first use, after ServiceHub reports it is ready.
 */
package app.notice

import core.base.net.api.ApiResponse
import core.base.net.api.ServiceHub
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NoticeApi {
    @FormUrlEncoded
    @POST("profile/announcement")
    fun fetchAnnouncement(@Field("sid") sid: String): Call<ApiResponse<NoticeData>>

    companion object {
        private lateinit var api: NoticeApi

        suspend fun get(): NoticeApi {
            if (!::api.isInitialized) {
                val serviceHub = ServiceHub
                // Poll until the service hub is ready before creating the API
                while (!serviceHub.isReady()) {
                    // Rechecks every 50 ms with no timeout, so get() suspends for as long as the
                    // hub stays not ready.
                    delay(50)
                }
                api = serviceHub.retrofit().create(NoticeApi::class.java)
            }
            return api
        }
    }

}
