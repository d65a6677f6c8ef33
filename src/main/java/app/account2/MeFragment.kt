/*
 * Builds the account page. onViewCreated wires each entry in the layout to a click handler and
 * binds four LiveData sources of the AccountViewModel to MeObserver instances, which redraw the
 * page. Views are looked up through findCachedView, which keeps findViewById results until
 * onDestroyView clears them. Many entries check mainViewModel.isBound() and, when unbound, launch
 * a login coroutine and an interceptor coroutine instead. Four entries go through a conflated
 * actor fed by ChannelClickListener, so the view stays unclickable until the actor's 500 ms delay
 * ends.
 */
package app.account2

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import app.account.AccountViewModel
import app.util.createShareIntent
import app.location.SelectUserAddLocation
import app.location.check2.CheckLocationFragment
import app.map.fragment.MapFragment
import app.config.ResourceIds
import com.syrezo.findme.R
import app.family.FamilyManageFragment
import com.valvivex.gpsapp.feature.nearby.NearbyFragment
import e.a.a.a.history.CheckHistoryFragment
import app.im.sdk.core.storage.ChatStorage
import lib.core.ui.fragment.BaseFragment
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor

@OptIn(kotlinx.coroutines.ObsoleteCoroutinesApi::class)
class MeFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_me
    /**
     * ViewModelStoreProvider scopes the view model to the hosting activity's store, so it outlives
     * this fragment's view and is the instance any other requester from that store receives.
     */
    private val mainViewModelDelegate = createViewModelLazy(AccountViewModel::class, ViewModelStoreProvider(this))
    /**
     * Map from view id to looked-up view. It stays null until the first findCachedView call and is
     * emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findCachedView(ResourceIds.checkTALocation) as TextView).setOnClickListener {
            if (mainViewModel.isBound()) {
                val dialogHost = this@MeFragment.dialogHost
                if (dialogHost != null) {
                    dialogHost.showFragment(CheckLocationFragment())
                }
            } else {
                // When unbound, the login flow and the interceptor event are started by two
                // separate launchWithContext calls; the same pair recurs for the entries below.
                launchWithContext { checkLocationLogin(this@MeFragment) }
                launchWithContext { checkLocationIntercept() }
            }
        }

        (findCachedView(ResourceIds.customService) as TextView?)?.let { target ->
            val clickActor = viewLifecycleOwner.lifecycleScope.actor<TextView>(Dispatchers.Main, Channel.CONFLATED) {
                customServiceClick(target, true, this@MeFragment)
            }
            // The listener makes the view unclickable before offering it, and customServiceClick
            // restores it after its delay because disable is true.
            target.setOnClickListener(ChannelClickListener(0, target, clickActor, target, true))
        }

        (findCachedView(ResourceIds.avatar) as ImageView).setOnClickListener {
            if (mainViewModel.isBound()) {
                dialogHost?.showFragment(AccountSettingFragment())
            } else {
                launchWithContext { avatarLogin(this@MeFragment) }
                launchWithContext { avatarIntercept() }
            }
        }

        (findCachedView(ResourceIds.unlockVip) as Button).setOnClickListener(ActionClickListener(0, this))

        (findCachedView(ResourceIds.recharge) as Button).setOnClickListener(ActionClickListener(1, this))

        (findCachedView(ResourceIds.modifyNickname) as TextView?)?.let { target ->
            val clickActor = viewLifecycleOwner.lifecycleScope.actor<TextView>(Dispatchers.Main, Channel.CONFLATED) {
                nicknameClick(target, true, this@MeFragment)
            }
            target.setOnClickListener(ChannelClickListener(1, target, clickActor, target, true))
        }

        (findCachedView(ResourceIds.shareTo) as TextView).setOnClickListener {
            if (mainViewModel.isBound()) {
                // The share text is the share message directly followed by the share URL, with no
                // separator added.
                startActivity(createShareIntent(getString(R.string.share_app_text) + getString(R.string.share_url)))
            } else {
                launchWithContext { shareLogin(this@MeFragment) }
                launchWithContext { shareIntercept() }
            }
        }

        (findCachedView(ResourceIds.commonHelp) as TextView).setOnClickListener(ActionClickListener(2, this))

        (findCachedView(ResourceIds.course) as TextView?)?.let { target ->
            val clickActor = viewLifecycleOwner.lifecycleScope.actor<TextView>(Dispatchers.Main, Channel.CONFLATED) {
                courseClick(target, true, this@MeFragment)
            }
            target.setOnClickListener(ChannelClickListener(2, target, clickActor, target, true))
        }

        (findCachedView(ResourceIds.locationAlert) as TextView).setOnClickListener {
            if (mainViewModel.isBound()) {
                // Bound but unverified users get the VIP prompt instead of the location picker.
                if (mainViewModel.isVerified()) {
                    dialogHost?.showFragment(SelectUserAddLocation())
                } else {
                    launchWithContext { locationAlertVip(this@MeFragment) }
                }
            } else {
                launchWithContext { locationAlertLogin(this@MeFragment) }
                launchWithContext { locationAlertIntercept() }
            }
        }

        (findCachedView(ResourceIds.myTrace) as TextView).setOnClickListener {
            if (mainViewModel.isBound()) {
                // Assumes userInfo holds a value whenever isBound() is true; otherwise the !!
                // throws.
                dialogHost?.showFragment(MapFragment.newInstance(mainViewModel.userInfo.value!!))
            } else {
                launchWithContext { myTraceLogin(this@MeFragment) }
                launchWithContext { myTraceIntercept() }
            }
        }

        // The family pages: the family map, history and my family show their own login or join-family prompt.
        (findCachedView(ResourceIds.locate) as TextView).setOnClickListener { dialogHost?.showFragment(app.family2.MapFragment()) }
        (findCachedView(ResourceIds.history) as TextView).setOnClickListener { dialogHost?.showFragment(CheckHistoryFragment()) }
        (findCachedView(ResourceIds.nearby) as TextView).setOnClickListener { dialogHost?.showFragment(NearbyFragment()) }
        (findCachedView(ResourceIds.familyManage) as TextView).setOnClickListener { dialogHost?.showFragment(FamilyManageFragment()) }

        (findCachedView(ResourceIds.setting) as TextView).setOnClickListener {
            if (mainViewModel.isBound()) {
                dialogHost?.showFragment(SettingFragment())
            } else {
                launchWithContext { settingLogin(this@MeFragment) }
                launchWithContext { settingIntercept() }
            }
        }

        (findCachedView(ResourceIds.loginQuick) as TextView?)?.let { target ->
            val clickActor = viewLifecycleOwner.lifecycleScope.actor<TextView>(Dispatchers.Main, Channel.CONFLATED) {
                loginQuickClick(target, true, this@MeFragment)
            }
            target.setOnClickListener(ChannelClickListener(3, target, clickActor, target, true))
        }

        // Observer indexes select MeObserver branches: 0 unread count, 1 bound state, 2 user info,
        // and 3 VIP details through its else branch.
        mainViewModel.unreadChatCount.observe(viewLifecycleOwner, MeObserver(0, this))
        // The chat storage unread value is copied into the view model, which then drives the red
        // dot through observer 0.
        ChatStorage.unread.observe(viewLifecycleOwner) { mainViewModel.unreadChatCount.value = it }
        mainViewModel.isBound.observe(viewLifecycleOwner, MeObserver(1, this))
        mainViewModel.userInfo.observe(viewLifecycleOwner, MeObserver(2, this))
        mainViewModel.userDetail.observe(viewLifecycleOwner, MeObserver(3, this))
    }

    /**
     * Refreshes the unread count on every resume, but only when a user id is known.
     */
    override fun onResume() {
        super.onResume()
        // The customer-service red dot counts the chat messages not yet seen.
        mainViewModel.userId?.let { mainViewModel.unreadChatCount.value = ChatStorage.unreadCount(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here keeps the next view from being served views of the destroyed one.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns the cached view for an id, searching the current root on a miss. A stored null
     * counts as a miss, so absent ids are searched again on each call. Returns null when the
     * fragment has no view.
     */
    fun findCachedView(id: Int): View? {
        val views = viewCache ?: run {
            val newMap = HashMap<Int, View?>()
            viewCache = newMap
            newMap
        }
        return views[id] ?: run {
            val root = view ?: return null
            val found = root.findViewById<View>(id)
            views.put(id, found)
            found
        }
    }

    /**
     * Resolved on first access. Reading it before the fragment is attached makes requireActivity
     * throw.
     */
    val mainViewModel: AccountViewModel
        get() = mainViewModelDelegate.value
}
