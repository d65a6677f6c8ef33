package app.location

import android.content.Context
import android.os.Looper
import android.util.Log
import app.util.apiCall
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import core.base.data.result.ApiResult
import core.base.net.api.ServiceHub
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The device's location for the whole app: MainActivity hands it the location manager and starts
 * it; screens register callbacks for each fix and read lastLocation. While a session exists, every
 * fix is reported to the backend (position/report).
 */
object LocationHolder : TencentLocationListener {
    private const val TAG = "LOCATION_HOLDER"
    private const val INTERVAL = 10_000L

    var context: Context? = null
    var locationManager: TencentLocationManager? = null
    @JvmField var lastLocation: TencentLocation? = null
    val callbacks = CopyOnWriteArrayList<(TencentLocation) -> Unit>()

    fun addCallback(callback: (TencentLocation) -> Unit) {
        callbacks.addIfAbsent(callback)
    }

    fun removeCallback(callback: (TencentLocation) -> Unit) {
        callbacks.remove(callback)
    }

    /** Continuous fixes, every INTERVAL ms until stop. */
    fun start() {
        locationManager?.requestLocationUpdates(TencentLocationRequest.create().setInterval(INTERVAL), this)
    }

    /** One fresh fix now. */
    fun startLocation() {
        locationManager?.requestSingleFreshLocation(TencentLocationRequest.create(), this, Looper.getMainLooper())
    }

    fun stop() {
        locationManager?.removeUpdates(this)
    }

    fun destroy() {
        locationManager = null
        context = null
    }

    override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
        if (location == null || error != TencentLocation.ERROR_OK) {
            Log.w(TAG, "no location: $error $reason")
            return
        }
        // Callbacks see the previous fix as lastLocation while they run.
        callbacks.forEach { it(location) }
        lastLocation = location
        if (!ServiceHub.sid().isNullOrEmpty()) {
            GlobalScope.launch {
                val result = apiCall { sid ->
                    LocationApi.get().reportPosition(sid, location.latitude, location.longitude, location.province, location.city, location.street, location.address)
                }
                if (result is ApiResult.Error) Log.w(TAG, "position report failed: ${result.message}")
            }
        }
    }

    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {
    }
}
