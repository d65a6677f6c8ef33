/*
 * Shows a bottom sheet where the user picks one of up to three VIP offers from the remote config
 * and pays through a configured channel. onViewCreated builds one VipSpecView per offer, routes
 * each click through a conflated actor, preselects an offer, links the agreement text and shows
 * only the payment buttons the config allows. A payment tap first runs validatePolicy; if that
 * passes, submitPayment reads the selected offer back from the option views rather than from
 * stored state. alertChargeSuccess refreshes the account and closes the sheet.
 */
package app.payment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import app.R
import app.dialog.BaseBottomDialog
import app.account.AccountViewModel
import app.util.showToast
import framework.event.EventBus
import base.core.common.stat.ScreenName
import base.core.common.stat.Platform
import kit.app.pay.PayChannel
import pub.fury.framework.config.ConfigRepository
import core.model.VipSpec
import e.a.a.a.payment.ChargeAnalyticsEvent
import framework.web.WebFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class VipDialog : BaseBottomDialog() {

  override fun getLayoutId(): Int = R.layout.dialog_vip
  override fun releaseViews() {}

  /**
   * Returns null before the fragment view exists or after it is destroyed, instead of throwing.
   */
  fun <T : View> findViewById(id: Int): T? = view?.findViewById(id)

  val viewModel: AccountViewModel by activityViewModels()

  /**
   * Refreshes account info, waits 200 ms, then asks the host to remove this dialog; it must run
   * inside a coroutine.
   */
  suspend fun alertChargeSuccess() {
    showToast("开通成功")
    viewModel.getUserInfo()
    delay(200)
    dialogHost?.pop(this)
  }

  /**
   * Only the option whose vipSpec id matches is selected and fires onOptionsSelect. Every view
   * passed in must be a VipSpecView or the cast throws.
   */
  fun highlightSelectedOption(selected: VipSpecView, views: List<View>) {
    // Options are matched by id, so two options sharing an id would both be marked selected.
    for (view in views) {
      val option = view as VipSpecView
      if (option.vipSpec.id == selected.vipSpec.id) {
        option.isSelected = true
        option.onOptionsSelect?.invoke(option.vipSpec)
        option.findViewById<ImageView>(R.id.checkIconImageView).visibility = View.VISIBLE
      } else {
        option.isSelected = false
        option.findViewById<ImageView>(R.id.checkIconImageView).visibility = View.INVISIBLE
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A missing config gives an empty list and no options are built; more than three offers are
    // cut to the first three.
    val vipSpecs = (ConfigRepository.config?.data?.vipOptions ?: listOf()).take(3)
    val commodityFlow = view.findViewById<LinearLayout>(R.id.commodityFlow)
    // Holds the option to preselect and is also handed to every option's click coroutine, so both
    // share one reference.
    val selectedOption = Ref.ObjectRef<VipSpecView?>()
    commodityFlow?.run {
      removeAllViews()
      vipSpecs.forEachIndexed { index, vipSpec ->
        VipSpecView(context, vipSpec).also {
          val selectOptionBlock = selectOptionCoroutine(it, true, this@VipDialog, selectedOption)
          // A conflated channel keeps only the latest click while the actor is still busy with an
          // earlier one, and the actor is cancelled with the view lifecycle.
          val sendChannel = viewLifecycleOwner.lifecycleScope.actor(Dispatchers.Main, Channel.CONFLATED, block = selectOptionBlock)
          it.setOnClickListener(ChannelClickListener(it, true, sendChannel, it))
          it.onOptionsSelect = NoOpSpecHandler.INSTANCE as (VipSpec) -> Unit
          it.findViewById<TextView>(R.id.textView2).also { view ->
            if (index == 1) {
              view.visibility = View.VISIBLE
              view.text = "限时一小时"
            }
          }
          addView(it)
          // If several offers are recommended, the last one wins.
          if (vipSpec.recommended) {
            selectedOption.element = it
          }
        }
      }
      val optionViews = children.toList()
      // A recommended option is highlighted directly; otherwise the second option is clicked as if
      // by the user, so selection goes through its actor. With fewer than two options and none
      // recommended, nothing is selected.
      selectedOption.element?.run { highlightSelectedOption(this, optionViews) } ?: optionViews.getOrNull(1)?.performClick()
    }
    // 添加协议展示
    val policyLineTextView = view.findViewById<TextView>(R.id.policyLineTextView)
    val userAgreementClick: () -> Unit = { dialogHost?.showFragment(WebFragment.newInstance("https://app.example/find_content/xieyi", null), null) }
    val privacyClick: () -> Unit = { dialogHost?.showFragment(WebFragment.newInstance("https://app.example/find_content/yinsi", null), null) }
    policyLineTextView?.context?.run {
      val userAgreementInfo = getString(R.string.already_read_policy)
      val info = SpannableStringBuilder(userAgreementInfo)
      val userAgreement = getString(R.string.user_agreement)
      val privacyPolicy = getString(R.string.privacy_policy)
      val userAgreementSpan = UserAgreementSpan(this, userAgreementClick, privacyClick, userAgreementInfo)
      val privacyPolicySpan = PrivacyPolicySpan(this, userAgreementClick, privacyClick, userAgreementInfo)
      // Both link strings must occur inside the agreement sentence; each span covers only its
      // first occurrence.
      val userAgreementStart = userAgreementInfo.indexOf(userAgreement)
      val userAgreementStop = userAgreementStart + userAgreement.length
      val privacyPolicyStart = userAgreementInfo.indexOf(privacyPolicy)
      val privacyPolicyStop = privacyPolicyStart + privacyPolicy.length
      info.setSpan(userAgreementSpan, userAgreementStart, userAgreementStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      info.setSpan(privacyPolicySpan, privacyPolicyStart, privacyPolicyStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      policyLineTextView.text = info
      policyLineTextView.linksClickable = true
      // Without LinkMovementMethod the clickable spans would not receive taps.
      policyLineTextView.movementMethod = LinkMovementMethod.getInstance()
    }
    // 上报曝光事件
    runOnUi {
      EventBus.post("view_charge", ChargeAnalyticsEvent(ScreenName.Vip, Platform.Dialog, "charge"))
    }

    view.findViewById<LinearLayout>(R.id.aliPayButton).also { layout ->
      val aliPay = ConfigRepository.config?.channels?.find { it.code == "alipayh5" }
      // The button is shown only when the config lists a channel with this code.
      if (aliPay != null) {
        layout.visibility = View.VISIBLE
      } else {
        layout.visibility = View.GONE
      }
      layout.setOnClickListener {
        // validatePolicy returns true when payment must be blocked, so submitPayment runs only
        // when it returns false.
        if (!validatePolicy()) submitPayment(ConfigRepository.selectedChannels.easyRechargeChannel(), "alipay")
      }
    }

    // 支援微信支付
    view.findViewById<LinearLayout>(R.id.wechatButton).also { layout ->
      val wechat = ConfigRepository.config?.channels?.find { it.code == "wxpayh5" }
      if (wechat != null) {
        layout.visibility = View.VISIBLE
      } else {
        layout.visibility = View.GONE
      }
      layout.setOnClickListener {
        if (!validatePolicy()) submitPayment(ConfigRepository.selectedChannels.easyRechargeChannel(), "wxpay")
      }
    }

    view.findViewById<LinearLayout>(R.id.payfubaoWxButton).also { layout ->
      if (ConfigRepository.selectedChannels.easyRechargeChannel() != null) {
        layout.visibility = View.VISIBLE
      } else {
        layout.visibility = View.GONE
      }
      layout.setOnClickListener {
        if (!validatePolicy()) submitPayment(ConfigRepository.selectedChannels.easyRechargeChannel(), "beifubao")
      }
    }

    // Maga Tips
    view.findViewById<TextView>(R.id.magaTips)?.also { magaTips ->
      magaTips.visibility = if (ConfigRepository.magaConfig?.showTips == true) View.VISIBLE else View.GONE
    }
  }

  companion object {

    @JvmStatic
    @JvmName("validatePolicy")
    private fun VipDialog.validatePolicy(): Boolean {
      // Returns true with a toast when no phone is bound, or when the checkbox is unchecked or
      // missing; returns false only when bound and checked.
      return if (!viewModel.isBound()) {
        showToast(getString(R.string.profile_unbind_mobile))
        true
      } else {
        val policyCheckBox = view?.findViewById<CheckBox>(R.id.policyCheckBox)
        when {
          policyCheckBox?.isChecked == true -> false
          else -> {
            showToast(R.string.profile_please_confirm)
            true
          }
        }
      }
    }

    @JvmStatic
    @JvmName("submitPayment")
    private fun VipDialog.submitPayment(channel: PayChannel?, channelCode: String) {
      val commodityFlow = view?.findViewById<LinearLayout>(R.id.commodityFlow)
      var vipSpec: VipSpec? = null
      commodityFlow?.run {
        // Children that are not VipSpecView are skipped; if several are selected, the last one is
        // used.
        children.map { it as? VipSpecView }.forEach { option ->
          option?.run {
            if (isSelected) {
              vipSpec = this.vipSpec
            }
          }
        }

      }
      // With no selected option or no view, nothing is submitted.
      val spec = vipSpec ?: return
      runOnUi(submitPaymentCoroutine(channel, channelCode, spec))
    }
  }
}
