/*
 * Shows the VIP purchase screen. It fills the header from the shared account view model, builds a
 * selectable plan list from the remote payment config, and shows only the payment buttons whose
 * channel the config provides. Every payment button follows the same path: the policy gate, then
 * the selected plan, then the channel's seller id and the session token, then a charge call whose
 * success path refreshes the user and closes the screen. An unverified user also gets an hour-long
 * offer countdown, which onDestroy cancels.
 */
package app.payment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import pub.fury.framework.config.ConfigRepository
import framework.event.EventBus
import base.core.common.stat.Platform
import base.core.common.stat.ScreenName
import core.base.data.result.ApiResult
import core.model.VipSpec
import lib.core.ui.fragment.BaseFragment
import client.R
import app.account.AccountViewModel
import app.account.AppGlobals
import e.a.a.a.payment.ChargeAnalyticsEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class VipFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.vip_layout
    private var job: Job? = null

    /**
     * Starts empty and is replaced in onViewCreated when the config has pages. The click handlers
     * read its items at click time, so they see the replacement.
     */
    var vipAdapter = VipSpecAdapter(emptyList())
    /**
     * Scoped to the hosting activity, so this screen shares the userInfo, userDetail and
     * getUserInfo state with other fragments of that activity.
     */
    val viewModel: AccountViewModel by activityViewModels()

    // Returns true if blocked (should stop)
    private fun isBlockedByPolicy(): Boolean {
        // An unbound account gets a toast, opens the login prompt, posts the login intercept, and
        // blocks the click.
        if (!viewModel.isBound()) {
            showToast(R.string.login_required)
            launchWithContext { vipLogin() }
            launchWithContext { loginIntercept() }
            return true
        }
        // The box is looked up on every click, so its current checked state decides. A missing box
        // also blocks.
        val checkBox = requireView().findViewById<CheckBox>(R.id.policyCheckBox)
        if (checkBox == null || !checkBox.isChecked) {
            showToast(R.string.agree_vip_tips)
            return true
        }
        return false
    }

    /**
     * The pop waits 200 ms after the user info refresh is requested.
     */
    private suspend fun alertChargeSuccess() {
        showToast("开通成功")
        viewModel.getUserInfo()
        delay(200)
        dialogHost?.pop(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MaterialToolbar>(R.id.toolbar)
            .setNavigationOnClickListener { dialogHost?.pop(this) }

        launchWithContext {
            EventBus.post(
                "view_charge",
                ChargeAnalyticsEvent(ScreenName.Vip, Platform.Page, "charge")
            )
        }

        // The title prefers a non-blank nickname, then the phone, then an empty string. For
        // example, a nickname of "  " with a phone set shows the phone. The avatar is loaded only
        // when it is non-null.
        viewModel.userInfo.observe(viewLifecycleOwner) { user ->
            requireView().findViewById<TextView>(R.id.title).text =
                user?.nickname?.takeIf { it.isNotBlank() } ?: user?.phone ?: ""
            user?.avatar?.let {
                Glide.with(this).asDrawable().load(it).circleCrop()
                    .into(requireView().findViewById<ImageView>(R.id.avatar))
            }
        }

        viewModel.userDetail.observe(viewLifecycleOwner) { detail ->
            requireView().findViewById<TextView>(R.id.vipStatusTextView).text =
                if (detail?.isVip == true) {
                    // The expiry is saved only when days is non-null. For 30 days it is now + 30 ×
                    // 86400 × 1000 = now + 2,592,000,000 ms. A non-VIP detail leaves the saved
                    // time as it was.
                    detail.days?.let {
                        saveVipExpireTime(
                            System.currentTimeMillis() + it * 86400 * 1000L
                        )
                    }
                    "已开通VIP"
                } else {
                    "未开通VIP"
                }
        }

        val pageMeta = ConfigRepository.config?.paymentConfig?.pages ?: emptyList()
        // When no page is flagged as selected, index 1 is used. With three pages the second row
        // starts selected. With one page, getOrNull(1) is null, so nothing is selected and the pay
        // buttons do nothing until the user picks a plan.
        val selectedVipIndex = pageMeta.indexOfFirst { it.selected }.let {
            if (it == -1) 1 else it
        }
        // With no pages, the list is hidden and the screen closes right away.
        if (pageMeta.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.vipSpecRecyclerView)?.isVisible = false
            showToast("DATA ERROR")
            dialogHost?.pop(this@VipFragment)
        } else {
            val spec = pageMeta.map { VipSpecHolder(it, false, 0) }
            spec.getOrNull(selectedVipIndex)?.isSelect = true
            vipAdapter = VipSpecAdapter(spec)
            vipAdapter.onOptionsSelect = SelectVipHandler(this, spec) as (VipSpec, Int) -> Unit
            requireView().findViewById<RecyclerView>(R.id.vipSpecRecyclerView).apply {
                adapter = vipAdapter
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
        }

        // LinkMovementMethod is what makes the link spans in the policy text respond to taps.
        requireView().findViewById<CheckBox>(R.id.policyCheckBox)?.let {
            it.text = buildPolicyText(it.context, dialogHost, getString(R.string.already_read_policy))
            it.linksClickable = true
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        // Each button is visible only when its channel lookup is non-null. The click handlers
        // repeat that lookup when they run.
        requireView().findViewById<LinearLayout>(R.id.aliPayButton).isVisible =
            findAliChannel(ConfigRepository.channels) != null
        requireView().findViewById<LinearLayout>(R.id.wechatButton).isVisible =
            findWechatChannel(ConfigRepository.channels) != null
        requireView().findViewById<LinearLayout>(R.id.payfubaoWxButton).isVisible =
            findPayfubaoChannel(ConfigRepository.channels) != null

        if (viewModel.isVerified().not()) {
            // Time left is the stored first-entry time plus 3,600,000 ms (one hour), minus now. A
            // first entry 20 minutes ago leaves 2,400,000 ms. With no stored time, the default 0
            // makes the result hugely negative, so no countdown runs.
            val limitedTime =
                ((AppGlobals.configPrefs?.getLong("first_enter_vip_page_time", 0L) ?: 0L) + 3600000) - System.currentTimeMillis()
            if (limitedTime >= 1000) {
                // The job is kept so onDestroy can cancel the countdown. It starts once the list has
                // laid out the rows it counts on.
                requireView().findViewById<RecyclerView>(R.id.vipSpecRecyclerView).doOnLayout {
                    // doOnLayout runs its block once, so only one countdown job is started per
                    // view.
                    job = launchWithContext { countDownHourOffer(this, limitedTime) }
                }
            }
        }

        requireView().findViewById<LinearLayout>(R.id.aliPayButton).setOnClickListener {
            if (isBlockedByPolicy()) return@setOnClickListener

            // Takes the first selected plan. If no plan is selected, or the plan has no vip, the
            // click is ignored without a message.
            val selectedVipOrigin = vipAdapter.items.firstOrNull { it.isSelect } ?: return@setOnClickListener
            val vip = selectedVipOrigin.vip ?: return@setOnClickListener

            launchWithContext {
                // The channel, its seller id and the session token are read inside the coroutine.
                // Any null ends the charge silently.
                val channel = findAliChannel(ConfigRepository.channels) ?: return@launchWithContext
                val seller = channel.sellerId ?: return@launchWithContext
                val token = viewModel.sid ?: return@launchWithContext

                // The first argument tags the channel. An error shows its message, and a success
                // runs alertChargeSuccess.
                when (val result = AliPayManager.instance.chargeVip(
                    "alipay", seller, vip.productId, token, dialogHost, "charge"
                )) {
                    is ApiResult.ApiResultError -> showError(result.message)
                    is ApiResult.ApiResultSuccess -> alertChargeSuccess()
                }
            }
        }

        // Same path as the button above, with the wechat channel lookup and the "wxpay" tag.
        requireView().findViewById<LinearLayout>(R.id.wechatButton).setOnClickListener {
            if (isBlockedByPolicy()) return@setOnClickListener

            val selectedVipOrigin = vipAdapter.items.firstOrNull { it.isSelect } ?: return@setOnClickListener
            val vip = selectedVipOrigin.vip ?: return@setOnClickListener

            launchWithContext {
                val channel = findWechatChannel(ConfigRepository.channels) ?: return@launchWithContext
                val seller = channel.sellerId ?: return@launchWithContext
                val token = viewModel.sid ?: return@launchWithContext

                when (val result = AliPayManager.instance.chargeVip(
                    "wxpay", seller, vip.productId, token, dialogHost, "charge"
                )) {
                    is ApiResult.ApiResultError -> showError(result.message)
                    is ApiResult.ApiResultSuccess -> alertChargeSuccess()
                }
            }
        }

        // Same path again. The lookup uses the payfubao channel, while the charge call passes the
        // "beifubao" tag to the same AliPayManager instance.
        requireView().findViewById<LinearLayout>(R.id.payfubaoWxButton).setOnClickListener {
            if (isBlockedByPolicy()) return@setOnClickListener

            val selectedVipOrigin = vipAdapter.items.firstOrNull { it.isSelect } ?: return@setOnClickListener
            val vip = selectedVipOrigin.vip ?: return@setOnClickListener

            launchWithContext {
                val channel = findPayfubaoChannel(ConfigRepository.channels) ?: return@launchWithContext
                val seller = channel.sellerId ?: return@launchWithContext
                val token = viewModel.sid ?: return@launchWithContext

                when (val result = AliPayManager.instance.chargeVip(
                    "beifubao", seller, vip.productId, token, dialogHost, "charge"
                )) {
                    is ApiResult.ApiResultError -> showError(result.message)
                    is ApiResult.ApiResultSuccess -> alertChargeSuccess()
                }
            }
        }
    }

    override fun onDestroy() {
        // Stops any running countdown and drops the reference before the base class tears down.
        job?.cancel()
        job = null
        super.onDestroy()
    }
}
