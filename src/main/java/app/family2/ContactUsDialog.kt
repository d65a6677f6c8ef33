/*
 * Dialog that shows the customer-service id from the server config and opens the chat with that
 * id; both Chat and Close dismiss it.
 */
package app.family2

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.syrezo.findme.R
import com.valvivex.gpsapp.feature.me.customerservice.ChatActivity
import core.ui.BaseDialogFragment
import pub.fury.framework.config.ConfigRepository

/** Contact us: the customer-service account from the server config, and the way into its chat. */
class ContactUsDialog : BaseDialogFragment() {
    override fun getLayoutId() = R.layout.dialog_contact_us

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 9999 when the config, its service config or the customer-service entry is
        // null.
        val serviceId = ConfigRepository.config?.serviceConfig?.customerService?.id ?: 9999L
        view.findViewById<TextView>(R.id.serviceId).text = getString(R.string.customer_service_id, serviceId)
        view.findViewById<View>(R.id.chat).setOnClickListener {
            ChatActivity.start(it.context, serviceId)
            dismiss()
        }
        view.findViewById<View>(R.id.close).setOnClickListener { dismiss() }
    }
}
