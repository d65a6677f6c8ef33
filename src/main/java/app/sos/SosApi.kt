/*
 * Retrofit endpoints for emergency contacts, each a form-encoded POST that sends the session id as
 * "sid" and returns an ApiResponse call. The companion takes the implementation from ServiceHub's
 * container once and caches it, so callers should use getApi.
 */
package app.sos

import core.base.net.api.ApiResponse
import core.base.net.api.ServiceHub
import app.sos.api.ContactListResult
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * SosApi
 *
 */
interface SosApi {

  //获取紧急联系人列表
  @FormUrlEncoded
  @POST("care/sos/contact/list")
  fun getContactList(
    @Field("sid") sid: String
  ): Call<ApiResponse<ContactListResult>>

  //删除紧急联系人
  @FormUrlEncoded
  @POST("care/sos/contact/del")
  fun deleteContact(
    @Field("sid") sid: String,
    @Field("user_id") userId: Long
  ): Call<ApiResponse<Unit>>

  //添加紧急联系人
  @FormUrlEncoded
  @POST("care/sos/contact/add")
  fun addContact(
    @Field("sid") sid: String,
    @Field("user_id") userId: Long?,
    @Field("phone") phone: String
  ): Call<ApiResponse<Unit>>

  companion object {

    lateinit var api: SosApi

    /**
     * Creates the API on first use, waiting until the service hub is ready.
     */
    suspend fun getApi(): SosApi {
      if (!::api.isInitialized) {
        ServiceHub.instance.let {
          // Polls every 50 ms with no timeout, so the caller stays suspended until the hub reports
          // ready.
          while (!it.isReady()) {
            delay(50)
          }
          api = it.container.get(SosApi::class.java)
        }
      }
      return api
    }
  }
}
