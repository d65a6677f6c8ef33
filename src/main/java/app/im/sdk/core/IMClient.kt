package app.im.sdk.core

import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import pb.Conversation
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketException
import kotlin.concurrent.thread

/**
 * Client of the chat server: one socket, JSON lines each way. It logs in with the sid, then sends
 * messages and receives its own (as sent) and the messages others send it, on a reader thread.
 * The server address is the setting `find.chatHost` (host:port).
 */
class IMClient(private val address: String = System.getProperty("find.chatHost") ?: "127.0.0.1:8081") {
    private class Frame(
        val type: String = "", val sid: String? = null, val ok: Boolean = false, val uid: Long? = null,
        val message: Conversation.ChatMessage? = null,
    )

    private val gson = Gson()
    @Volatile private var socket: Socket? = null
    private var writer: PrintWriter? = null
    private var attempts = 0

    var sidProvider: () -> String? = { null }
    /** Called with null once connected, or with the error and socket when connecting or reading fails. */
    var connectCallback: ((Exception?, Socket?) -> Unit)? = null
    var messageCallback: ((Conversation.ChatMessage) -> Unit)? = null
    var reconnectCallback: ((Int) -> Unit)? = null
    var loginCallback: ((Boolean, Long?) -> Unit)? = null
    var disconnectCallback: (() -> Unit)? = null

    /** True while a reconnect loop runs. */
    @Volatile var isRunning = false
    @Volatile var isForeground = true
    /** The logged-in user, null until the server accepts the sid. */
    @Volatile var uid: Long? = null
        private set

    /** Connects and logs in with the current sid; false when the server is out of reach or refuses the sid. */
    suspend fun connect(): Boolean = withContext(Dispatchers.IO) {
        close()
        val s = Socket()
        try {
            val (host, port) = address.split(":")
            s.connect(InetSocketAddress(host, port.toInt()), 5000)
            val reader = BufferedReader(InputStreamReader(s.getInputStream(), Charsets.UTF_8))
            val out = PrintWriter(s.getOutputStream().writer(Charsets.UTF_8), true)
            socket = s
            writer = out
            connectCallback?.invoke(null, s)
            out.println(gson.toJson(Frame("login", sid = sidProvider())))
            val reply = gson.fromJson(reader.readLine() ?: throw SocketException("closed"), Frame::class.java)
            if (!reply.ok) {
                close()
                loginCallback?.invoke(false, null)
                return@withContext false
            }
            uid = reply.uid
            loginCallback?.invoke(true, reply.uid)
            thread(isDaemon = true, name = "im-reader") { read(s, reader) }
            true
        } catch (e: Exception) {
            if (socket === s) close() else s.close()
            connectCallback?.invoke(e, s)
            false
        }
    }

    private fun read(s: Socket, reader: BufferedReader) {
        try {
            while (true) {
                val frame = gson.fromJson(reader.readLine() ?: throw SocketException("closed"), Frame::class.java)
                frame.message?.let { messageCallback?.invoke(it) }
            }
        } catch (e: Exception) {
            if (socket !== s) return // closed on purpose
            close()
            disconnectCallback?.invoke()
            connectCallback?.invoke(if (e is JsonParseException || e is SocketException) e else SocketException(e.message), s)
        }
    }

    /** Sends a message to user `to`; the server gives it an id and time and hands it back through messageCallback. */
    suspend fun send(to: Long, text: String): Boolean = withContext(Dispatchers.IO) {
        val out = writer ?: return@withContext false
        out.println(gson.toJson(Frame("send", message = Conversation.ChatMessage(from = uid ?: 0, to = to, text = text))))
        !out.checkError()
    }

    /** Connects again, waiting longer after each failed try, until logged in, stopped or in the background. */
    suspend fun reconnect() {
        if (isRunning) return
        isRunning = true
        try {
            while (isRunning && isForeground) {
                attempts++
                reconnectCallback?.invoke(attempts)
                delay(minOf(attempts * 1000L, 30_000L))
                if (isRunning && connect()) break
            }
        } finally {
            isRunning = false
        }
    }

    /** Forgets the failed tries, so the next reconnect starts without waiting long. */
    fun reset() {
        attempts = 0
    }

    fun close() {
        val s = socket ?: return
        socket = null
        writer = null
        uid = null
        try { s.close() } catch (e: IOException) { }
    }
}
