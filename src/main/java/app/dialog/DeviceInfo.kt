package app.dialog

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import app.account.AppGlobals

/** The identifiers the device registration sends; a value the system does not give is null. */
class DeviceInfo(
    val androidId: String? = null,
    val macAddress: String? = null,
    val oaid: String? = null,
    val serial: String? = null,
    val imei: String? = null
) {
    companion object {
        /** This device's identifiers (needs AppGlobals.context for the Android id). */
        @JvmStatic
        val mobileDeviceInfo: DeviceInfo
            @SuppressLint("HardwareIds")
            get() = DeviceInfo(
                AppGlobals.context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) },
                serial = Build.SERIAL.takeIf { it != Build.UNKNOWN }
            )
    }
}
