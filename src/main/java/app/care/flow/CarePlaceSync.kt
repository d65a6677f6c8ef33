/*
 * Syncs a care item's places using the enabled flag. Success reloads the care list, and an error
 * is shown to the user.
 */
package app.care.flow

import android.content.Context
import core.base.data.result.ApiResult
import app.util.showError

internal suspend fun Context.carePlaceSync(holder: CareFragment, enabled: Boolean, item: CareItem) {
    val result = holder.careViewModel().syncPlaces(enabled, item.id)
    when (result) {
        is ApiResult.Success -> holder.careViewModel().loadCareItems()
        is ApiResult.Error -> showError(result.error)
    }
}
