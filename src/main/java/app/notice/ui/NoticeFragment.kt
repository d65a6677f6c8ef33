/*
 * Shows the notice page as a tab strip over one child container; each selection builds a fresh
 * page from the factory list and swaps it in. On destroy it asks the activity's account view model
 * to refresh, so state shown elsewhere reflects what was read here.
 */
package app.notice.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.account.AccountViewModel
import app.account.refreshCoroutine
import com.google.android.material.tabs.TabLayout
import com.syrezo.findme.R
import kotlinx.coroutines.launch
import lib.core.ui.fragment.BaseFragment

/** The notice page: tabs for invites and messages, system notices and announcements. */
class NoticeFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_notice

    /**
     * Tab positions follow list order, so position N from the tab strip indexes pages[N]; the
     * third entry reuses NoticeListFragment with "announcement" set to true.
     */
    private val pages: List<Pair<Int, () -> Fragment>> = listOf(
        R.string.notice_title to { NoticeListFragment() },
        R.string.system_notice_title to { SystemNoticeListFragment() },
        R.string.announcement_title to { NoticeListFragment().apply { arguments = bundleOf("announcement" to true) } })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.back).setOnClickListener { dialogHost?.pop(this) }
        val tabs = view.findViewById<TabLayout>(R.id.tabLayout)
        pages.forEach { tabs.addTab(tabs.newTab().setText(it.first)) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showPage(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // Reselecting rebuilds the page, which reloads it.
            override fun onTabReselected(tab: TabLayout.Tab) = showPage(tab.position)
        })
        // After recreation the child fragment manager restores the last page itself, so only a
        // fresh start shows the first tab.
        if (savedInstanceState == null) showPage(0)
    }

    private val accountViewModel: AccountViewModel by activityViewModels()

    /** The tabs' notice dots show what is left unread once the page closes. */
    override fun onDestroy() {
        super.onDestroy()
        // Launched in the activity-scoped view model's scope so the refresh keeps running after
        // this fragment is gone.
        accountViewModel.viewModelScope.launch { refreshCoroutine(accountViewModel) }
    }

    private fun showPage(index: Int) {
        childFragmentManager.beginTransaction().replace(R.id.pager, pages[index].second()).commit()
    }
}
