/*
 * Holds the notice payloads: single items with their sender, and the list and unread count shapes
 * the notice endpoints return.
 */
package app.notice

import app.me.ui.UserInfo

/** type: 1 invitation, 2 message, 3 system; status: 0 pending, 1 agreed, 2 refused. */
class NoticeItem(
    @JvmField val id: Int = 0,
    @JvmField val type: Int = 0,
    @JvmField val title: String? = null,
    @JvmField val content: String? = null,
    @JvmField val time: Long = 0,
    @JvmField val read: Boolean = false,
    @JvmField val status: Int = 0,
    @JvmField val fromUser: UserInfo? = null
)

/** The announcements. */
class NoticeData(val notices: List<NoticeItem>? = null)

/**
 * The shape that both notice/list and notice/system_list answer with.
 */
class NoticeListResponse(val items: List<NoticeItem>? = null)

class UnreadCount(val count: Int = 0)
