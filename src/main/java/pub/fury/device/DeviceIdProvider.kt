package pub.fury.device

import android.content.Context
import java.util.UUID

/** A random id made on first use and kept for the life of the installation. */
object DeviceIdProvider {
    fun getUuid(context: Context): String {
        val prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE)
        return prefs.getString("uuid", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("uuid", it).apply() }
    }
}
