package app.im.sdk.core.callback

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pb.Conversation
import pub.fury.im.imsdk.IMService
import pub.fury.im.imsdk.impl.IMBaseActivity
import java.net.Socket

/** Hands a failed connection to the activity, which decides whether to reconnect; runs in scope, else the activity's. */
class ConnectCallback(private val scope: CoroutineScope?, private val activity: IMBaseActivity) : (Exception?, Socket?) -> Unit {
    override fun invoke(e: Exception?, socket: Socket?) {
        if (e == null) Log.i("OKIM", "Connected.")
        else (scope ?: activity).launch { IMBaseActivity.onConnectError(activity, e, socket) }
    }
}

/** Passes each message from the server to the activity's view model, on the main thread, for the service's client's user. */
class MessageCallback(private val scope: CoroutineScope?, private val activity: IMBaseActivity) : (Conversation.ChatMessage) -> Unit {
    override fun invoke(message: Conversation.ChatMessage) {
        (scope ?: activity).launch { activity.chatViewModel.receive(message, IMService.client.uid) }
    }
}

class ReconnectCallback(private val activity: IMBaseActivity) : (Int) -> Unit {
    override fun invoke(attempt: Int) {
        Log.i("OKIM", "${activity.javaClass.simpleName} reconnecting, attempt $attempt")
    }
}

/** Reports the login to the activity and, once logged in, lets it load its data. */
class LoginCallback(private val activity: IMBaseActivity) : (Boolean, Long?) -> Unit {
    override fun invoke(isLoginSuccess: Boolean, uid: Long?) {
        activity.launch {
            activity.onLoginStateChange(isLoginSuccess, uid)
            if (isLoginSuccess) activity.loadData()
        }
    }
}

/** Reconnects the chat client when a network comes back while it is logged out. */
class NetworkWatcher(private val activity: IMBaseActivity) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        activity.launch { activity.getIMClient()?.takeIf { it.uid == null }?.reconnect() }
    }
}
