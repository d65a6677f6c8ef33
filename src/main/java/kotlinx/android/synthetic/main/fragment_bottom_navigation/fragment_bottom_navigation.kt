/*
 * Typed lookups of the bottom navigation layout's views on a fragment; each is read anew and is
 * null without a view.
 */
package kotlinx.android.synthetic.main.fragment_bottom_navigation

import androidx.fragment.app.Fragment
import com.syrezo.findme.R
import kotlinx.android.synthetic.main.SyntheticViews.find

val Fragment.bottomNavigationView get() = find<com.google.android.material.bottomnavigation.BottomNavigationView>(this, R.id.bottomNavigationView)
val Fragment.sosFab get() = find<android.view.View>(this, R.id.sosFab)
