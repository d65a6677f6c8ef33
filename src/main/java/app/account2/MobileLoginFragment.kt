/*
 * Runs a phone login screen with two modes: a one-key quick login panel and a manual panel where
 * the user types a phone number and an SMS code. Every button follows the same pattern: a tap
 * turns off clickability and offers the view to a conflated actor on the main thread, which does
 * the work, waits 500 ms and turns clickability back on. The SMS-code, login and quick-login
 * handlers all check the agreement checkbox first. Sending a code starts a 60-second countdown
 * held in `countdownJob`. `newInstance` and the fragment arguments choose which panel shows first.
 */
package app.account2

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import app.account.AccountViewModel
import app.config.ResourceIds
import app.dialog.DeviceInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.syrezo.findme.feature.MainActivity
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import show.huanle.find.R
import core.base.data.result.ApiResult.ApiResultSuccess
import core.base.data.result.onError
import core.base.data.result.onSuccess
import app.util.setVisible
import app.util.showToast
import common.display.dp
import lib.core.ui.fragment.BaseFragment
import app.payment.buildPolicyText
import common.ext.quickLogin

class MobileLoginFragment : BaseFragment() {

    /**
     * Holds the running resend countdown so that a new successful send can cancel it before
     * starting another; it is null until the first successful send.
     */
    private var countdownJob: Job? = null
    private val viewModel by activityViewModels<AccountViewModel>()
    /**
     * Read from the arguments once, on first access, so later changes to the arguments are not
     * seen; `newInstance` never puts "phone", so it is null unless the arguments were filled in
     * some other way.
     */
    val initialPhone: String? by lazy {
        arguments?.getString("phone")
    }
    /**
     * Defaults to false when there are no arguments or the key is absent.
     */
    val usePhone: Boolean by lazy {
        arguments?.getBoolean("usePhone", false) ?: false
    }

    // 判断协议勾选状态
    private val isPolicyChecked: Boolean
        get() = view?.findViewById<CheckBox>(ResourceIds.policyCheckBox)?.isChecked ?: false

