/*
 * Declares form-encoded POST endpoints for a user's position history through Retrofit, and lazily
 * builds one shared implementation once the network service reports it is ready.
 */
package e.a.a.a.history

import core.base.net.api.ApiResponse
import core.base.net.api.ServiceHub
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TraceHistoryApi {

  @POST("position/group_list")
  @FormUrlEncoded
  fun getGroupList(@Field("sid") sid: String, @Field("user_id") userId: Long): Call<ApiResponse<GroupListResponse>>

  @POST("position/step_list")
  @FormUrlEncoded
  fun getStepList(@Field("sid") sid: String, @Field("group_id") groupId: String): Call<ApiResponse<PositionListResponse>>

  @POST("position/point/list")
  @FormUrlEncoded
  fun getPointList(@Field("sid") sid: String, @Field("user_id") userId: Long, @Field("begin_time") beginTime: Long, @Field("end_time") endTime: Long): Call<ApiResponse<PositionListResponse>>

  companion object {

    private lateinit var api: TraceHistoryApi

    // On first use, polls every 50 ms with no time limit until ServiceHub is ready, then creates
    // and caches the API; later calls return the cached instance without waiting.
    suspend fun get(): TraceHistoryApi {
      if (!::api.isInitialized) {
        val serviceHub = ServiceHub
        // 等待网络服务就绪后再创建接口
        while (true) {
          if (!serviceHub.isReady()) {
            delay(50)
          } else {
            break
          }
        }
        api = serviceHub.retrofit().create(TraceHistoryApi::class.java)
      }
      return api
    }
  }
}
