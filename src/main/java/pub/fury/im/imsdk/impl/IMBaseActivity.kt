/*
 * Base screen that binds to IMService, wires the client reached through IMService.client to
 * callbacks built on this activity, and clears most of those callbacks again on unbind.
 * getIMClient only returns the client once onServiceConnected has set imService, so binding must
 * finish before any client call has effect. Process-wide resume and stop events flip the
 * foreground flags, and a stop also unbinds. A login change either rebuilds the chat list and
 * message cache from ChatStorage into chatViewModel, or clears that cache and asks for a
 * reconnect. onConnectError reads isLoggedIn and isForeground to decide whether a socket or JSON
 * error leads to a reconnect.
 */
package pub.fury.im.imsdk.impl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.im.sdk.core.IMClient
import app.im.sdk.core.IMViewModel
import app.im.sdk.core.storage.ChatStorage
import app.im.sdk.core.callback.ClientCallbacks
import app.im.sdk.core.callback.ConnectCallback
import app.im.sdk.core.callback.LoginCallback
import app.im.sdk.core.callback.MessageCallback
import app.im.sdk.core.callback.NetworkWatcher
import app.im.sdk.core.callback.ReconnectCallback
import core.ui.BaseActivity
import com.google.gson.JsonParseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pb.Conversation
import pub.fury.im.imsdk.IMService
import java.net.Socket
import java.net.SocketException

@Suppress("unused", "MemberVisibilityCanBePrivate")
abstract class IMBaseActivity : BaseActivity(), LifecycleObserver {
    /**
     * Holds the bindService result, so unbindService is only called for a binding that was
     * actually made; unbinding a connection that was never bound throws IllegalArgumentException.
     */
    private var isBound = false
    private var imService: IMService? = null
    /**
     * Both flags are read only by onConnectError, where they decide whether a reconnect is tried.
     */
    private var isForeground: Boolean = false
    private var isLoggedIn: Boolean = false

    abstract suspend fun loadData()

    abstract fun showMessage(message: Conversation.ChatMessage)

    abstract fun shouldShowMessage(message: Conversation.ChatMessage): Boolean

    open fun onClientReady(it: IMClient) { }

    fun bindIMService() {
        // bindService returns before the service connects, so getIMClient stays null until
        // onServiceConnected runs.
        isBound = bindService(
            Intent(this, IMService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
        Log.i("OKIM", "Binding.")
    }

    fun unbindIMService() {
        if (isBound) {
            try {
                // The callbacks are cleared while imService is still set, because after the next
                // lines getIMClient returns null and could no longer reach the client.
                getIMClient()?.run {
                    connectCallback = null
                    disconnectCallback = null
                    loginCallback = null
                    reconnectCallback = null
                }
            } catch (e: RemoteException) {
            }
            unbindService(serviceConnection)
            isBound = false
            imService = null
        }
        Log.i("OKIM", "Unbinding.")
    }

    /**
     * Returns null until onServiceConnected has run and again once unbound, so callers cannot reach
     * the client while its callbacks are not installed.
     */
    fun getIMClient(): IMClient? = if (imService != null) IMService.client else null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Only works for a binder of type IMService.LocalBinder; any other binder throws
            // ClassCastException here.
            imService = (service as IMService.LocalBinder).getService()
            Log.i("OKIM", "Connected to service")
            getIMClient()?.also {
                it.connectCallback = ConnectCallback(null, this@IMBaseActivity)
                // In the app's scope: a message that comes once this screen is gone is still stored and counted.
                it.messageCallback = MessageCallback(application as? CoroutineScope, this@IMBaseActivity)
                it.reconnectCallback = ReconnectCallback(this@IMBaseActivity)
                it.loginCallback = LoginCallback(this@IMBaseActivity)
                it.disconnectCallback = ClientCallbacks.NO_OP

                // Runs after every callback is installed, so subclasses get a fully wired client.
                onClientReady(it)
            }
        }

        override fun onServiceDisconnected(className: ComponentName) {
            // Called only when the connection is lost unexpectedly; getIMClient then returns null
            // until the service connects again.
            imService = null
            Log.i("OKIM", "Disconnected to service")
        }
    }

