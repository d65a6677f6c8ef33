/*
 * Runs two IMClient instances against a local chat stub whose sid lookup maps two session strings
 * to user ids, so only those two can log in. The first test sends from the user to 9999 before
 * that side has connected. It checks that the message reaches the second client once it logs in,
 * and that the reply comes back to the user. The second test checks that a login with an unknown
 * sid is refused.
 */
package app.im.sdk.core

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pb.Conversation
import stub.chat.ChatServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class IMClientTest {
    /**
     * The map's get serves as the sid lookup, and an unknown sid yields null.
     */
    private val server = ChatServer.start(mapOf("sid-user" to 1001L, "sid-cs" to 9999L)::get)

    private fun client(sid: String, inbox: LinkedBlockingQueue<Conversation.ChatMessage>) =
        IMClient("127.0.0.1:${server.port()}").apply {
            sidProvider = { sid }
            // Each incoming ChatMessage goes into the queue, which the tests poll with a 5 second
            // limit.
            messageCallback = { inbox.add(it) }
        }

    @After
    fun stop() = server.close()

    @Test
    fun messageToCustomerServiceWaitsUntilItConnectsAndItsReplyReachesTheUser() = runBlocking {
        val userInbox = LinkedBlockingQueue<Conversation.ChatMessage>()
        val user = client("sid-user", userInbox)
        assertTrue(user.connect())
        assertTrue(user.send(9999L, "我的位置不更新了"))
        // The sender's own inbox receives its message too.
        assertEquals("我的位置不更新了", userInbox.poll(5, TimeUnit.SECONDS)!!.text)

        val csInbox = LinkedBlockingQueue<Conversation.ChatMessage>()
        val cs = client("sid-cs", csInbox)
        assertTrue(cs.connect())
        // cs connects only after the message was sent, so receiving it here shows the message
        // waited for the recipient.
        val received = csInbox.poll(5, TimeUnit.SECONDS)!!
        assertEquals(1001L, received.from)
        assertEquals("我的位置不更新了", received.text)

        cs.send(received.chatIdFor(cs.uid), "请打开定位权限")
        // The user's inbox may hold other messages first, so it is polled until one from 9999
        // arrives. A 5 second timeout yields null, which ends the sequence and makes first throw.
        val reply = generateSequence { userInbox.poll(5, TimeUnit.SECONDS) }.first { it.from == 9999L }
        assertEquals("请打开定位权限", reply.text)
        assertEquals(9999L, reply.chatIdFor(user.uid))
    }

    @Test
    fun unknownSidIsRefused() = runBlocking {
        var login: Boolean? = null
        val client = client("sid-unknown", LinkedBlockingQueue())
        client.loginCallback = { ok, _ -> login = ok }
        assertFalse(client.connect())
        assertEquals(false, login)
        // A refused login reports false through loginCallback and leaves uid null.
        assertEquals(null, client.uid)
    }
}
