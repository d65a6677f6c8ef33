package pub.fury.im.imsdk

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.im.sdk.core.IMClient

/** Holds the one chat client of the process for the screens bound to it; the connection ends with the service. */
class IMService : Service() {

    inner class LocalBinder : Binder() {
        fun getService(): IMService = this@IMService
    }

    private val binder = LocalBinder()

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        client.close()
        super.onDestroy()
    }

    companion object {
        val client = IMClient()
    }
}
