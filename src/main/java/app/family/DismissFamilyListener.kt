/*
 * Handles a click on any dialog button: closes the dialog, then inside runWithLoading sends the
 * dismiss request via apiCall. On success it refreshes user info and pops the manage fragment;
 * otherwise it shows the error.
 */
package app.family

import android.content.DialogInterface
import core.base.data.result.ApiResult
import kotlinx.coroutines.delay
import app.util.apiCall
import app.util.showError

class DismissFamilyListener(private val fragment: FamilyManageFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        fragment.runWithLoading {
            when (val response = apiCall { sid -> fragment.dismissFamilyCoroutine(sid) }) {
                is ApiResult.ApiResultSuccess -> {
                    fragment.viewModel.getUserInfo()
                    // Waits 100 ms after requesting the user-info refresh before popping the
                    // fragment.
                    delay(100)
                    fragment.dialogHost?.pop(fragment)
                }
                is ApiResult.ApiResultError -> showError(response.error)
            }
        }
    }
}
