package app.account

import app.notice.ui.NoticeService
import app.util.apiCall
import core.base.data.result.onSuccess

/** Fetches the unread notice count into unreadNoticeCount, which the notice dots show. */
suspend fun refreshCoroutine(viewModel: AccountViewModel) {
    apiCall { NoticeService.instance().unreadCount(it) }.onSuccess { viewModel.unreadNoticeCount.value = it.count }
}
