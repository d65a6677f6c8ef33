/*
 * Sends the create-family request through apiCall, which supplies the sid. On success it shows a
 * toast, asks the view model to refresh user info and pops this fragment from its dialog host. On
 * error it shows the error.
 */
package app.family

import android.content.Context
import core.base.data.result.ApiResult
import app.util.apiCall
import kotlin.coroutines.Continuation

/** The create action as FamilyClickListener launches it (the continuation it passes is unused). */
class CreateFamilyCoroutine(private val fragment: FamilyFragment, completion: Continuation<Unit>?) : suspend Context.() -> Unit {
    /**
     * Ignores the receiver context and runs the fragment extension below.
     */
    override suspend fun invoke(context: Context) = fragment.createFamilyCoroutine()
}

internal suspend fun FamilyFragment.createFamilyCoroutine() {
    when (val response = apiCall { sid -> FamilyApi.get().createFamily(sid) }) {
        is ApiResult.ApiResultSuccess -> {
            showToast("创建家庭成功")
            viewModel.getUserInfo()
            dialogHost?.pop(this)
        }
        is ApiResult.ApiResultError -> showError(response.error)
    }
}
