/*
 * Opens the location-check page through the care fragment's dialog host, then reloads the care
 * items, ignoring that page's result.
 */
package app.care.flow

import android.content.Context
import app.location.check2.CheckLocationFragment

internal suspend fun Context.addSomebody(careFragment: CareFragment) {
    careFragment.dialogHost?.let { it.showForResult(CheckLocationFragment()) }
    careFragment.careViewModel().loadCareItems()
}
