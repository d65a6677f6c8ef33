/*
 * Shows a bottom dialog that lists family members other than the current user and hands a tapped
 * member's id to the dialog host through onResult. Setup wires an empty adapter and a vertical
 * layout to the RecyclerView. It also sets the add button to open a view intent. A UI coroutine
 * then fetches the members, fills the adapter and shows either the list or the empty view. Both
 * the success and error branches set items, notify the adapter and set both views' visibility.
 */
package app.emergency

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.dialog.BaseBottomDialog
import app.family.FamilyApi
import core.base.data.result.ApiResult
import app.util.apiCall
import app.util.showError
import common.intent.viewIntent
import app.util.setVisible

class SelectEmergencyUserDialog : BaseBottomDialog() {

    override fun getLayoutId() = R.layout.layout_emergency_select_user_dialog
    override fun releaseViews() {}

    private lateinit var adapter: MemberIdListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts with no items so the RecyclerView has an adapter before the fetch
        // returns; the items are replaced when the result arrives.
        adapter = MemberIdListAdapter(listOf())
        // If no dialog host is attached, the tap is ignored.
        adapter.onItemClick = { userId ->
            dialogHost?.onResult(userId)
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.careUserRecyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        requireView().findViewById<Button>(R.id.addSomebody).setOnClickListener {
            // The target is the two string resources joined with nothing in between.
            startActivity(
                viewIntent(
                    getString(R.string.go_to_add_family_first_step) +
                        getString(R.string.go_to_add_family_second_step)
                )
            )
        }
        runOnUi {
            // apiCall supplies the block's argument, which is passed straight to fetchMembers.
            val result = apiCall {
                FamilyApi.get().fetchMembers(it)
            }


            if (result is ApiResult.Success) {
                val resp = result.value
                // A mutable copy lets the self entry be removed; a null member list stays null and
                // later counts as empty.
                val members = resp.members?.toMutableList()
                // The current user is left out of the selectable list
                val self = members?.find {
                    it.isSelf
                }
                // Only the first isSelf entry is removed. For example, [A(self), B] leaves [B] and
                // the list is shown; [A(self)] alone leaves [] and the empty view is shown.
                self?.let { own ->
                    members?.remove(own)
                }
                adapter.items = members?.toList() ?: listOf()
                adapter.notifyDataSetChanged()
                // getView() may be null if the view is gone by the time the call returns, in which
                // case the visibility update is skipped.
                getView()?.findViewById<LinearLayout>(R.id.emptyView)?.let {
                    it.setVisible(members == null || members.isEmpty())
                }
                getView()?.findViewById<RecyclerView>(R.id.careUserRecyclerView)?.let {
                    it.setVisible(members != null && !members.isEmpty())
                }
            }


            // On failure the error is shown and the dialog falls back to an empty list with only
            // the empty view visible.
            if (result is ApiResult.Error) {
                showError(result.error)
                adapter.items = listOf()
                adapter.notifyDataSetChanged()
                getView()?.findViewById<LinearLayout>(R.id.emptyView)?.let {
                    it.setVisible(true)
                }
                getView()?.findViewById<RecyclerView>(R.id.careUserRecyclerView)?.let {
                    it.setVisible(false)
                }

            }
        }
    }
}
