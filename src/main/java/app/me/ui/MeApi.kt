package app.me.ui

import core.base.net.api.ApiResponse
import core.base.net.api.ServiceHub
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MeApi {
    @FormUrlEncoded
    @POST("profile/detail")
    fun fetchDetail(@Field("sid") sid: String): Call<ApiResponse<UserDetailResult>>

    companion object {
        // Waits in 50 ms steps until ServiceHub is ready; the service comes from its cache.
        suspend fun get(): MeApi {
            while (!ServiceHub.isReady) delay(50)
            return ServiceHub.services()[MeApi::class.java]
        }
    }
}
