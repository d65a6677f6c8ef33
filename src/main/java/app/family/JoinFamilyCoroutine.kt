/*
 * Sends the join request with the typed family code via apiCall. On success it shows a toast,
 * refreshes user info and pops the fragment. On failure it puts the response message on the code
 * input and shows the error.
 */
package app.family

import com.google.android.material.textfield.TextInputLayout
import app.config.ResourceIds
import core.base.data.result.ApiResult
import app.util.apiCall
import android.content.Context
import kotlin.coroutines.Continuation

/** The join action as FamilyClickListener launches it with the typed code. */
class JoinFamilyCoroutine(private val fragment: FamilyFragment, private val code: String, completion: Continuation<Unit>?) : suspend Context.() -> Unit {
    /**
     * Ignores the receiver context and passes the code captured at construction.
     */
    override suspend fun invoke(context: Context) = fragment.joinFamilyCoroutine(code)
}

internal suspend fun FamilyFragment.joinFamilyCoroutine(familyCode: String) {
    when (val response = apiCall { sid -> FamilyApi.get().joinFamily(sid, familyCode) }) {
        is ApiResult.ApiResultSuccess -> {
            showToast("加入家庭成功")
            viewModel.getUserInfo()
            dialogHost?.pop(this)
        }
        is ApiResult.ApiResultError -> {
            // Uses safe calls, so nothing is set if the view or the input layout is absent.
            view?.findViewById<TextInputLayout>(ResourceIds.codeTextInput)?.error = response.message
            showError(response.error)
        }
    }
}
