/*
 * Typed view lookups for the main map layout: a FrameLayout map container, an ImageView, several
 * TextViews and plain views. Each property searches the fragment's view again on every read, so it
 * costs a tree walk each time. It is null before the view is created and after it is destroyed,
 * and a result should not be kept past the view's life.
 */
package kotlinx.android.synthetic.main.fragment_main_map

import androidx.fragment.app.Fragment
import com.syrezo.findme.R
import kotlinx.android.synthetic.main.SyntheticViews.find

val Fragment.mapContainer get() = find<android.widget.FrameLayout>(this, R.id.mapContainer)
val Fragment.locateToMyPosition get() = find<android.view.View>(this, R.id.locateToMyPosition)
val Fragment.backgroundAcesLocTips get() = find<android.view.View>(this, R.id.backgroundAcesLocTips)
val Fragment.openPermission get() = find<android.view.View>(this, R.id.openPermission)
val Fragment.me get() = find<android.widget.ImageView>(this, R.id.me)
val Fragment.notification get() = find<android.view.View>(this, R.id.notification)
val Fragment.addSomebodyBtn get() = find<android.view.View>(this, R.id.addSomebodyBtn)
val Fragment.sos get() = find<android.view.View>(this, R.id.sos)
val Fragment.fakeApp get() = find<android.view.View>(this, R.id.fakeApp)
val Fragment.noticeDot get() = find<android.widget.TextView>(this, R.id.noticeDot)
val Fragment.nicknameTextView get() = find<android.widget.TextView>(this, R.id.nicknameTextView)
val Fragment.locationAddress get() = find<android.widget.TextView>(this, R.id.locationAddress)
val Fragment.lastLocationTime get() = find<android.widget.TextView>(this, R.id.lastLocationTime)
val Fragment.checkTrace get() = find<android.view.View>(this, R.id.checkTrace)
