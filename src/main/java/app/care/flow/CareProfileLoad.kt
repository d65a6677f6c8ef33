/*
 * Starts the login flow from the care fragment's state and account view model.
 */
package app.care.flow

import android.content.Context
import common.ext.startLogin

internal suspend fun Context.careProfileLoad(holder: CareFragment) {
    startLogin(holder.activity, holder.dialogHost, holder.careState().userId, holder.accountViewModel().mobile, holder.accountViewModel())
}
