/*
 * An Epoxy row model: the chained setters store the name, avatar and tap callback, and bind shows
 * them on the row.
 */
package e.b.a.a.b.i0

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.R
import com.airbnb.epoxy.EpoxyModel
import com.bumptech.glide.Glide
import java.util.Objects

/** A cared person's row (avatar and name); a tap selects the person. */
class CareUserModel : EpoxyModel<View>() {
    private var name: String? = null
    private var avatar: String? = null
    private var onSelect: (() -> Unit)? = null

    /**
     * onMutation comes before each change so Epoxy can check that the model is not altered after
     * being added.
     */
    fun name(name: String?) = apply { onMutation(); this.name = name }
    fun avatar(avatar: String?) = apply { onMutation(); this.avatar = avatar }
    fun onSelect(onSelect: () -> Unit) = apply { onMutation(); this.onSelect = onSelect }

    override fun getDefaultLayout() = R.layout.item_care_user

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.name).text = name
        Glide.with(view).load(avatar).circleCrop().into(view.findViewById<ImageView>(R.id.avatar))
        view.setOnClickListener { onSelect?.invoke() }
    }

    /**
     * The callback is left out of equality, so a new lambda alone does not make Epoxy rebind the
     * row; hashCode uses the same fields.
     */
    override fun equals(other: Any?) = other is CareUserModel && super.equals(other) && name == other.name && avatar == other.avatar

    override fun hashCode() = Objects.hash(super.hashCode(), name, avatar)
}
