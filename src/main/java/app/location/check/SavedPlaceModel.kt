/*
 * Epoxy row that binds a saved place's name and address to item_saved_place, routing a tap on the
 * row to onEdit and a tap on its delete view to onDelete.
 */
package app.location.check

import android.view.View
import android.widget.TextView
import app.R
import com.airbnb.epoxy.EpoxyModel
import java.util.Objects

/** A saved place row: name and address; a tap on the row edits the place, its button deletes it. */
class SavedPlaceModel : EpoxyModel<View>() {
    @JvmField var name: String? = null
    @JvmField var address: String? = null
    @JvmField var placeId: Long? = null
    @JvmField var onDelete: (() -> Unit)? = null
    @JvmField var onEdit: (() -> Unit)? = null

    override fun getDefaultLayout() = R.layout.item_saved_place

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.placeNameTextView).text = name
        view.findViewById<TextView>(R.id.placeTextView).text = address
        view.setOnClickListener { onEdit?.invoke() }
        view.findViewById<View>(R.id.delete).setOnClickListener { onDelete?.invoke() }
    }

    /**
     * Only name, address and placeId, besides Epoxy's base fields, take part, so changing just the
     * callbacks does not make Epoxy rebind the row.
     */
    override fun equals(other: Any?) = other is SavedPlaceModel && super.equals(other) &&
        name == other.name && address == other.address && placeId == other.placeId

    override fun hashCode() = Objects.hash(super.hashCode(), name, address, placeId)
}
