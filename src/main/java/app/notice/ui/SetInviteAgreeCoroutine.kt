/*
 * Answers an invite for the current session through NoticeRepository and returns the apiCall
 * result, so callers can show errors.
 */
package app.notice.ui

import app.util.apiCall

import app.care.flow.NoticeRepository

internal suspend fun NoticeListFragment.setInviteAgree(
    agree: Boolean, id: Int
) = apiCall {
    // 1 accepts the invite, 2 rejects it
    NoticeRepository
        .getInstance()
        .answerInvite(it, if (agree) 1 else 2, id)
}
