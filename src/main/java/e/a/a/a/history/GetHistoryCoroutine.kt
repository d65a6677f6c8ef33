/*
 * Loads one user's trace group list into viewModel.traces; an error shows a message, and both
 * errors and missing items leave an empty list.
 */
package e.a.a.a.history

import app.util.apiCall
import core.base.data.result.ApiResult
import app.util.showError

class GetHistoryCoroutine(private val viewModel: HistoryViewModel, private val userId: Long) {

  suspend operator fun invoke() {
    val result = apiCall { sid ->
      TraceHistoryApi.get().getGroupList(sid, userId)
    }
    if (result is ApiResult.Success) {
      viewModel.traces.value = result.data.items ?: listOf()
    }
    if (result is ApiResult.Error) {
      result.error.showError()
      viewModel.traces.value = listOf()
    }
  }
}
