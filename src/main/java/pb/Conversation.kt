package pb

import com.google.gson.Gson

/** Chat models, sent to the chat server as JSON lines and kept on the device the same way. */
object Conversation {
    private val gson = Gson()

    /** The other party of a chat. */
    class User(val uid: Long = 0, val nickname: String = "", val avatar: String? = null)

    /** A one-to-one chat; chatId is the other party's uid. */
    class Chat(val chatId: Long = 0, val user: User = User(chatId, chatId.toString()), var unread: Int = 0) {
        fun toByteArray(): ByteArray = gson.toJson(this).toByteArray()

        companion object {
            @JvmStatic
            fun parseFrom(bytes: ByteArray?): Chat = gson.fromJson(String(bytes ?: ByteArray(0)), Chat::class.java)
        }
    }

    /** id and time are given by the server. */
    class ChatMessage(val id: Long = 0, val from: Long = 0, val to: Long = 0, val text: String = "", val time: Long = 0) {
        /** The chat this message belongs to, seen by user uid. */
        fun chatIdFor(uid: Long?): Long = if (from == uid) to else from
    }
}
