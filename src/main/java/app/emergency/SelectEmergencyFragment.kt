/*
 * Shows the user's SOS contacts in a RecyclerView and lets the user add or remove them. Tapping a
 * row calls deleteSosContactResult. The add button feeds a conflated actor that opens
 * SelectEmergencyUserDialog, adds the returned id and re-enables the button. Successful adds and
 * deletes, and the initial load, all end in refreshContactData, which replaces the adapter's
 * items. Because adapter is lateinit, refreshContactData must not run before onViewCreated assigns
 * it.
 */
package app.emergency

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.account.AccountViewModel
import kotlinx.android.synthetic.main.fragment_select_emergency.*
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import core.base.data.result.ApiResult
import app.util.apiCall
import lib.core.ui.fragment.BaseFragment

class SelectEmergencyFragment : BaseFragment() {
    private val accountViewModel: AccountViewModel by activityViewModels()
    override fun getLayoutId(): Int
        = R.layout.fragment_select_emergency
    private lateinit var adapter: UserListAdapter
    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setNavigationOnClickListener {
            dialogHost?.pop(this@SelectEmergencyFragment)
        }
        // Starts empty, and the first refreshContactData call fills it.
        adapter = UserListAdapter(emptyList())
        // Tapping a contact removes it from the emergency list
        adapter.onItemClick = { contact ->
            launchWithContext {
                deleteSosContactResult(contact)

            }
        }
        contactRecyclerView.apply {
            adapter = this@SelectEmergencyFragment.adapter
            layoutManager = LinearLayoutManager(context)
        }


        // addContact is nullable here, so if the view is absent no add flow is set up.
        addContact?.let { btn ->
            // Conflated channel: clicks arriving while one is being handled are dropped
            val clickChannel =
                viewLifecycleOwner.lifecycleScope
                    .actor<Button>(Dispatchers.Main, Channel.CONFLATED) {
                        for (clicked in this) {
                            // A null id skips the API call, but the button is still re-enabled
                            // below.
                            val id: Long? = dialogHost?.showForResult(SelectEmergencyUserDialog()) as Long?
                            if (id != null) {
                                apiCall {
                                    addSosContact(it, id)
                                }.also {
                                    if (it is ApiResult.ApiResultSuccess) {
                                        showToast("添加成功")
                                        refreshContactData()
                                    }
                                    if (it is ApiResult.ApiResultError) {
                                        showError(it.error)
                                    }
                                }

                            }
                            // The button is re-enabled only after this pause, so each handled
                            // click is followed by at least 500 ms in which the button cannot be
                            // clicked.
                            delay(500)
                            btn.isClickable = true
                        }
                    }
            btn.setOnClickListener {
                // Disabling the button before offer stops a second tap from reaching the channel
                // while this one is in flight.
                btn.isClickable = false
                clickChannel.offer(btn)

            }
        }
        launchWithContext {
            refreshContactData()
        }
    }

    suspend fun refreshContactData() {
        apiCall {
            getSosContact(it)
        }.also {
            if (it is ApiResult.ApiResultSuccess) {
                // A null contacts field becomes an empty list, and the whole list is redrawn
                // because the items are replaced.
                adapter.items = it.data.contacts ?: emptyList()
                adapter.notifyDataSetChanged()
            }

            if (it is ApiResult.ApiResultError) {
                showError(it.error)
            }
        }
    }


}
