package com.valvivex.gpsapp.feature.notice

import android.view.View
import android.view.ViewParent
import android.widget.TextView
import app.account.DateUtils
import app.notice.NoticeItem
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.syrezo.findme.R
import java.util.Objects

/** One notice: an invite still pending shows agree and decline; an unread one its dot and "mark read". */
class NoticeItemModel(
    private val notice: NoticeItem,
    private val onInviteClick: ((Boolean, Int) -> Unit)?,
    private val openMsg: ((Int) -> Unit)?,
    private val onReadClick: ((Int) -> Unit)?
) : EpoxyModelWithHolder<NoticeItemModel.Holder>() {

    override fun getDefaultLayout() = R.layout.item_notice

    override fun createNewHolder(parent: ViewParent) = Holder()

    override fun bind(holder: Holder) {
        val view = holder.view
        val pending = notice.type == 1 && notice.status == 0
        view.findViewById<TextView>(R.id.title).text = notice.title
        view.findViewById<TextView>(R.id.content).text = notice.content
        view.findViewById<TextView>(R.id.time).text = DateUtils.formatMillis(notice.time * 1000)
        view.findViewById<TextView>(R.id.status).text = if (notice.type != 1 || pending) "" else
            view.context.getString(if (notice.status == 1) R.string.notice_agreed else R.string.notice_refused)
        view.findViewById<View>(R.id.unreadDot).visibility = if (notice.read) View.INVISIBLE else View.VISIBLE
        view.findViewById<View>(R.id.read).visibility = if (notice.read || onReadClick == null) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.agree).visibility = if (pending) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.cancel).visibility = if (pending) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.agree).setOnClickListener { onInviteClick?.invoke(true, notice.id) }
        view.findViewById<View>(R.id.cancel).setOnClickListener { onInviteClick?.invoke(false, notice.id) }
        view.findViewById<View>(R.id.read).setOnClickListener { onReadClick?.invoke(notice.id) }
        view.setOnClickListener { openMsg?.invoke(notice.id) }
    }

    /** What the row shows: equal models are not rebound. */
    private fun shown() = listOf(notice.id, notice.type, notice.title, notice.content, notice.time, notice.read, notice.status, onReadClick == null)

    override fun equals(other: Any?) = other is NoticeItemModel && super.equals(other) && shown() == other.shown()

    override fun hashCode() = Objects.hash(super.hashCode(), shown())

    class Holder : EpoxyHolder() {
        lateinit var view: View

        override fun bindView(itemView: View) {
            view = itemView
        }
    }
}
