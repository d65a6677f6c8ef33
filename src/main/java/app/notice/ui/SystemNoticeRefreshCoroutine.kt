/*
 * Loads the system notices for SystemNoticeListFragment through apiCall and passes them to its
 * controller, updating the empty state to match.
 */
package app.notice.ui

import app.util.apiCall

import android.content.Context
import android.util.Log
import core.base.data.result.ApiResult
import com.valvivex.gpsapp.feature.notice.SystemNoticeListController

internal suspend fun SystemNoticeListFragment.refreshSystemNotices(ctx: Context) {
    val resp = apiCall {
        NoticeService.instance().querySystemNotices(it)
    }
    // On error the empty text is forced on, while the controller keeps whatever data it already
    // had.
    if (resp is ApiResult.Error) {
        showError(resp.error)
        Log.d("notice", "error  -> ${resp.error.message}")
        setEmptyState(true)
    }
    if (resp is ApiResult.Success) {
        // Null items become an empty list, so the controller always receives a list and the empty
        // text appears.
        val list = resp.data.items.orEmpty()
        Log.d("notice", "list  -> $list")
        (controller as SystemNoticeListController).setData(list)
        setEmptyState(list.isEmpty())
    }
}
