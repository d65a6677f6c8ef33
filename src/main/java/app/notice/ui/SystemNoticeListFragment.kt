/*
 * Lists system notices with pull-to-refresh and load-more switched off; the first load, each pull
 * and each read click all end in refreshSystemNotices.
 */
package app.notice.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import app.base.ui.BaseListFragment
import app.config.ResourceIds
import app.util.apiCall
import app.util.setVisible
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.syrezo.findme.R
import com.valvivex.gpsapp.feature.notice.SystemNoticeListController

/** The system notices; pull to reload, opening one marks it read. */
internal class SystemNoticeListFragment : BaseListFragment() {
    override val layoutRes: Int = R.layout.fragment_notice_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        smartRefresh?.setEnableLoadMore(false)
        launchWithContext { refreshSystemNotices(this) }
    }

    override fun createController(ctx: Context) = SystemNoticeListController().also {
        // The read request's result is not checked; the list is reloaded either way, so what it
        // shows comes from the server.
        it.onReadClick = { id ->
            launchWithContext {
                apiCall { sid -> NoticeService.instance().setMsgRead(sid, id) }
                refreshSystemNotices(this)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        launchWithContext { refreshSystemNotices(this) }
    }

    /**
     * Stays empty because load-more is disabled in onViewCreated.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {}

    override fun showEmptyText() {
        // Looked up through view each time, so nothing happens once the view is gone.
        view?.findViewById<View>(ResourceIds.emptyTextView)?.setVisible(true)
    }

    override fun hideEmptyText() {
        view?.findViewById<View>(ResourceIds.emptyTextView)?.setVisible(false)
    }
}
