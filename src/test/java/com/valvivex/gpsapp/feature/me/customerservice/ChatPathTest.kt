package com.valvivex.gpsapp.feature.me.customerservice

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountViewModelTest
import app.account2.MeFragment
import app.account2.MobileLoginFragment
import app.feature.home.HomeFragment
import app.im.sdk.core.IMClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syrezo.findme.R
import com.syrezo.findme.feature.shown
import com.syrezo.findme.feature.startHome
import com.syrezo.findme.feature.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pub.fury.im.imsdk.IMService
import stub.chat.ChatServer

@RunWith(RobolectricTestRunner::class)
class ChatPathTest {
    private val server = AccountViewModelTest.server
    // The backend's sessions, and the customer-service operator (9999) signed in as "cs".
    private val chat = ChatServer.start { sid -> if (sid == "cs") 9999L else server.store.userOfSession(sid)?.id }

    @After
    fun stop() {
        System.clearProperty("find.oneKeyPhone")
        chat.close()
    }

    @Test
    fun aBoundUserWritesToCustomerServiceAndSeesTheReply() {
        System.setProperty("find.chatHost", "127.0.0.1:${chat.port()}")
        System.setProperty("find.oneKeyPhone", "13600002222")
        val activity = startHome()
        val home = activity.shown(HomeFragment::class.java) as HomeFragment
        home.requireView().requireViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.viewMeMenu
        val me = waitFor { home.childFragmentManager.fragments.firstOrNull { it is MeFragment && it.view != null } } as MeFragment
        me.requireView().requireViewById<View>(R.id.loginQuick).performClick()
        val login = waitFor { activity.shown(MobileLoginFragment::class.java)?.view }
        login.requireViewById<CheckBox>(R.id.policyCheckBox).isChecked = true
        login.requireViewById<View>(R.id.loginQuickByMobile).performClick()
        waitFor { me.mainViewModel.isBound().takeIf { it } }
        val uid = me.mainViewModel.userId!!

        me.requireView().requireViewById<View>(R.id.customService).performClick()
        val intent: Intent = waitFor { shadowOf(activity).nextStartedActivity }
        // Android binds the chat client's service; Robolectric is told which one.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(activity, IMService::class.java), Robolectric.setupService(IMService::class.java).onBind(intent))
        val screen = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        waitFor { IMService.client.uid }
        val page = waitFor { screen.supportFragmentManager.fragments.firstOrNull()?.view }
        page.requireViewById<EditText>(R.id.editText).setText("定位不更新")
        page.requireViewById<View>(R.id.sendMessage).performClick()
        waitFor { chat.messages().firstOrNull { it["from"].asLong == uid && it["to"].asLong == 9999L && it["text"].asString == "定位不更新" } }

        val operator = IMClient("127.0.0.1:${chat.port()}").apply { sidProvider = { "cs" } }
        runBlocking { assertTrue(operator.connect()); operator.send(uid, "请打开定位权限") }
        val list = page.requireViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.message)?.text?.toString() }.firstOrNull { it == "请打开定位权限" } }
        operator.close()
    }
}
