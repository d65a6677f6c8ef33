/*
 * Starts login with the fragment's activity, dialog host, care user id and the account view
 * model's mobile number.
 */
package app.care.flow

import android.content.Context
import common.ext.startLogin

internal suspend fun Context.careActivityRefresh(careFragment: CareFragment) {
    startLogin(careFragment.activity, careFragment.dialogHost, careFragment.careState().userId, careFragment.accountViewModel().mobile, careFragment.accountViewModel())
}
