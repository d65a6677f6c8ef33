/*
 * Fetches announcements, reports errors, and on success pushes the notices into the fragment's
 * controller and updates its empty state.
 */
package app.notice

import core.base.data.result.ApiResult
import com.valvivex.gpsapp.feature.notice.NoticeListController
import app.notice.ui.NoticeListFragment
import app.util.apiCall
import core.base.data.result.onSuccess
import app.util.showError

internal suspend fun refreshAnnouncements(host: NoticeListFragment) {
    val result = apiCall {
        NoticeApi.get().fetchAnnouncement(it)
    }
    // On error the controller's data and the empty state are left as they were.
    if (result is ApiResult.Error) {
        showError(result.error)
    }

    result.onSuccess {
        // A null notice list is treated as empty, so the fragment shows its empty state.
        val itemData = it.notices ?: listOf()
        (host.controller as NoticeListController).setData(itemData)
        host.setEmptyState(itemData.isEmpty())
    }
}
