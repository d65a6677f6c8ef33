/*
 * Base for list pages: subclasses give the layout and build an EpoxyController. onViewCreated
 * sends both pull gestures of the SmartRefreshLayout to this fragment and attaches the controller
 * to the first EpoxyRecyclerView found depth-first in the view tree. setEmptyState ends any
 * running refresh or load-more, then shows or hides the empty text through hooks that subclasses
 * may override.
 */
package app.base.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.syrezo.findme.R
import lib.core.ui.fragment.BaseFragment

/**
 * A page listing with Epoxy inside the layout's SmartRefreshLayout (id smartRefresh): the list in it gets the
 * controller from [createController], pulls go to [onRefresh] / [onLoadMore].
 */
abstract class BaseListFragment : BaseFragment(), OnRefreshLoadMoreListener {

    abstract val layoutRes: Int

    final override fun getLayoutId(): Int = layoutRes

    var smartRefresh: SmartRefreshLayout? = null
        private set

    private var listController: EpoxyController? = null

    /**
     * Built on first read and kept across view re-creations, since onDestroyView clears only
     * smartRefresh; the first read needs an attached fragment for requireContext.
     */
    val controller: EpoxyController
        get() = listController ?: createController(requireContext()).also { listController = it }

    abstract fun createController(ctx: Context): EpoxyController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        smartRefresh = view.findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.apply {
            setOnRefreshLoadMoreListener(this@BaseListFragment)
        }
        findList(view)?.setController(controller)
    }

    private fun findList(view: View): EpoxyRecyclerView? =
        view as? EpoxyRecyclerView ?: (view as? ViewGroup)?.children?.mapNotNull { findList(it) }?.firstOrNull()

    fun setEmptyState(empty: Boolean) {
        smartRefresh?.run { finishRefresh(); finishLoadMore() }
        if (empty) showEmptyText() else hideEmptyText()
    }

    open fun showEmptyText() {}

    open fun hideEmptyText() {}

    override fun onDestroyView() {
        smartRefresh = null
        super.onDestroyView()
    }
}
