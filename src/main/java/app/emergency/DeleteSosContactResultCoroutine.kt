/*
 * Deletes one SOS contact through apiCall, then shows either the error or a toast and reloads the
 * list with refreshContactData.
 */
package app.emergency

import app.me.ui.UserInfo
import core.base.data.result.ApiResult
import app.util.apiCall

suspend fun SelectEmergencyFragment.deleteSosContactResult(contact: UserInfo) {
    apiCall { deleteSosContact(it, contact.id) }.also {
        if (it is ApiResult.ApiResultError) {
            showError(it.error)
        }
        if (it is ApiResult.ApiResultSuccess) {
            showToast("删除成功")
            refreshContactData()
        }
    }
}
