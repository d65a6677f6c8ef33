/*
 * Typed view lookups for the select emergency layout: toolbar, contact RecyclerView and add
 * Button, each null while the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_select_emergency

import androidx.fragment.app.Fragment
import com.syrezo.findme.R
import kotlinx.android.synthetic.main.SyntheticViews.find

val Fragment.toolbar get() = find<androidx.appcompat.widget.Toolbar>(this, R.id.toolbar)
val Fragment.contactRecyclerView get() = find<androidx.recyclerview.widget.RecyclerView>(this, R.id.contactRecyclerView)
val Fragment.addContact get() = find<android.widget.Button>(this, R.id.addContact)
