package core.account

import common.lib.data.auth.model.MobAuthResult
import core.base.net.api.ApiResponse
import core.base.net.api.ServiceHub
import kotlinx.coroutines.delay
import lib.base.account.remote.model.UserProfile
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Registration, login and the own profile. Form-encoded POSTs; each returns an unexecuted Call.
 */
interface AccountApi {
    @FormUrlEncoded
    @POST("account/device_register")
    fun registerDevice(
        @Field("auth_code") authCode: String,
        @Field("android_id") androidId: String,
        @Field("mac") mac: String,
        @Field("oaid") oaid: String,
        @Field("serial") serial: String,
        @Field("imei") imei: String,
        @Field("brand") brand: String,
        @Field("model") model: String
    ): Call<ApiResponse<DeviceRegistration>>

    @FormUrlEncoded
    @POST("account/quick_register")
    fun quickRegister(
        @Field("mobile") mobile: String,
        @Field("user_id") userId: Long,
        @Field("auth_code") authCode: String,
        @Field("type") type: Int,
        @Field("extra") extra: String
    ): Call<ApiResponse<QuickRegisterResult>>

    @FormUrlEncoded
    @POST("account/sms_code")
    fun sendSmsCode(@Field("mobile") mobile: String, @Field("country_code") countryCode: Int): Call<ApiResponse<Unit>>

    @FormUrlEncoded
    @POST("account/bind_mobile")
    fun bindMobile(
        @Field("mobile") mobile: String,
        @Field("sms_code") smsCode: String,
        @Field("user_id") userId: Long,
        @Field("auth_code") authCode: String,
        @Field("device_mobile") deviceMobile: String,
        @Field("country_code") countryCode: Int,
        @Field("type") type: Int
    ): Call<ApiResponse<LoginResult>>

    /** token is the one-key login SDK's token for the SIM's number. */
    @FormUrlEncoded
    @POST("account/one_key_login")
    fun oneKeyLogin(
        @Field("token") token: String,
        @Field("user_id") userId: Long,
        @Field("auth_code") authCode: String
    ): Call<ApiResponse<MobAuthResult>>

    @FormUrlEncoded
    @POST("profile/nickname")
    fun saveNickname(@Field("sid") sid: String, @Field("nickname") nickname: String): Call<ApiResponse<Unit>>

    /** url is the full upload address (ServiceHub.apiHost + "/profile/upload_photo?"). */
    @Multipart
    @POST
    fun uploadPhoto(@Url url: String, @Query("sid") sid: String, @Part file: MultipartBody.Part): Call<ApiResponse<UserProfile>>

    @FormUrlEncoded
    @POST("profile/avatar")
    fun updateAvatar(@Field("sid") sid: String, @Field("avatar_url") avatarUrl: String): Call<ApiResponse<Unit>>

    @FormUrlEncoded
    @POST("profile/delete")
    fun deleteUser(@Field("sid") sid: String): Call<ApiResponse<Unit>>

    companion object {
        // Waits in 50 ms steps until ServiceHub is ready; the service comes from its cache.
        suspend fun get(): AccountApi {
            while (!ServiceHub.isReady) delay(50)
            return ServiceHub.services()[AccountApi::class.java]
        }

        suspend fun getApi(): AccountApi = get()
    }
}
