/*
 * Deletes the current user's account on the server. On success it shows a toast, tells the hosting
 * MainActivity to log out and pops this fragment from its dialog host.
 */
package app.account2

import android.content.Context
import com.syrezo.findme.R
import com.syrezo.findme.feature.MainActivity
import core.base.data.result.ApiResult
import app.util.apiCall
import core.account.AccountApi
import app.util.showToast

suspend fun AccountSettingFragment.removeUser(
    context: Context
) {
    // Any non-success result shows its error and returns: no logout and no dismiss.
    val result = apiCall { sid -> removeUserRequest(sid) }
    if (result !is ApiResult.ApiResultSuccess<*>)
        return showError((result as? ApiResult.Error<*>)?.error)

    showToast(context.getString(R.string.logged_out_successfully))

    // Under any other activity the cast yields null, so logout is skipped but the dialog is still
    // popped.
    with ((activity as? MainActivity)) {
        this?.setLogout()
    }

    dialogHost?.pop(this)
}

private suspend fun removeUserRequest(
   sessionToken: String
) = AccountApi.getApi().deleteUser(sessionToken)