    fun onLoginStateChange(isLoginSuccess: Boolean, uid: Long?) {
        // Set before the null-uid return, so onConnectError sees the new login state even when
        // nothing is loaded.
        isLoggedIn = isLoginSuccess
        if (isLoginSuccess) {
            getIMClient()?.also {
                it.isRunning = false
                it.reset()
            }
            // With a null uid the client is still reset, but no chats or messages are loaded.
            uid ?: return
            val viewModel = chatViewModel
            val cacheManager = viewModel.cacheManager
            ChatStorage.loadChats(uid).also {
                Log.i("IMViewModel", "load chat list from storage, size:${it.size}")
                cacheManager.updateChatList(it)
            }
            // Read back from cacheManager after the update, so the view model gets what the cache
            // holds rather than the raw storage list.
            val chatList = cacheManager.getChatListValues()
            viewModel.updateChatList(chatList)

            Log.i("IMViewModel", "load chat message list from storage")
            // One storage read per chat: for three chats, three loadMessages calls, each cached
            // and notified before the next.
            chatList.forEach { chat ->
                ChatStorage.loadMessages(uid, chat.chatId).also {
                    Log.i("IMViewModel", "load chat message list for [${chat.user.nickname}] chatId:${chat.chatId} " +
                            "uid:$uid size:${it.size}")
                    cacheManager.cacheMessages(chat.chatId, it)
                    viewModel.notifyMessage(chat.chatId, it)
                }
            }
            viewModel.refresh()
        } else {
            val viewModel = chatViewModel
            Log.i("IMViewModel", "clear message cache and notify")
            viewModel.cleanupCache()
            // reconnect is a suspend call, so it runs in a coroutine; while unbound getIMClient is
            // null and nothing happens.
            launch { getIMClient()?.reconnect() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access creates the lazy networkCallback; onDestroy unregisters that same
        // instance.
        launchWithContext { registerNetworkCallback(activity = this@IMBaseActivity, context = this) }

        // The lambda is evaluated on each use, so the view model gets null while unbound instead
        // of a stale client.
        chatViewModel.clientProvider = { getIMClient() }
        chatViewModel.newMessage.observe(this, {
            if (shouldShowMessage(it)) {
                showMessage(it)
            }
        })
        // Registered on the process lifecycle, so ON_STOP and ON_RESUME follow the whole app
        // rather than this screen; onDestroy removes it so the destroyed activity is no longer
        // referenced.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    val chatViewModel: IMViewModel by viewModels()

    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        (getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
            ?.run { unregisterNetworkCallback(networkCallback) }
    }

    private val networkCallback by lazy { NetworkWatcher(this) }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        isForeground = false
        // The client flag must be set before unbinding, since afterwards getIMClient returns null.
        getIMClient()?.run { isForeground = false }
        Log.d("OKIM", "Moving to background\u2026")
        unbindIMService()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onMoveToForeground() {
        // Only updates the flags and does not bind, so after a stop the client stays unreachable
        // until bindIMService is called again.
        isForeground = true
        getIMClient()?.run { isForeground = true }
    }

    companion object {

        @JvmStatic
        private fun registerNetworkCallback(activity: IMBaseActivity, context: Context) {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
                ?.registerNetworkCallback(
                    NetworkRequest.Builder().build(),
                    activity.networkCallback,
                )
        }

        @JvmStatic
        suspend fun onConnectError(activity: IMBaseActivity, e: Exception, socket: Socket?) {
            // Only these two error types can lead to a reconnect. For example, a SocketException
            // while logged in and in the foreground reconnects, but the same error in the
            // background returns early.
            when (e) {
                is JsonParseException, is SocketException -> {
                    if (!activity.isLoggedIn) {
                        Log.i("OKIM", "sid empty abort connect")
                        return
                    }

                    if (!activity.isForeground) {
                        Log.i("OKIM", "activity not active abort connect")
                        return
                    }
                    activity.getIMClient()?.reconnect()
                }
                else -> {
                    // Other exceptions are only logged and never trigger a reconnect.
                    Log.e("OKIM", "Anonymous Resp Error", e)
                }
            }
        }
    }
}
