/*
 * Runs the customer-service chat end to end under Robolectric against one loopback chat server
 * started lazily in the companion. The app is first started and bound to a phone through the
 * shared helpers, then Me's customer-service entry opens ChatActivity. Messages are checked both
 * on the server, through chat.messages(), and on screen. The server's resolver maps each login sid
 * to the operator or to the backend user of that session, and can be told to drop logins while
 * counting each drop. chatHost runs before every test, so the app's chat client always dials this
 * server.
 */
package com.valvivex.gpsapp.feature.me.customerservice

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountViewModelTest
import app.account2.MeFragment
import app.im.sdk.core.IMClient
import com.syrezo.findme.R
import com.syrezo.findme.feature.MainActivity
import com.syrezo.findme.feature.bindPhone
import com.syrezo.findme.feature.startHome
import com.syrezo.findme.feature.waitFor
import kotlinx.coroutines.runBlocking
import android.os.Looper
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pub.fury.im.imsdk.IMService
import stub.chat.ChatServer
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class ChatPathTest {
    @Before
    fun chatHost() {
        // Reading chat here starts the server on first use, and its free port is then handed to
        // the app.
        System.setProperty("find.chatHost", "127.0.0.1:${chat.port()}")
    }

    /** Me → 在线客服: the chat screen, bound to the chat client's service as Android would bind it. */
    private fun openChat(activity: MainActivity, me: MeFragment): ActivityController<ChatActivity> {
        // The click only records an intent under Robolectric, so the helper waits for it rather
        // than for a screen.
        me.requireView().requireViewById<View>(R.id.customService).performClick()
        val intent: Intent = waitFor { shadowOf(activity).nextStartedActivity }
        // Robolectric binds no real services, so IMService's binder is registered here.
        // ChatActivity's bindService then receives the same service the app's client uses.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(activity, IMService::class.java), Robolectric.setupService(IMService::class.java).onBind(intent))
        return Robolectric.buildActivity(ChatActivity::class.java, intent).setup()
    }

    private fun shownMessages(screen: ChatActivity): List<String?> {
        // Robolectric runs no layout pass. Without this measure and layout, the RecyclerView holds
        // no child rows. The 3000-pixel height leaves room for every message these tests send.
        val list = screen.supportFragmentManager.fragments.first().requireView().requireViewById<RecyclerView>(R.id.recyclerView)
            .apply { measure(0, 0); layout(0, 0, 500, 3000) }
        // A row lacking a message TextView yields null, so such rows still count toward the list
        // size.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.message)?.text?.toString() }
    }

    @Test
    fun aBoundUserWritesToCustomerServiceAndRepliesWhileTheChatIsClosedAreKeptAndCounted() {
        val activity = startHome()
        val me = activity.bindPhone()
        // This needs bindPhone to have finished binding, or it throws on null.
        val uid = me.mainViewModel.userId!!

        val first = openChat(activity, me)
        // A uid on the client means the chat login has been answered, so sending can start.
        waitFor { IMService.client.uid }
        val page = waitFor { first.get().supportFragmentManager.fragments.firstOrNull()?.view }
        for (text in listOf("定位不更新", "还是不行")) {
            page.requireViewById<EditText>(R.id.editText).setText(text)
            page.requireViewById<View>(R.id.sendMessage).performClick()
            // The test waits for each message to reach the server, addressed from this user to the
            // operator, before sending the next one.
            waitFor { chat.messages().firstOrNull { it["from"].asLong == uid && it["to"].asLong == 9999L && it["text"].asString == text } }
        }
        waitFor { shownMessages(first.get()).takeIf { it.size == 2 } }
        // Destroying the screen must clear the client's connect callback, so replies arriving
        // afterwards are only kept and counted.
        first.pause().stop().destroy()
        assertNull(IMService.client.connectCallback)

        // The sid "cs" is the one the resolver maps to the operator's id.
        val operator = IMClient("127.0.0.1:${chat.port()}").apply { sidProvider = { "cs" } }
        runBlocking { assertTrue(operator.connect()); operator.send(uid, "请打开定位权限"); operator.send(uid, "然后重启应用") }
        val dot = me.requireView().requireViewById<TextView>(R.id.csRedDot)
        // The red dot counts the two replies received while no chat screen was open.
        waitFor { dot.takeIf { it.visibility == View.VISIBLE && it.text.toString() == "2" } }

        val second = openChat(activity, me)
        // The reopened screen lists all four messages in order: the two sent, then the two
        // replies.
        assertEquals(listOf("定位不更新", "还是不行", "请打开定位权限", "然后重启应用"), waitFor { shownMessages(second.get()).takeIf { it.size == 4 } })
        second.pause().stop().destroy()
        // Viewing the replies clears the count, and the dot then hides.
        waitFor { dot.takeIf { it.visibility == View.GONE } }
        operator.close()
    }

    @Test
    fun aConnectionDroppedBeforeTheChatLoginIsNotTriedAgain() {
        val activity = startHome()
        val me = activity.bindPhone()
        // The counter and flag are shared static state, so they are reset before the test and the
        // flag is cleared again below.
        dropped.set(0)
        dropLogins = true
        val screen = openChat(activity, me)
        waitFor { dropped.get().takeIf { it > 0 } }
        // A retry would come one second later.
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
        // The flag is cleared before the assertion, so a failure here cannot leave later tests'
        // logins dropping.
        dropLogins = false
        // Exactly one drop after about five seconds of fake time shows that the client made no
        // retry.
        assertEquals(1, dropped.get())
        screen.pause().stop().destroy()
    }

    companion object {
        /** When set, the chat server drops each connection before answering its login. */
        @Volatile var dropLogins = false
        /**
         * The count only grows and is never reset by the server; tests reset it themselves.
         */
        val dropped = AtomicInteger()

        // The backend's sessions, and the customer-service operator (9999) signed in as "cs"; one server, as the chat client is one.
        val chat: ChatServer by lazy {
            // Throwing from the resolver drops the connection before any login answer. Each drop
            // takes the next number, 1, 2 and so on.
            ChatServer.start { sid ->
                if (dropLogins) throw IllegalStateException("dropped: " + dropped.incrementAndGet())
                // A sid the backend does not know resolves to null.
                if (sid == "cs") 9999L else AccountViewModelTest.server.store.userOfSession(sid)?.id
            }
        }
    }
}
