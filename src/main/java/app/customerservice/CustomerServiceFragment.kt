/*
 * Adapts the shared chat screen to a customer-service conversation parsed lazily from the "chat"
 * argument bytes, so arguments must be set before getChat() is first called. It hides the call,
 * online-state and add-friend views, and back navigation closes an open panel before finishing the
 * activity.
 */
package app.customerservice

import android.os.Bundle
import android.view.View
import app.R
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import pb.Conversation

class CustomerServiceFragment : app.chat.ChatBaseFragment() {

    private val layoutId = R.layout.fragment_chat
    /**
     * Renaming the JVM getter keeps this delegated property from clashing with the getChat()
     * override.
     */
    @get:JvmName("parsedChat")
    private val chat by lazy { Conversation.Chat.parseFrom(requireArguments().getByteArray("chat")) }

    override fun getLayoutId() = layoutId

    override fun getChat(): Conversation.Chat {
        return chat
    }

    // Clicks go through a conflated actor; the button stays disabled until the handler and a 500 ms pause are done.
    override fun initBackBtn(view: View) {
        val disableWhileHandling = true
        // CONFLATED keeps only the newest pending click, and the actor is cancelled along with the
        // view lifecycle.
        val clicks = viewLifecycleOwner.lifecycleScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
            for (clicked in channel) {
                hideKeyboard()
                onBackPressed()
                delay(500)
                if (disableWhileHandling) {
                    view.isClickable = true
                }
            }
        }
        view.setOnClickListener {
            if (disableWhileHandling) {
                view.isClickable = false
            }
            clicks.offer(view)
        }
    }

    override fun configureAdapter(builder: OverlayBuilder) {
        builder.addContentScrollMeasurer {
            // Scroll distance is the fragment view's height, or 0 when no view exists.
            getScrollDistance = { view?.height ?: 0 }
            getScrollViewId = { 0 }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // GONE removes these views from layout, while INVISIBLE below keeps the add-friend view's
        // space.
        view.findViewById<View>(R.id.sendCall).visibility = View.GONE
        view.findViewById<View>(R.id.onlineState).visibility = View.GONE
        view.findViewById<View>(R.id.addFriend).visibility = View.INVISIBLE
    }

    override fun onBackPressed(): Boolean {
        // Back always counts as handled: an open panel closes first, otherwise the activity
        // finishes.
        if (handlerOverlay?.hidePanel() == true) {
            return true
        }
        activity?.finish()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
