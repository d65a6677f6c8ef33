package app.notice.ui

/**
 * Marks msgId read for the current user; the list is not reloaded.
 */
internal suspend fun NoticeListFragment.setMsgRead(msgId: Int) = withContext {
    NoticeService.instance().setMsgRead(it, msgId)
}
