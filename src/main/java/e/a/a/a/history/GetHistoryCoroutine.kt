package e.a.a.a.history

import app.util.requestWithSid
import app.util.showError
import kit.core.result.ApiResult

class GetHistoryCoroutine(private val viewModel: HistoryViewModel, private val userId: Long) {

  suspend operator fun invoke() {
    val result = requestWithSid { sid ->
      TraceHistoryApi.get().getGroupList(sid, userId)
    }
    // Both outcomes publish a list: null items and errors both become an empty list.
    if (result is ApiResult.Success) {
      viewModel.traces.j(result.data.items ?: listOf())
    }
    if (result is ApiResult.Error) {
      result.error.showError()
      viewModel.traces.j(listOf())
    }
  }
}
