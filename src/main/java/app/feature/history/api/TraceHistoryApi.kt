/*
 * Declares a form-encoded POST endpoint that fetches trace points for one user between a begin and
 * an end time. The companion's get() builds a single shared implementation from ServiceHub's
 * Retrofit on first use and suspends until ServiceHub reports it is ready.
 */
package app.feature.history.api

import core.base.net.api.ApiResponse
import core.base.net.api.ServiceHub
import e.a.a.a.history.TracePoint
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TraceHistoryApi {

    companion object {

        lateinit var api: TraceHistoryApi

        suspend fun get(): TraceHistoryApi {
            // Polls every 50 ms with no time limit, so the caller stays suspended for as long as
            // ServiceHub.isReady is false.
            if (!::api.isInitialized) {
                // wait until the service hub is ready before creating the api
                while (!ServiceHub.isReady) {
                    delay(50)
                }

                api = ServiceHub.retrofit.create(
                    TraceHistoryApi::class.java
                )
            }
            return api
        }
    }

    @FormUrlEncoded
    @POST("position/point/list")
    fun getPositionList(
        @Field("sid") sid: String,
        @Field("user_id") userId: Long,
        @Field("begin_time") beginTime: Long,
        @Field("end_time") endTime: Long
    ): Call<ApiResponse<TracePoint>>
}
