/*
 * Hosts a bottom navigation bar that keeps only the selected tab's fragment in the container,
 * swapping child fragments by tag on each selection. Selecting a tab also fades a floating SOS
 * button out on the map tab and in on every other tab. Tapping that button opens the SOS dialog, a
 * VIP prompt or the login flow, depending on the shared account view model.
 */
package app.feature.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.R
import app.account.AccountViewModel
import app.account2.MeFragment
import app.care.flow.CareFragment
import app.event.InterceptData
import app.event.TrackData
import app.map2.MapFragment
import app.payment.VipDialog
import app.payment.VipDialogFragment
import app.emergency.SendSosFragment
import app.sos.SosFragment
import common.ext.startLogin
import app.morse.dashboard.ToolsFragment
import app.util.setVisible
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import framework.event.EventBus
import lib.core.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_bottom_navigation.*

class HomeFragment : BaseFragment() {

    private val viewModel: AccountViewModel by activityViewModels()

    // Updated on every selection and re-applied in onViewCreated, so a recreated view reopens the
    // last tab while this instance lives; the map tab is the default.
    private var selectedItemId = R.id.viewMapMenu

    override fun getLayoutId(): Int = R.layout.fragment_bottom_navigation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null tint list draws the menu icons in their own colors instead of tinting them.
        bottomNavigationView.itemIconTintList = null
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            val tag = item.itemId.toString()
            val existing = childFragmentManager.findFragmentByTag(tag)
            var fragment = existing
            if (null == fragment) {

                // Ids not listed fall back to a new MapFragment.
                fragment = when (item.itemId) {
                    R.id.viewCareMenu -> {
                        CareFragment()
                    }
                    R.id.viewMapMenu -> {
                        MapFragment()
                    }
                    R.id.viewMeMenu -> {
                        MeFragment()
                    }
                    R.id.viewSosMenu -> {
                        SosFragment()
                    }
                    R.id.tools -> ToolsFragment()
                    else -> {
                        MapFragment()
                    }
                }

                val transaction = childFragmentManager.beginTransaction()

                // only display one fragment on top of the stack
                childFragmentManager.fragments.forEach {
                    transaction.remove(it)
                }

                transaction.add(R.id.container, fragment, tag)
                transaction.show(fragment)
                transaction.commit()
                // Applies the commit at once, so the container holds the new fragment before
                // onPageShow runs and before onActivityResult looks it up.
                childFragmentManager.executePendingTransactions()

            } else {
                val transaction = childFragmentManager.beginTransaction()
                childFragmentManager.fragments.forEach {
                    if (it == fragment) {
                        transaction.show(it)
                    } else {
                        transaction.remove(it)
                    }
                }
                transaction.commit()
                childFragmentManager.executePendingTransactions()
            }

            if (item.itemId == R.id.viewMapMenu) {
                // On the map tab a visible button is shown during a 200 ms fade to the right and
                // hidden only when the fade ends.
                if (null == sosFab || sosFab.visibility == View.VISIBLE) {
                    playingAnimation?.stop()
                    sosFab?.setVisible(true)
                    playingAnimation = YoYo.with(Techniques.FadeOutRight)
                        .duration(200L)
                        .onEnd {
                            sosFab?.setVisible(false)
                        }
                        .playOn(sosFab)
                }
            } else {
                // Any running fade is stopped first; the button fades in only if it is not already
                // visible.
                playingAnimation?.stop()
                if (null == sosFab || sosFab.visibility != View.VISIBLE) {
                    sosFab?.setVisible(true)
                    playingAnimation = YoYo.with(Techniques.FadeInRight)
                        .duration(200L)
                        .playOn(sosFab)
                }
            }

            val shown = fragment
            // Only fragments implementing CareEventHandler are told they are showing, on both
            // fresh and reused instances.
            if (shown is CareEventHandler) {
                shown.onPageShow()
            }
            selectedItemId = item.itemId
            // Returning true makes the bar mark the item as selected.
            true
        }
        // Setting the selected id runs the listener above, which puts the first fragment in place.
        bottomNavigationView.selectedItemId = selectedItemId

        sosFab.setOnClickListener {
            // Three paths: not bound starts login, bound and verified opens the SOS dialog, bound
            // but unverified shows the VIP prompt.
            if (viewModel.isBound()) {
                if (viewModel.isVerified()) {
                    dialogHost?.showDialog(SendSosFragment())
                } else {
                    launchWithContext {
                        dialogHost?.let {
                            // Only an explicit true result opens VipDialog and posts the tracking
                            // event; false or null does nothing.
                            if (true == it.showForResult(
                                    VipDialogFragment.newInstance(true)
                                )
                            ) {
                                dialogHost?.showDialog(VipDialog())
                                EventBus.post(
                                    "vip_block_touch_off",
                                    TrackData("", "home_page")
                                )
                            }
                        }
                    }
                }
            } else {
                launchWithContext {
                    startLogin(activity,
                        host = dialogHost,
                        userId = viewModel.userId,
                        mobile = viewModel.mobile,
                        viewModel = viewModel
                    )
                }
                // The interceptor event is posted from its own launchWithContext block, separate
                // from the login call's block.
                launchWithContext {
                    EventBus.post("login_interceptor", InterceptData("", ""))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the fragment currently in the container, which is the selected
        // tab because the others are removed.
        childFragmentManager.findFragmentById(R.id.container)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    // Holds the one running button fade, so a new fade or onStop can stop it.
    private var playingAnimation: YoYo.YoYoString? = null
    override fun onStop() {
        playingAnimation?.stop()
        super.onStop()
    }
}
