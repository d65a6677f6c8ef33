/*
 * Shows the SOS screen and wires its controls to the account state shared through the
 * activity-scoped AccountViewModel. When the account is bound, the send area posts the last known
 * location to SosApi; when it is not, the same tap starts login instead. A policy line gets two
 * clickable spans that open web pages through dialogHost. A button opens SelectEmergencyFragment,
 * and repeated taps on it are held off. The contact list can delete a contact after confirmation
 * or add one by phone number, and it reloads from the server when the view is created and each
 * time the fragment becomes visible while bound.
 */
package app.emergency

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.account.AccountViewModel
import app.R
import app.sos.DeleteContactClickListener
import app.sos.TitleInputDialog
import app.sos.addContactUserCoroutine
import app.sos.api.SosApi
import app.sos.getSosContactCoroutine
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.location.LocationHolder
import app.util.apiCall
import common.ext.startLogin
import app.util.showError
import app.util.showToast
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import core.base.data.result.ApiResult
import lib.core.ui.fragment.BaseFragment
import framework.web.WebFragment

class SendSosFragment : BaseFragment() {
    override fun getLayoutId(): Int
        = R.layout.fragment_send_sos

    /**
     * The owner is requireActivity(), so bound state, user id, mobile and sid come from one
     * instance shared by every fragment of this activity, not one made per fragment.
     */
    private val viewModel by viewModels<AccountViewModel>({ requireActivity() })

    /**
     * Starts empty and is filled only by refreshContacts, so the list stays empty until the first
     * successful fetch, which happens only for a bound account.
     */
    private val contactAdapter = UserListAdapter(emptyList())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            dialogHost?.pop(this)
        }
        // Nothing is sent for an unbound account: the tap opens the login flow with the view
        // model's user id and mobile instead.
        requireView().findViewById<FrameLayout>(R.id.sendSos).setOnClickListener {
            if (viewModel.isBound()) {
                launchWithContext {
                    sendSos()
                }
            } else {
                launchWithContext {
                    startLogin(activity, dialogHost, viewModel.userId, viewModel.mobile, viewModel)
                }
            }
        }
        val serviceTextView: TextView? =
            requireView().findViewById<TextView>(R.id.policyLineTextView)
        // Both link actions open a WebFragment through dialogHost; if dialogHost is null, a tap
        // does nothing.
        val license = {
            val host = dialogHost
            host?.showFragment(WebFragment.newInstance("https://policy.example/find_content/xieyi"), null)
        }
        val privacy = {
            val host = dialogHost
            host?.showFragment(WebFragment.newInstance("https://policy.example/find_content/yinsi"), null)
        }
        serviceTextView?.let {
            val bodyText = it.context.getString(R.string.already_read_policy)
            val text = SpannableStringBuilder(bodyText)
            val serviceText = it.context.getString(R.string.user_agreement)
            val privacyText = it.context.getString(R.string.privacy_policy)

            // Each span receives both callbacks and the whole body text; which callback a span
            // runs is decided inside the span class.
            val licenseSpan = AgreementLinkSpan(it.context, license, privacy, bodyText)
            val privacySpan = PrivacyLinkSpan(it.context, license, privacy, bodyText)
            // The link ranges are found by searching the localized body for each label, so
            // already_read_policy must contain both label strings exactly as written.
            val serviceStart = bodyText.indexOf(serviceText)
            val privacyStart = bodyText.indexOf(privacyText)

            text.setSpan(
                licenseSpan,
                serviceStart,
                serviceStart + serviceText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                privacySpan,
                privacyStart,
                privacyStart + privacyText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.text = text
            it.setLinksClickable(true)
            // Without LinkMovementMethod the spans are drawn but taps never reach them.
            it.movementMethod = LinkMovementMethod.getInstance()
        }
        requireView().findViewById<Button>(R.id.setEmergencyContact)?.let { setEmergencyContact ->
            // Conflated actor: taps arriving while a navigation is running are dropped.
            val channel = viewLifecycleOwner.lifecycleScope.actor<Button>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                // The actor runs on viewLifecycleOwner's scope, so it stops when the view is
                // destroyed. After showing the fragment it waits 500 ms before re-enabling the
                // button, so the button stays blocked for at least that long.
                for (clicked in channel) {
                    this@SendSosFragment.dialogHost?.showFragment(SelectEmergencyFragment())
                    delay(500)
                    setEmergencyContact.isClickable = true
                }
            }
            setEmergencyContact.setOnClickListener {
                // Only the actor loop makes the button clickable again, so further taps are
                // ignored until the wait ends.
                setEmergencyContact.isClickable = false
                channel.offer(setEmergencyContact)
            }
        }
        // The contacts are listed here too: a tap asks before deleting, the button adds one by phone number.
        contactAdapter.onItemClick = { contact ->
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(getString(R.string.delete_contact_confirm, contact.nickname))
                .setPositiveButton(R.string.confirm, DeleteContactClickListener(this, viewModel.sid ?: "", contact))
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        requireView().findViewById<RecyclerView>(R.id.emergencyContactRecyclerView)?.let {
            it.adapter = contactAdapter
            it.layoutManager = LinearLayoutManager(it.context)
        }
        requireView().findViewById<Button>(R.id.addEmergencyContactButton)?.setOnClickListener {
            launchWithContext {
                // The call suspends until the dialog returns. A null or blank result, such as a
                // cancel or empty input, ends here without a request.
                val phone = dialogHost?.showForResult(TitleInputDialog(R.string.add_contact_by_phone)) as String?
                if (phone.isNullOrBlank()) return@launchWithContext
                val result = apiCall { addContactUserCoroutine(it, null, phone) }
                if (result is ApiResult.Success) {
                    showToast("添加成功")
                    // After a successful add, the list is reloaded from the server rather than
                    // updated locally.
                    refreshContacts()
                }
                if (result is ApiResult.Error) showError(result.message)
            }
        }
        // Unbound accounts skip the initial load and keep the empty list.
        if (viewModel.isBound()) launchWithContext { refreshContacts() }
    }

    /** Back from the contacts page: show the contacts it may have changed. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This runs when a fragment transaction shows or hides this fragment, so the list is
        // reloaded each time it becomes visible again.
        if (!hidden && viewModel.isBound()) launchWithContext { refreshContacts() }
    }

    /**
     * It is public, so code outside this class can trigger a reload. A null contacts field clears
     * the list, and an error leaves the current rows in place.
     */
    suspend fun refreshContacts() {
        val result = apiCall { getSosContactCoroutine(it) }
        if (result is ApiResult.Success) {
            contactAdapter.items = result.value.contacts ?: emptyList()
            // notifyDataSetChanged redraws every row, because the whole list was replaced.
            contactAdapter.notifyDataSetChanged()
        }
        if (result is ApiResult.Error) showError(result.message)
    }

    private suspend fun sendSos() {
        // This uses the cached fix from LocationHolder; if there is no fix yet, a toast is shown
        // and no request is made.
        val lastLocation = LocationHolder.lastLocation
        if (lastLocation == null) {
            showToast(R.string.loc_failed)
            return
        }
        val result = apiCall {
            // The alert carries latitude and longitude converted to Float, together with the
            // province, city, street and address text of the same location.
            SosApi.getApi().sendSosAlert(
                it,
                lastLocation.latitude.toFloat(),
                lastLocation.longitude.toFloat(),
                lastLocation.province,
                lastLocation.city,
                lastLocation.street,
                lastLocation.address
            )
        }
        if (result is ApiResult.Success) {
            showToast(
                "紧急状态已发送"
            )
        }
        if (result is ApiResult.Error) {
            showError(result.message)
        }
    }
}