    /**
     * Supplies the layout that the base class inflates; every `findViewById` below looks inside
     * this layout.
     */
    override fun getLayoutId(): Int = R.layout.fragment_mobile_login

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ResourceIds.back)?.run {
            // CONFLATED keeps at most one pending view, and the loop handles clicks one at a time;
            // the view stays unclickable until the pop and the 500 ms pause are done.
            val actor = viewLifecycleOwner.lifecycleScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    dialogHost?.pop(this@MobileLoginFragment)
                    delay(500)
                    clicked.isClickable = true
                }
            }
            setOnClickListener {
                isClickable = false
                actor.offer(this)
            }
        }
        // Shows the launcher icon with its corners rounded to 8 dp.
        Glide.with(this)
            .load(R.mipmap.ic_launcher)
            .transform(RoundedCorners(dp(8)))
            .into(requireView().findViewById<ImageView>(ResourceIds.icon))
        requireView().findViewById<Button>(ResourceIds.loginByOtherMobile)?.run {
            val actor = viewLifecycleOwner.lifecycleScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    // Swaps from the quick panel to the manual panel; this is the same switch that
                    // a failed quick login makes.
                    requireView().findViewById<View>(ResourceIds.mobileLoginQuickContainer).setVisible(false)
                    requireView().findViewById<View>(ResourceIds.mobileLoginContainer).setVisible(true)
                    delay(500)
                    clicked.isClickable = true
                }
            }
            setOnClickListener {
                isClickable = false
                actor.offer(this)
            }
        }
        // 获取验证码（协议校验）
        requireView().findViewById<Button>(ResourceIds.getSmsCode)?.run {
            val actor = viewLifecycleOwner.lifecycleScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    if (!this@MobileLoginFragment.isPolicyChecked) {
                        showToast(R.string.please_check_agreement)
                    } else {
                        val phone =
                            requireView().findViewById<EditText>(ResourceIds.phoneEditText).text.toString().trim()
                        // Accepts any trimmed input of at least 11 characters that starts with
                        // "1", so "1" followed by ten more characters passes, while a 10-character
                        // input or one starting with "2" shows the invalid-length toast.
                        if (phone.length >= 11 && phone.startsWith("1")) {
                            // The request runs in a separately launched block, so the actor's 500
                            // ms pause and re-click can finish before the request does.
                            launchWithContext {
                                // Looks the button up again through the nullable `view`, so
                                // nothing happens if the view has been torn down by the time the
                                // request runs.
                                this@MobileLoginFragment.view?.findViewById<Button>(ResourceIds.getSmsCode)?.isEnabled = false
                                if (viewModel.sendSmsCode(phone, 86) is ApiResultSuccess) {
                                    showToast(R.string.sms_code_sent)
                                    // Cancels any earlier countdown so that two loops never write
                                    // the button text at the same time.
                                    countdownJob?.cancel()
                                    countdownJob = launchWithContext {
                                        countdown(60)
                                    }
                                }
                                // Re-enables the button whether or not the send succeeded; after a
                                // success, the countdown disables it again on each tick.
                                this@MobileLoginFragment.view?.findViewById<Button>(ResourceIds.getSmsCode)?.isEnabled = true
                            }
                        } else {
                            showToast(R.string.phone_invalid_length, false)
                        }
                    }
                    delay(500)
                    clicked.isClickable = true
                }
            }
            setOnClickListener {
                isClickable = false
                actor.offer(this)
            }
        }
        // 登录（协议校验）
        val loginBtn = requireView().findViewById<Button>(ResourceIds.login)
        loginBtn?.run {
            val actor = viewLifecycleOwner.lifecycleScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    if (!this@MobileLoginFragment.isPolicyChecked) {
                        showToast(getString(R.string.please_check_agreement))
                    } else {
                        val phone =
                            requireView().findViewById<EditText>(ResourceIds.phoneEditText).text.toString().trim()
                        // Uses the same phone rule as the SMS-code button, so a number that could
                        // not get a code is also refused here.
                        if (phone.length >= 11 && phone.startsWith("1")) {
                            val code =
                                requireView().findViewById<EditText>(ResourceIds.smsCodeEditText).text.toString().trim()
                            // Accepts codes of exactly 4 or 8 characters; for example, a
                            // 6-character code falls through to the SMS invalid-length toast.
                            if (code.length == 4 || code.length == 8) {
                                viewModel.bindMobile(
                                    phone,
                                    code,
                                    86, 1,
                                    DeviceInfo.mobileDeviceInfo
                                ).onSuccess {
                                    showToast(loginBtn.context.getString(R.string.login_success))
                                    // After the success toast, waits one second before marking the
                                    // activity as logged in and closing this fragment.
                                    delay(1000)
                                    (activity as? MainActivity)?.setLogin()
                                    dialogHost?.pop(this@MobileLoginFragment)
                                }.onError {
                                    // On failure the fragment stays open, and the button becomes
                                    // clickable again after the 500 ms pause.
                                    showError(it)
                                }
                            } else {
                                showToast(getString(R.string.sms_invalid_length))
                            }
                        } else {
                            showToast(getString(R.string.phone_invalid_length))
                        }
                    }
                    delay(500)
                    clicked.isClickable = true
                }
            }
            setOnClickListener {
                isClickable = false
                actor.offer(this)
            }
        }
        // 绑定协议点击逻辑
        val agreementCheckBox = requireView().findViewById<CheckBox>(ResourceIds.policyCheckBox)
        // Builds the agreement text with `dialogHost`; `LinkMovementMethod` below is what lets
        // taps on its links react instead of only toggling the box.
        agreementCheckBox.text = buildPolicyText(agreementCheckBox.context, dialogHost, getString(R.string.login_or_register_agreement))
        agreementCheckBox.linksClickable = true
        agreementCheckBox.movementMethod = LinkMovementMethod.getInstance()
        // The quick panel shows only when there is no initial phone and `usePhone` is false;
        // otherwise the manual panel shows, with the phone prefilled, or left empty when
        // `initialPhone` is null.
        if (initialPhone.isNullOrEmpty() && !usePhone) {
            requireView().findViewById<View>(ResourceIds.mobileLoginContainer).setVisible(false)
            requireView().findViewById<View>(ResourceIds.mobileLoginQuickContainer).setVisible(true)
        } else {
            requireView().findViewById<EditText>(ResourceIds.phoneEditText).setText(initialPhone)
            requireView().findViewById<View>(ResourceIds.mobileLoginContainer).setVisible(true)
            requireView().findViewById<View>(ResourceIds.mobileLoginQuickContainer).setVisible(false)
        }
        // 一键登录（协议校验）
        requireView().findViewById<Button>(ResourceIds.loginQuickByMobile)?.run {
            val actor = viewLifecycleOwner.lifecycleScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    if (!this@MobileLoginFragment.isPolicyChecked) {
                        showToast(R.string.please_check_agreement)
                    } else {
                        clicked.context?.let { context ->
                            quickLogin(context, viewModel.userId, viewModel.authCode).also {
                                if (it is ApiResultSuccess) {
                                    showToast(R.string.login_success)
                                    // Stores the returned user id and token on the view model
                                    // before fetching user info.
                                    viewModel.setUserId(it.value.userId)
                                    viewModel.sid = it.value.token
                                    // The fragment closes only when the user-info fetch also
                                    // succeeds; the success toast has already appeared before this
                                    // fetch.
                                    viewModel.getUserInfo().also { userInfo ->
                                        if (userInfo is ApiResultSuccess) {
                                            (activity as? MainActivity)?.setLogin()
                                            dialogHost?.pop(this@MobileLoginFragment)
                                        }
                                    }.onError {
                                        showToast(R.string.login_failed)
                                    }

                                }
                            }.onError {
                                // When quick login fails, the handler shows the failure toast and
                                // switches to the manual panel so the user can log in by SMS.
                                showToast(clicked.context.getString(R.string.one_key_login_failed))
                                requireView().findViewById<View>(ResourceIds.mobileLoginContainer).setVisible(true)
                                requireView().findViewById<View>(ResourceIds.mobileLoginQuickContainer).setVisible(false)
                            }
                        }
                    }
                    delay(500)
                    clicked.isClickable = true
                }
            }
            setOnClickListener {
                isClickable = false
                actor.offer(this)
            }
        }
    }

    /** Counts the code button down from [seconds], one a second, then lets it send again. */
    private suspend fun countdown(seconds: Int) {
        // Counts `left` from `seconds` down to 1 and shows each value for one second; for example,
        // `countdown(3)` shows 3, 2, 1 over about three seconds and then restores the button.
        for (left in seconds downTo 1) {
            // Uses the nullable `view`, so ticks after the view is gone change nothing and the
            // loop just keeps waiting.
            view?.findViewById<Button>(ResourceIds.getSmsCode)?.run {
                isEnabled = false
                text = getString(R.string.resend_countdown, left)
            }
            delay(1000)
        }
        // Turns the button back on and restores its original label after the last tick.
        view?.findViewById<Button>(ResourceIds.getSmsCode)?.run {
            isEnabled = true
            setText(R.string.get_sms_code)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(usePhone: Boolean): MobileLoginFragment {
            val fragment = MobileLoginFragment()
            // Reuses an existing arguments bundle when there is one; a new fragment has none, so a
            // fresh Bundle is created.
            val bundle = fragment.arguments ?: Bundle()
            // Stores only the "usePhone" flag.
            bundle.putBoolean("usePhone", usePhone)
            fragment.arguments = bundle
            return fragment
        }
    }
}
