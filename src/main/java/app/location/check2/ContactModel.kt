/*
 * Epoxy row model showing a contact's name and phone number; the name and phone setters return the
 * model so they chain, and a tap on the add-from-contact view runs onAddLocation.
 */
package app.location.check2

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.syrezo.findme.R

/** A phone-book entry. */
class ContactItem(@JvmField val name: String?, @JvmField val phone: String?)

/** A contact row of the picker; "choose" runs onAddLocation. */
class ContactModel : EpoxyModel<View>() {
    private var name: String? = null
    private var phone: String? = null
    @JvmField var onAddLocation: (() -> Unit)? = null

    fun name(name: String?) = apply { this.name = name }

    fun phone(phone: String?) = apply { this.phone = phone }

    override fun getDefaultLayout() = R.layout.item_contact

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.contactName).text = name
        view.findViewById<TextView>(R.id.phoneNumber).text = phone
        // With no onAddLocation set, the tap does nothing.
        view.findViewById<View>(R.id.addFromContact).setOnClickListener { onAddLocation?.invoke() }
    }
}
