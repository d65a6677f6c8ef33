/*
 * A settings screen that wires each row of its layout to an action: showing web pages, opening
 * customer service chat, going to account settings or starting login, confirming logout or app
 * exit, and opening battery settings. Rows that may be missing from the layout are looked up and
 * null-checked first. Four of them go through a conflated actor: the click listener disables the
 * view and offers it, and the actor runs the action on the main thread, waits 500 ms and enables
 * the view again. The actors live in viewLifecycleOwner's lifecycleScope, so they end when the
 * view is destroyed and can only be created once the view exists. Login state is read from the
 * AccountViewModel shared with the activity.
 */
package app.account2

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.account.AccountViewModel
import app.battery.BatterySettingFragment
import app.event.InterceptData
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syrezo.findme.feature.MainActivity
import com.valvivex.gpsapp.feature.me.customerservice.ChatActivity
import framework.event.EventBus
import lib.core.ui.fragment.BaseFragment
import com.syrezo.findme.data.SessionHolder
import common.ext.startLogin
import framework.web.WebFragment
import app.util.showToast
import app.util.exitApp
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class SettingFragment : BaseFragment() {

    private val layoutResId = app.R.layout.fragment_setting
    private val viewModel by activityViewModels<AccountViewModel>()

    override fun getLayoutId(): Int {
        return layoutResId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = requireView().findViewById<MaterialToolbar>(app.R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            // Closes this screen through the host; nothing happens when dialogHost is null.
            dialogHost?.pop(this)
        }

        // 用户协议
        val userAgreementTextView = requireView().findViewById<TextView>(app.R.id.userAgreement)
        if (userAgreementTextView != null) {
            val userAgreementClickChannel = initUserAgreementClickChannel(userAgreementTextView)
            userAgreementTextView.setOnClickListener {
                val view = it as TextView
                // Disabling the view before offering means a second tap cannot queue another click
                // until the actor enables the view again, 500 ms after running the action.
                view.isClickable = false
                userAgreementClickChannel.offer(view)
            }
        }

        // 隐私政策
        val privacyPolicyTextView = requireView().findViewById<TextView>(app.R.id.privacyPolicy)
        if (privacyPolicyTextView != null) {
            val privacyPolicyClickChannel = initPrivacyPolicyClickChannel(privacyPolicyTextView)
            privacyPolicyTextView.setOnClickListener {
                val view = it as TextView
                view.isClickable = false
                privacyPolicyClickChannel.offer(view)
            }
        }

        // 在线客服
        val customServiceTextView = requireView().findViewById<TextView>(app.R.id.customService)
        if (customServiceTextView != null) {
            val customServiceClickChannel = initCustomServiceClickChannel(customServiceTextView)
            customServiceTextView.setOnClickListener {
                val view = it as TextView
                view.isClickable = false
                customServiceClickChannel.offer(view)
            }
        }

        // 账号设置
        requireView().findViewById<TextView>(app.R.id.accountSetting).setOnClickListener {
            // Bound users go straight to account settings. Everyone else is sent through
            // startLogin, and a nested launch then posts a login_interceptor event carrying two
            // empty strings.
            if (viewModel.isBound()) {
                val host = dialogHost
                if (host != null) {
                    host.showFragment(AccountSettingFragment())
                }
            } else {
                launchWithContext {
                    startLogin(activity, dialogHost, viewModel.userId, viewModel.mobile, viewModel)
                    launchWithContext {
                        EventBus.post("login_interceptor", InterceptData("", ""))
                    }
                }
            }
        }

        val button = requireView().findViewById<Button>(app.R.id.exitApp)
        if (button != null) {
            val exitAppClickChannel = initExitAppClickChannel(button)
            button.setOnClickListener {
                val view = it as Button
                view.isClickable = false
                exitAppClickChannel.offer(view)
            }
        }

        requireView().findViewById<TextView>(app.R.id.logout).setOnClickListener {
            // Logout needs a bound account, so an unbound user only sees a toast and no dialog.
            if (!viewModel.isBound()) {
                showToast(getString(app.R.string.device_no_bind_hint))
                return@setOnClickListener
            }

            val builder = MaterialAlertDialogBuilder(requireContext())
            builder.setTitle(app.R.string.even_out)
            builder.setMessage(app.R.string.confirm_even_out)
            // Only a MainActivity host is told to log out. The dialog is dismissed and this screen
            // popped in either case.
            builder.setPositiveButton(app.R.string.yes) { dialog, which ->
                launchWithContext {
                    val activity = activity
                    if (activity is MainActivity) {
                        activity.setLogout()
                    }
                    dialog?.dismiss()
                    dialogHost?.pop(this@SettingFragment)
                }
            }
            builder.setNegativeButton(app.R.string.no) { dialog, which ->
                dialog?.dismiss()
            }
            builder.create().show()
        }

        requireView().findViewById<TextView>(app.R.id.destructAccount).setOnClickListener {
            // Opens the same AccountSettingFragment as the account row, but without checking
            // isBound first.
            dialogHost?.showFragment(AccountSettingFragment(), null)
        }

        requireView().findViewById<TextView>(app.R.id.batterySetting).setOnClickListener {
            dialogHost?.showFragment(BatterySettingFragment(), null)
        }
    }

    /**
     * Handles clicks one at a time on the main thread. With CONFLATED, a value that arrives while
     * the loop is busy replaces any earlier one still waiting. The for-loop ends when the scope is
     * cancelled.
     */
    private fun initUserAgreementClickChannel(view: View): SendChannel<View> =
        viewLifecycleOwner.lifecycleScope.actor(Dispatchers.Main, Channel.CONFLATED) {
            for (clicked in channel) {
                val url = "https://content.example/find_content/xieyi"
                val host = dialogHost
                if (host != null) {
                    host.showFragment(WebFragment.newInstance(url))
                }
                // Keeps the row disabled for 500 ms after the page is shown, so rapid taps cannot
                // open the page twice.
                delay(500)
                (clicked as TextView).isClickable = true
            }
        }

    private fun initPrivacyPolicyClickChannel(view: View): SendChannel<View> =
        viewLifecycleOwner.lifecycleScope.actor(Dispatchers.Main, Channel.CONFLATED) {
            for (clicked in channel) {
                val url = "https://content.example/find_content/yinsi"
                val host = dialogHost
                if (host != null) {
                    host.showFragment(WebFragment.newInstance(url))
                }
                delay(500)
                (clicked as TextView).isClickable = true
            }
        }

    private fun initCustomServiceClickChannel(view: View): SendChannel<View> =
        viewLifecycleOwner.lifecycleScope.actor(Dispatchers.Main, Channel.CONFLATED) {
            for (clicked in channel) {
                // Uses the context of the captured view. The user id falls back to 9999L when
                // SessionHolder.current is null.
                ChatActivity.start(view.context, SessionHolder.current?.userId ?: 9999L)
                delay(500)
                (clicked as TextView).isClickable = true
            }
        }

    private fun initExitAppClickChannel(view: View): SendChannel<View> =
        viewLifecycleOwner.lifecycleScope.actor(Dispatchers.Main, Channel.CONFLATED) {
            for (clicked in channel) {
                // The confirmation dialog is built inside the actor, so it uses the fragment's
                // context while the view is alive.
                val builder = MaterialAlertDialogBuilder(requireContext())
                builder.setTitle(app.R.string.exit_app)
                builder.setMessage("")
                // Confirm: close the dialog, then exit after a short pause
                builder.setPositiveButton(app.R.string.confirm) { dialog, which ->
                    launchWithContext {
                        dialog?.dismiss()
                        delay(1000)
                        exitApp()
                    }
                }
                builder.setNegativeButton(app.R.string.no) { dialog, which ->
                    dialog?.dismiss()
                }
                builder.create().show()

                // The button is enabled again 500 ms after the dialog appears, without waiting for
                // the user to choose.
                delay(500)
                (clicked as Button).isClickable = true
            }
        }
}
