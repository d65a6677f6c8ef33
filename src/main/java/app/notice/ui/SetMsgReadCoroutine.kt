/*
 * Marks one message as read through NoticeService, and both callers ignore the result.
 */
package app.notice.ui

import app.util.apiCall

internal suspend fun NoticeListFragment.setMsgRead(msgId: Int) = apiCall {
    NoticeService.instance().setMsgRead(it, msgId)
}
