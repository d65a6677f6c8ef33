package app.im.sdk.core.storage

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import pb.Conversation
import java.io.File

/** Each user's chats and their messages, kept on the device as JSON files under filesDir/chat/<uid>/. */
object ChatStorage {
    private val gson = Gson()
    var root: File? = null
        get() = field ?: File(Utils.getApp().filesDir, "chat")

    private fun file(uid: Long, name: String) = File(root, "$uid/$name.json")

    private fun <T> read(file: File, type: TypeToken<List<T>>): List<T> =
        if (file.exists()) gson.fromJson(file.readText(), type.type) ?: emptyList() else emptyList()

    private fun write(file: File, value: Any) {
        file.parentFile?.mkdirs()
        file.writeText(gson.toJson(value))
    }

    @Synchronized
    fun loadChats(uid: Long): List<Conversation.Chat> = read(file(uid, "chats"), object : TypeToken<List<Conversation.Chat>>() {})

    /** The unread count of the chats last saved, for the screens that show it. */
    val unread = MutableLiveData<Int>()

    @Synchronized
    fun saveChats(uid: Long, chats: List<Conversation.Chat>) {
        write(file(uid, "chats"), chats)
        unread.postValue(chats.sumOf { it.unread })
    }

    @Synchronized
    fun loadMessages(uid: Long, chatId: Long): List<Conversation.ChatMessage> =
        read(file(uid, "messages_$chatId"), object : TypeToken<List<Conversation.ChatMessage>>() {})

    @Synchronized
    fun saveMessages(uid: Long, chatId: Long, messages: List<Conversation.ChatMessage>) =
        write(file(uid, "messages_$chatId"), messages)

    /** Messages received and not yet seen, over all of the user's chats. */
    fun unreadCount(uid: Long): Int = loadChats(uid).sumOf { it.unread }
}
