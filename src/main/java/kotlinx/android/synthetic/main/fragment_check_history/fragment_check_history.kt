/*
 * Typed view lookups for the check history layout, including an Epoxy list and two placeholder
 * containers. Each property calls findViewById on the fragment's view at every read and gives null
 * when the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_check_history

import androidx.fragment.app.Fragment
import com.syrezo.findme.R
import kotlinx.android.synthetic.main.SyntheticViews.find

val Fragment.toolbar get() = find<androidx.appcompat.widget.Toolbar>(this, R.id.toolbar)
val Fragment.familyMembersList get() = find<com.airbnb.epoxy.EpoxyRecyclerView>(this, R.id.familyMembersList)
val Fragment.emptyPlaceHolderContainer get() = find<android.view.View>(this, R.id.emptyPlaceHolderContainer)
val Fragment.needFamilyPlaceHolderContainer get() = find<android.view.View>(this, R.id.needFamilyPlaceHolderContainer)
val Fragment.login get() = find<android.view.View>(this, R.id.login)
val Fragment.createOrJoinFamily get() = find<android.view.View>(this, R.id.createOrJoinFamily)
