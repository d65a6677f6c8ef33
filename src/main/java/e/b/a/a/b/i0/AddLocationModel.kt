package e.b.a.a.b.i0

import android.view.View
import app.R
import com.airbnb.epoxy.EpoxyModel

/** The last row of a place list: adds a place. */
class AddLocationModel : EpoxyModel<View>() {
    @JvmField var onAdd: (() -> Unit)? = null

    override fun getDefaultLayout() = R.layout.item_add_location

    override fun bind(view: View) = view.setOnClickListener { onAdd?.invoke() }
}
