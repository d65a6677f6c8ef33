package pub.fury.auth.onekey

import android.content.Context
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import core.base.data.result.ApiException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** The carrier one-key login: set up once with the config's secret, then asked for the SIM number's token. */
object OneKeyLoginHelper {
    private var helper: PhoneNumberAuthHelper? = null

    val isReady: Boolean get() = helper != null

    fun init(context: Context, secret: String, config: AuthUIConfig) {
        helper = PhoneNumberAuthHelper.getInstance(context, secret, config)
    }

    /** The token the backend exchanges for the SIM number's account; throws when the carrier gives none. */
    suspend fun getToken(context: Context): String {
        val sdk = helper ?: throw ApiException(-1, "one-key login not ready")
        return suspendCancellableCoroutine { cont ->
            sdk.getLoginToken(context, 5000, object : TokenResultListener {
                override fun onTokenSuccess(token: String) = cont.resume(token)
                override fun onTokenFailed(reason: String) = cont.resumeWithException(ApiException(-1, reason))
            })
        }
    }
}
