package pub.fury.service

import android.app.Application
import android.content.Intent
import pub.fury.im.imsdk.IMService

/** Starts the services a logged-in user keeps running (the chat service), in the app's main process only. */
class ServiceModule {
    fun initialize(app: Application, packageName: String, processName: String?) {
        if (processName == packageName) app.startService(Intent(app, IMService::class.java))
    }
}
