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
        private lateinit var api: MeApi

        suspend fun get(): MeApi {
            if (!::api.isInitialized) {
                while (!ServiceHub.isReady) delay(50)
                api = ServiceHub.retrofit.create(MeApi::class.java)
            }
            return api
        }
    }
}
