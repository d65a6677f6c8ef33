/*
 * Fetches the app configuration with a form POST that carries the session id, and keeps the last
 * successful result in a volatile field. The channel and magaConfig accessors read from that
 * field. On success, the document is also serialized to JSON with Gson and written to the app's
 * config preferences under AppConfigLoader.KEY. A failed fetch leaves both the field and the
 * stored copy unchanged. Until a fetch succeeds, channels is empty and magaConfig is null.
 */
package pub.fury.framework.config

import app.account.AppGlobals
import app.util.apiCall
import com.google.gson.Gson
import core.base.data.result.ApiResult
import core.base.net.api.ApiResponse
import core.base.net.api.ServiceHub
import kit.app.pay.MagaConfig
import kit.app.pay.PayChannel
import kit.app.pay.PayData
import kit.app.pay.PaymentConfig
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The app configuration document; authConfig.secret unlocks the one-key login. */
class RemoteConfig(
    val enabled: Boolean = false,
    val isFree: Boolean = false,
    val authConfig: AuthConfig? = null,
    val serviceConfig: ServiceConfig? = null,
    val paymentConfig: PaymentConfig? = null,
    val channels: List<PayChannel>? = null,
    val data: PayData? = null,
    val magaConfig: MagaConfig? = null
)

class AuthConfig(val secret: String? = null)

class ServiceConfig(val customerService: CustomerService? = null)

class CustomerService(val id: Long = 0)

object ConfigRepository {
    interface Api {
        @FormUrlEncoded
        @POST("app/config")
        fun fetch(@Field("sid") sid: String): Call<ApiResponse<RemoteConfig>>
    }

    /** The last configuration fetched. */
    @Volatile var config: RemoteConfig? = null

    /** The payment channels on offer (the VIP dialog reads them as selectedChannels). */
    val channels: List<PayChannel> get() = config?.channels ?: emptyList()
    /**
     * Returns the same list as channels, recomputed from config on every read.
     */
    val selectedChannels get() = channels
    val magaConfig get() = config?.magaConfig

    suspend fun fetch(sid: String): ApiResult<RemoteConfig> =
        apiCall { ServiceHub.services()[Api::class.java].fetch(sid) }.also {
            if (it is ApiResult.Success) {
                config = it.value
                // configPrefs may be null; the safe calls then skip the write, and only the
                // in-memory field is updated.
                AppGlobals.configPrefs?.edit()?.putString(AppConfigLoader.KEY, Gson().toJson(it.value))?.apply()
            }
        }
}
