/*
 * Starts the login flow with the fragment's activity and dialog host, plus the view model's user
 * id and mobile.
 */
package app.account2

import android.content.Context
import common.ext.startLogin

suspend fun Context.shareLogin(owner: MeFragment) {
    val activity = owner.activity
    val dialogHost = owner.dialogHost
    val userId = owner.mainViewModel.userId
    val mobile = owner.mainViewModel.mobile
    startLogin(activity, dialogHost, userId, mobile, owner.mainViewModel)
}
