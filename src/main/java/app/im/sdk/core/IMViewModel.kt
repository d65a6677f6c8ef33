/*
 * Caches chats and per-chat messages in memory and publishes them to the screens through LiveData.
 * A message enters through receive: it is merged into the CacheManager, then the chat's messages
 * and the whole chat list are written through ChatStorage, and the per-chat LiveData, chatList,
 * unreadCount and newMessage are posted. markRead and cleanupCache change the cache and end with
 * refresh, which re-posts the chat list and its unread total.
 */
package app.im.sdk.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.im.sdk.core.storage.ChatStorage
import kotlinx.coroutines.launch
import pb.Conversation

/** Chats and messages of the logged-in user for the chat screens; received messages are kept on the device. */
class IMViewModel : ViewModel() {

    /** The chats and messages in memory, merged with what storage and the server hand in. */
    class CacheManager {
        private val chats = LinkedHashMap<Long, Conversation.Chat>()
        private val messages = HashMap<Long, MutableList<Conversation.ChatMessage>>()

        @Synchronized
        fun updateChatList(list: List<Conversation.Chat>) = list.forEach { chats[it.chatId] = it }

        @Synchronized
        fun getChatListValues(): List<Conversation.Chat> = chats.values.toList()

        /**
         * An unknown id gets a new Chat inserted, so receive or markRead on a fresh id adds that
         * chat to the chat list.
         */
        @Synchronized
        fun getChat(chatId: Long): Conversation.Chat = chats.getOrPut(chatId) { Conversation.Chat(chatId) }

        @Synchronized
        fun cacheMessages(chatId: Long, list: List<Conversation.ChatMessage>) {
            val cached = messages.getOrPut(chatId) { mutableListOf() }
            // Incoming messages whose id is already cached are dropped; cached ids 1,2 plus
            // incoming 2,3 leave 1,2,3.
            list.filter { m -> cached.none { it.id == m.id } }.let { cached.addAll(it) }
        }

        @Synchronized
        fun getMessages(chatId: Long): List<Conversation.ChatMessage> = messages[chatId]?.toList() ?: emptyList()

        @Synchronized
        fun clear() {
            chats.clear()
            messages.clear()
        }
    }

    val cacheManager = CacheManager()
    /**
     * Returns null until it is set, and then markRead returns at once and send sends nothing.
     */
    var clientProvider: () -> IMClient? = { null }

    val chatList = MutableLiveData<List<Conversation.Chat>>(emptyList())
    val newMessage = MutableLiveData<Conversation.ChatMessage>()
    /** Unread messages over all chats. */
    val unreadCount = MutableLiveData(0)
    private val messages = HashMap<Long, MutableLiveData<List<Conversation.ChatMessage>>>()

    /**
     * The first call for a chat creates its LiveData seeded from the cache; later calls return
     * that same instance, so notifyMessage and cleanupCache reach its observers.
     */
    fun messages(chatId: Long): LiveData<List<Conversation.ChatMessage>> =
        synchronized(messages) { messages.getOrPut(chatId) { MutableLiveData(cacheManager.getMessages(chatId)) } }

    fun updateChatList(list: List<Conversation.Chat>) = chatList.postValue(list)

    fun notifyMessage(chatId: Long, list: List<Conversation.ChatMessage>) {
        (messages(chatId) as MutableLiveData).postValue(list)
    }

    fun refresh() {
        val chats = cacheManager.getChatListValues()
        chatList.postValue(chats)
        unreadCount.postValue(chats.sumOf { it.unread })
    }

    fun cleanupCache() {
        cacheManager.clear()
        // The LiveData entries stay in the map, so observers keep their subscriptions and receive
        // an empty list.
        synchronized(messages) { messages.values.forEach { it.postValue(emptyList()) } }
        refresh()
    }

    /** A message from the server (one user [uid] sent, or one sent to it): cached, stored and announced. */
    fun receive(message: Conversation.ChatMessage, uid: Long?) {
        uid ?: return
        val chatId = message.chatIdFor(uid)
        val chat = cacheManager.getChat(chatId)
        // Only a message from someone else raises the unread count.
        if (message.from != uid) chat.unread++
        cacheManager.cacheMessages(chatId, listOf(message))
        val list = cacheManager.getMessages(chatId)
        // The whole cached list for the chat is saved, not only the new message.
        ChatStorage.saveMessages(uid, chatId, list)
        ChatStorage.saveChats(uid, cacheManager.getChatListValues())
        notifyMessage(chatId, list)
        refresh()
        newMessage.postValue(message)
    }

    /** The user has seen the chat. */
    fun markRead(chatId: Long) {
        val uid = clientProvider()?.uid ?: return
        cacheManager.getChat(chatId).unread = 0
        ChatStorage.saveChats(uid, cacheManager.getChatListValues())
        refresh()
    }

    fun send(chatId: Long, text: String) {
        viewModelScope.launch { clientProvider()?.send(chatId, text) }
    }
}
