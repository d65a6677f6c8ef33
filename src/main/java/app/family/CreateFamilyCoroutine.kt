package app.family

import core.base.data.result.ApiResult
import app.util.apiCall

internal suspend fun FamilyFragment.createFamilyCoroutine() {
    // Only success refreshes user info and closes the dialog; on error it stays open.
    when (val response = apiCall { sid -> FamilyApi.get().createFamily(sid) }) {
        is ApiResult.ApiResultSuccess -> {
            showToast("创建家庭成功")
            viewModel.getUserInfo()
            dialogHost?.pop(this)
        }
        is ApiResult.ApiResultError -> showError(response.exception)
    }
}
