/*
 * Charges a VIP spec through PayManager using the channel's seller and the view model's session,
 * then shows an error or a success alert. submitPaymentCoroutine wraps this as a click handler
 * that ignores its Context.
 */
package app.payment

import android.content.Context
import core.model.VipSpec
import kit.app.pay.PayChannel
import pub.fury.pay.PayManager
import core.base.data.result.ApiResult
import app.util.showError

internal suspend fun VipDialog.VipPayTask(
    channel: PayChannel?,
    payType: String,
    spec: VipSpec
) {
    // A null channel, seller id or session ends the charge here without any message.
    val sellerId = channel?.sellerId ?: return
    val sessionToken = viewModel.sid ?: return
    val res = PayManager.chargeVip(
        payType,
        sellerId,
        spec.productId,
        sessionToken,
        dialogHost,
        "charge"
    )
    // A null result also ends quietly, showing neither an error nor a success alert.
    if (res == null) return
    when (res) {
        is ApiResult.Error -> showError(res.error)
        is ApiResult.Success -> alertChargeSuccess()
    }
}

/** The click of a pay button: charges the spec through the channel. */
internal fun VipDialog.submitPaymentCoroutine(channel: PayChannel?, payType: String, spec: VipSpec): suspend (Context) -> Unit =
    { VipPayTask(channel, payType, spec) }
