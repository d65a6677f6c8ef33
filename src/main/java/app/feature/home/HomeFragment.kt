package app.feature.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.R
import app.account.AccountViewModel
import app.account2.MeFragment
import app.care.flow.CareFragment
import app.event.LoginInterceptEvent
import app.event.VipBlockEvent
import app.map2.MapFragment
import app.payment.VipDialog
import app.payment.VipDialogFragment
import app.sos.SendSosFragment
import app.sos.SosFragment
import app.util.requestBinding
import app.util.setVisibleOrGone
import app.util.showDialog
import app.util.showDialogForResult
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import core.analytics.Reporter
import core.ui.BaseFragment
import kotlinx.android.synthetic.main.fragment_bottom_navigation.*

class HomeFragment : BaseFragment() {

    private val viewModel: AccountViewModel by activityViewModels()

    private var selectedItemId = R.id.viewMapMenu

    override fun getLayoutId(): Int = R.layout.fragment_bottom_navigation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bottomNavigationView.itemIconTintList = null
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            val tag = item.itemId.toString()
            val f = childFragmentManager.findFragmentByTag(tag)
            var fragment = f
            if (null == fragment) {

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
                if (null == sosFab || sosFab.visibility == View.VISIBLE) {
                    playingAnimation?.stop()
                    sosFab?.setVisibleOrGone(true)
                    playingAnimation = YoYo.with(Techniques.FadeOutRight)
                        .duration(200L)
                        .onEnd {
                            sosFab?.setVisibleOrGone(false)
                        }
                        .playOn(sosFab)
                }
            } else {
                playingAnimation?.stop()
                if (null == sosFab || sosFab.visibility != View.VISIBLE) {
                    sosFab?.setVisibleOrGone(true)
                    playingAnimation = YoYo.with(Techniques.FadeInRight)
                        .duration(200L)
                        .playOn(sosFab)
                }
            }

            val cf = fragment
            if (cf is CareEventHandler) {
                cf.onPageShow()
            }
            selectedItemId = item.itemId
            true
        }
        bottomNavigationView.selectedItemId = selectedItemId

        sosFab.setOnClickListener {
            if (viewModel.isBound()) {
                if (viewModel.isVerified()) {
                    getDialogHost()?.showDialog(SendSosFragment())
                } else {
                    launchCoroutine {
                        getDialogHost()?.let {
                            if (true == it.showDialogForResult(
                                    VipDialogFragment.newInstance(true)
                                )
                            ) {
                                getDialogHost()?.showDialog(VipDialog())
                                Reporter.logEvent(
                                    "vip_block_touch_off",
                                    VipBlockEvent("", "home_page")
                                )
                            }
                        }
                    }
                }
            } else {
                launchCoroutine {
                    activity.requestBinding(
                        dialogHost = getDialogHost(),
                        userId = viewModel.userId,
                        mobile = viewModel.mobile,
                        accountViewModel = viewModel
                    )
                }
                launchCoroutine {
                    Reporter.logEvent("login_interceptor", LoginInterceptEvent("", ""))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        childFragmentManager.findFragmentById(R.id.container)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    private var playingAnimation: YoYo.YoYoString? = null
    override fun onStop() {
        playingAnimation?.stop()
        super.onStop()
    }
}
