package core.base.net.api

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the backend's Retrofit, the session id provider and the logout hook. The API accessors
 * wait until init has run.
 */
object ServiceHub {
    @Volatile private var retrofitInstance: Retrofit? = null

    /** The backend's base address, without a trailing slash. */
    var apiHost: String = ""
        private set
    @Volatile var sidProvider: () -> String? = { null }
    @Volatile var onLogout: suspend () -> Unit = {}

    @get:JvmName("isReadyProperty")
    val isReady: Boolean get() = retrofitInstance != null
    fun isReady(): Boolean = retrofitInstance != null

    @get:JvmName("retrofitProperty")
    val retrofit: Retrofit get() = retrofitInstance!!
    fun retrofit(): Retrofit = retrofit

    val instance: ServiceHub get() = this
    val container: Services get() = Services
    fun services(): Services = Services

    fun sid(): String? = sidProvider()

    fun init(host: String, sid: () -> String?, logout: suspend () -> Unit) {
        apiHost = host.trimEnd('/')
        sidProvider = sid
        onLogout = logout
        Services.clear()
        retrofitInstance = Retrofit.Builder().baseUrl("$apiHost/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpClient())
            // As on Android: enqueue's callbacks run on the main thread, whatever the host.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
    }

    /** One service instance per API interface. */
    object Services {
        private val cache = ConcurrentHashMap<Class<*>, Any>()

        @Suppress("UNCHECKED_CAST")
        operator fun <S> get(cls: Class<S>): S = cache.getOrPut(cls) { retrofit.create(cls) as Any } as S

        internal fun clear() = cache.clear()
    }
}
