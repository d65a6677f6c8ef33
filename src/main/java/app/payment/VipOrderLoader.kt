package app.payment

import app.util.CoroutineUtils

internal suspend fun VipFragment.VipOrderLoader() {
    val activity = getActivity()
    val dialogHost = this.dialogHost
    val userId = getViewModelOf().userId
    val mobile = getViewModel().mobile
    val viewModel = getViewModel()
    CoroutineUtils.loadOrders(activity, dialogHost, userId, mobile, viewModel)
}
