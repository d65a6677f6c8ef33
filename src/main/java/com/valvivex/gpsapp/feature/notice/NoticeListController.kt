package com.valvivex.gpsapp.feature.notice

import app.notice.NoticeItem
import com.airbnb.epoxy.TypedEpoxyController

/** Invites and messages, newest first as the server sends them. */
class NoticeListController : TypedEpoxyController<List<NoticeItem>>() {
    var onInviteClick: ((Boolean, Int) -> Unit)? = null
    var openMsg: ((Int) -> Unit)? = null
    var onReadClick: ((Int) -> Unit)? = null

    override fun buildModels(data: List<NoticeItem>?) {
        data?.forEach { NoticeItemModel(it, onInviteClick, openMsg, onReadClick).id(it.id).addTo(this) }
    }
}
