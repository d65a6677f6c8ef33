package common.ext

import androidx.fragment.app.FragmentActivity
import app.account.AccountViewModel
import app.account2.MobileLoginFragment
import lib.base.framework.host.DialogHost
import pub.fury.auth.onekey.OneKeyLoginHelper

/**
 * navigateToLoginPage: the login page for an account with no phone bound. While the one-key login
 * SDK is ready it opens on the one-key panel, otherwise on the SMS form.
 */
suspend fun startLogin(activity: FragmentActivity?, host: DialogHost?, userId: Long?, mobile: String?, viewModel: AccountViewModel?) {
    host?.showFragment(MobileLoginFragment.newInstance(!OneKeyLoginHelper.isReady))
}
