package app.notice

import base.result.ApiResult
import com.syrezo.findme.feature.notice.NoticeListController
import common.ext.apiRequest
import app.util.showError

/**
 * A null notices list is shown as empty. On error only the message is shown, and the existing list
 * data is left as it was.
 */
suspend fun refreshData(host: NoticeListFragment) {
    val result = apiRequest {
        NoticeApi.get().fetchAnnouncement(it)
    }
    if (result is ApiResult.Error) {
        showError(result.error)
    }

    result.onSuccess {
        val itemData = it.notices ?: listOf()
        (host.controller as NoticeListController).setData(itemData)
        host.setEmptyState(itemData.isEmpty())
    }
}
