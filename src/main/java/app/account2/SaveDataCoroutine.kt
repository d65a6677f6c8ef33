/*
 * Saves a new nickname through the account API. On success it shows a toast, reloads user info in
 * the view model, waits briefly and pops this fragment; on an error result it shows that error.
 */
package app.account2

import android.content.Context
import com.syrezo.findme.R
import kotlinx.coroutines.delay
import core.base.data.result.ApiResult
import app.util.apiCall
import core.account.AccountApi
import app.util.showError
import app.util.showToast

suspend fun AccountSettingFragment.saveData(
    context: Context,
    newNickName: String
) {
    //更新数据结果
    val result  = apiCall { sid -> AccountApi.getApi().saveNickname(sid, newNickName) }
    with(result) {
        if (result is ApiResult.ApiResultSuccess<*>) {
            showToast(R.string.save_changes)
            viewModelDelegate.value.getUserInfo()
            delay(100)
            dialogHost?.pop(this@saveData)
        }
        // Any other result kind gets no toast, no reload and no pop.
        if (result is ApiResult.ApiResultError<*>) {
            result.error.showError()
        }

    }

}
