package com.valvivex.gpsapp.feature.me.customerservice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.R
import app.customerservice.CustomerServiceFragment
import app.im.sdk.core.IMClient
import core.base.net.api.ServiceHub
import kotlinx.coroutines.launch
import pb.Conversation
import pub.fury.im.imsdk.impl.IMBaseActivity

/** The chat with one user (customer service): connects the chat client with the sid and hosts CustomerServiceFragment. */
class ChatActivity : IMBaseActivity() {
    private val chatId by lazy { intent.getLongExtra(EXTRA_ID, 9999L) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val chat = Conversation.Chat(chatId, Conversation.User(chatId, getString(R.string.customer_service)))
            dialogHost.start(CustomerServiceFragment().apply { arguments = bundleOf("chat" to chat.toByteArray()) })
        }
        bindIMService()
    }

    // Back from the background, where IMBaseActivity let the binding go.
    override fun onRestart() {
        super.onRestart()
        bindIMService()
    }

    override fun onClientReady(it: IMClient) {
        it.sidProvider = { ServiceHub.sid() }
        launch { it.connect() }
    }

    override suspend fun loadData() {
        chatViewModel.markRead(chatId)
    }

    override fun showMessage(message: Conversation.ChatMessage) {
        chatViewModel.markRead(chatId)
    }

    override fun shouldShowMessage(message: Conversation.ChatMessage) =
        message.chatIdFor(getIMClient()?.uid) == chatId

    override fun onDestroy() {
        unbindIMService()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_ID = "id"

        @JvmStatic
        fun start(context: Context, id: Long) {
            context.startActivity(Intent(context, ChatActivity::class.java).putExtra(EXTRA_ID, id)
                .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
        }
    }
}
