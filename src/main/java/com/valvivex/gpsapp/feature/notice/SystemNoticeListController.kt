package com.valvivex.gpsapp.feature.notice

import app.notice.NoticeItem
import com.airbnb.epoxy.TypedEpoxyController

/** System notices; opening or "mark read" goes to onReadClick. */
class SystemNoticeListController : TypedEpoxyController<List<NoticeItem>>() {
    var onReadClick: ((Int) -> Unit)? = null

    override fun buildModels(data: List<NoticeItem>?) {
        data?.forEach { NoticeItemModel(it, null, onReadClick, onReadClick).id(it.id).addTo(this) }
    }
}
