/*
 * Shows a notice list in an Epoxy recycler view. Pull-to-refresh and load-more are switched off,
 * and the list loads once when the view is created. Data goes from the notice service through
 * apiCall into the controller's setData, and the empty state follows whether the items are null or
 * empty. When the "announcement" argument is true, the load is passed to refreshAnnouncements
 * instead. Invite and read callbacks from the controller send their requests without reloading the
 * list, and onDestroyView empties the controller before the base class tears down the view.
 */
package app.notice.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import core.base.data.result.ApiResult
import app.base.ui.BaseListFragment
import app.config.ResourceIds
import com.airbnb.epoxy.EpoxyRecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.valvivex.gpsapp.R
import com.valvivex.gpsapp.feature.notice.NoticeListController
import app.notice.refreshAnnouncements
import app.util.apiCall
import core.base.data.result.onError
import core.base.data.result.onSuccess
import app.util.setVisible
import common.display.dp

internal class NoticeListFragment : BaseListFragment() {
    override val layoutRes: Int = R.layout.fragment_notice_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<EpoxyRecyclerView>(R.id.noticeList).setItemSpacingDp(24)

        // smartRefresh is nullable, so when it is absent the padding and the disabled gestures are
        // skipped.
        smartRefresh?.run {
            setPadding(0, 24.dp, 0, 24.dp)
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }

        refreshData()
    }

    /**
     * Nothing is paged here, so load-more has nothing to do, and onRefresh reloads the whole list.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {}

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    override fun createController(ctx: Context): NoticeListController = NoticeListController()
        .also {
            // Each click runs its request in its own coroutine and shows its error; the list is not
            // reloaded afterwards.
            it.onInviteClick = { agree, id -> launchWithContext { setInviteAgree(agree, id).onError { showError(it) } } }
            it.openMsg = { id -> launchWithContext { setMsgRead(id) } }
            it.onReadClick = { id -> launchWithContext { setMsgRead(id) } }
        }

    /** With the argument "announcement" the list shows the announcements instead. */
    private fun refreshData() {
        // Comparing with true makes a missing arguments bundle count as false, so the plain notice
        // list loads.
        if (arguments?.getBoolean("announcement") == true) {
            launchWithContext { refreshAnnouncements(this@NoticeListFragment) }
            return
        }
        launchWithContext {
            // the block receives the session id
            val resp = apiCall {
                NoticeService.instance().queryNotices(it)
            }
            // On error the controller keeps its old data and the empty state is left unchanged.
            if (resp is ApiResult.Error) showError(resp.error)
            resp.onSuccess {
                (controller as NoticeListController).setData(it.items)
                // A null item list is treated like an empty one, so the empty text is shown in
                // both cases.
                setEmptyState(it.items.isNullOrEmpty())
            }
        }
    }

    override fun onDestroyView() {
        (controller as NoticeListController).setData(listOf())
        super.onDestroyView()
    }

    override fun hideEmptyText() {
        // view is null once the view is destroyed, so these calls then do nothing instead of
        // throwing.
        view?.findViewById<LinearLayout>(ResourceIds.emptyTextView)
            ?.setVisible(false)
    }

    override fun showEmptyText() {
        view?.findViewById<LinearLayout>(ResourceIds.emptyTextView)
            ?.setVisible(true)
    }
}
