package pub.fury.framework.config

import android.content.Context
import com.google.gson.Gson

/** Puts the configuration fetched last time in place until ConfigRepository.fetch brings the current one. */
object AppConfigLoader {
    const val KEY = "app_config"

    fun load(context: Context) {
        val json = context.getSharedPreferences("config", Context.MODE_PRIVATE).getString(KEY, null) ?: return
        if (ConfigRepository.config == null) ConfigRepository.config = Gson().fromJson(json, RemoteConfig::class.java)
    }
}
