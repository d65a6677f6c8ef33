package pub.fury.framework.host

import android.app.Application
import core.base.net.api.ServiceHub

object HostModule {
    /**
     * Points the network layer at hosts; sid and logout are evaluated on each use.
     */
    fun init(
        app: Application, channel: Any?, processName: String?, hosts: String,
        sid: () -> String?, logout: suspend () -> Unit
    ) {
        ServiceHub.init(hosts, sid, logout)
    }
}
