package app.payment

import common.ext.startLogin

/**
 * Starts login with this page's activity and dialog host and the view model's user id and mobile.
 */
internal suspend fun VipFragment.vipLogin() {
    val activity = getActivity()
    val dialogHost = this.dialogHost
    val userId = viewModel.userId
    val mobile = viewModel.mobile
    startLogin(activity, dialogHost, userId, mobile, viewModel)
}
