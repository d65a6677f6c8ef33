/*
 * Base for one-to-one chat pages: subclasses supply the Chat, and onViewCreated builds the message
 * list, the send box and the keyboard overlay around the activity-scoped IMViewModel. Messages for
 * the chat id are observed with the view lifecycle; each update replaces the adapter's whole list
 * and scrolls to the newest. Each message is aligned and styled by whether its sender equals the
 * client's uid. Subclasses hook in through initBackBtn and through configureAdapter, which fills
 * the builder's scroll measurers before the overlay is created.
 */
package app.chat

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.im.sdk.core.IMViewModel
import lib.core.ui.fragment.BaseFragment
import pb.Conversation

/**
 * A chat with one user: the messages, an input with a send button, a back button and the keyboard
 * overlay. The activity's IMViewModel supplies the messages and sends.
 */
abstract class ChatBaseFragment : BaseFragment() {

    /** Which view moves, and how far, when the keyboard opens (view id 0: the message list). */
    class ScrollMeasurer {
        /**
         * Called each time the input gains focus, so the distance can depend on the layout at that
         * moment.
         */
        var getScrollDistance: () -> Int = { 0 }
        var getScrollViewId: () -> Int = { 0 }
    }

    class OverlayBuilder {
        val measurers = mutableListOf<ScrollMeasurer>()
        fun addContentScrollMeasurer(block: ScrollMeasurer.() -> Unit) {
            measurers += ScrollMeasurer().apply(block)
        }
    }

    /** The keyboard over the input: scrolls the content up when it opens; Back closes it first. */
    class ChatOverlay(private val input: EditText, private val list: View, builder: OverlayBuilder) {
        init {
            // On focus, each measurer scrolls its view by its distance, and an id not found under
            // the root view is skipped; e.g. a measurer returning id 0 and 200 scrolls the message
            // list down by 200 pixels.
            input.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) builder.measurers.forEach { m ->
                    val id = m.getScrollViewId()
                    (if (id == 0) list else list.rootView.findViewById(id))?.scrollBy(0, m.getScrollDistance())
                }
            }
        }

        /** True when the keyboard was open and is now closed. */
        fun hidePanel(): Boolean {
            // Without focus the keyboard is taken as closed, so the caller goes on with its own
            // Back handling.
            if (!input.hasFocus()) return false
            (input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(input.windowToken, 0)
            // Clearing focus lets the next tap refocus the input and run the scroll measurers
            // again.
            input.clearFocus()
            return true
        }
    }

    private class MessageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.message)
    }

    private class MessageAdapter(private val uid: () -> Long?) : RecyclerView.Adapter<MessageHolder>() {
        var items: List<Conversation.ChatMessage> = emptyList()
            set(value) { field = value; notifyDataSetChanged() }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MessageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message, parent, false))

        override fun onBindViewHolder(holder: MessageHolder, position: Int) {
            // uid is read on every bind rather than captured once, so it follows the client's
            // current login.
            val mine = items[position].from == uid()
            holder.text.text = items[position].text
            holder.text.setBackgroundResource(if (mine) R.drawable.shape_message_text_to else R.drawable.shape_message_text_from)
            (holder.text.layoutParams as FrameLayout.LayoutParams).gravity = if (mine) Gravity.END else Gravity.START
        }
    }

    val viewModel: IMViewModel by activityViewModels()
    var handlerOverlay: ChatOverlay? = null
        private set

    abstract fun getChat(): Conversation.Chat

    open fun initBackBtn(view: View) {
        // Falls back to the activity only when this fragment's onBackPressed returns false.
        view.setOnClickListener { if (!onBackPressed()) activity?.onBackPressed() }
    }

    open fun configureAdapter(builder: OverlayBuilder) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val chatId = getChat().chatId
        initBackBtn(view.findViewById(R.id.back))
        view.findViewById<TextView>(R.id.title).text = getChat().user.nickname
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = MessageAdapter { viewModel.clientProvider()?.uid }
        // stackFromEnd keeps a short conversation at the bottom, next to the input.
        list.layoutManager = LinearLayoutManager(view.context).apply { stackFromEnd = true }
        list.adapter = adapter
        viewModel.messages(chatId).observe(viewLifecycleOwner) {
            adapter.items = it
            if (it.isNotEmpty()) list.scrollToPosition(it.size - 1)
        }
        val input = view.findViewById<EditText>(R.id.editText)
        view.findViewById<View>(R.id.sendMessage).setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                viewModel.send(chatId, text)
                input.text = null
            }
        }
        handlerOverlay = ChatOverlay(input, list, OverlayBuilder().also { configureAdapter(it) })
    }

    override fun onDestroyView() {
        // Drops the overlay with the view so it keeps no reference to destroyed views.
        handlerOverlay = null
        super.onDestroyView()
    }
}
