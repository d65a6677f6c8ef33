package com.syrezo.findme.feature

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.policy.dialog.PolicyDialog
import com.syrezo.findme.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import java.time.Duration

/**
 * The start command (README): `mvn -B -o test -Dtest=StartApp`. Brings up the stub backend and the chat
 * server on free loopback ports, launches MainActivity, drives the main looper for find.runSeconds
 * (default 10) seconds and prints each screen it shows: the visible fragments and their texts. The
 * location permissions are granted and the agreement is answered with agree. A fragment holding visible child fragments lists those instead of its texts.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = StubServer.start(0)
        val chat = server.startChat(0)
        System.setProperty("findme.host", server.url())
        System.setProperty("find.chatHost", "127.0.0.1:" + chat.port())
        println("stub backend ${server.url()}, chat server 127.0.0.1:${chat.port()}")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var last = ""
        repeat(Integer.getInteger("find.runSeconds", 10) * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            val screen = describe(activity.supportFragmentManager, "")
            if (screen != last) println("--- screen\n$screen".also { last = screen })
            val policy = activity.supportFragmentManager.fragments.firstOrNull { it is PolicyDialog && it.view != null }
            policy?.requireView()?.findViewById<View>(R.id.agree)?.let { println("> agree"); it.performClick() }
        }
        activity.finish()
        chat.close()
        server.stop()
    }

    private fun describe(fragments: FragmentManager, indent: String): String = fragments.fragments
        .filter { it.isVisible }
        .joinToString("") {
            val inner = describe(it.childFragmentManager, "$indent  ")
            "$indent${it.javaClass.name}: ${if (inner.isEmpty()) texts(it.view).joinToString(" | ") else ""}\n$inner"
        }

    private fun texts(view: View?): List<String> = when {
        view == null || !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
