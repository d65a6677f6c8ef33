package app.payment

import app.model.PaymentInfo
import app.me.ui.UserInfo
import core.base.data.result.ApiResult
import app.util.showError

internal suspend fun VipDialog.VipPayTask(
    paymentInfo: PaymentInfo?,
    orderId: String,
    userInfo: UserInfo
) {
    val orderNo = paymentInfo?.orderNo ?: return
    val sessionToken = getViewModelOf().sessionToken ?: return
    val res = PayManager.chargeVip(
        orderId,
        orderNo,
        userInfo.buyerId,
        sessionToken,
        dialogHost,
        "charge"
    )
    if (res == null) return
    when (res) {
        is ApiResult.Error -> showError(res.error)
        is ApiResult.Success -> alertChargeSuccess()
    }
}
