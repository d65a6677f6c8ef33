/*
 * Typed view lookups for the ruler layout, two of them custom widgets from the dashboard widget
 * package; each searches the fragment's view on every read and is null without one.
 */
package kotlinx.android.synthetic.main.fragment_ruler

import androidx.fragment.app.Fragment
import com.syrezo.findme.R
import kotlinx.android.synthetic.main.SyntheticViews.find

val Fragment.close get() = find<android.view.View>(this, R.id.close)
val Fragment.hor_scrollview get() = find<com.syrezo.findme.feature.dashborad.widget.MyHorizontalScrollView>(this, R.id.hor_scrollview)
val Fragment.rule_view get() = find<com.syrezo.findme.feature.dashborad.widget.RulerView>(this, R.id.rule_view)
val Fragment.currentScale get() = find<android.widget.TextView>(this, R.id.currentScale)
