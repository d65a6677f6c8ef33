/*
 * For each received click, flips the fragment's isLocating flag and sets map style 1011 if it is
 * now true, or 1000 with satellite off otherwise; after 500 ms the button is made clickable again
 * when reenable is set.
 */
package app.family2

import android.view.View
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

suspend fun ActorScope<View>.toggleMapStyle(button: View, reenable: Boolean, fragment: MapFragment) {
    for (view in channel) {
        fragment.isLocating = !fragment.isLocating
        fragment.apply {
            if (isLocating) {
                map.setMapStyle(1011)
            } else {
                map.setMapStyle(1000)
                map.setSatelliteEnabled(false)
            }
        }
        delay(500)
        if (reenable) {
            button.apply { isClickable = true }
        }
    }
}
