/*
 * Saves a place from the place fragment. When the fragment reports a new place it creates one for
 * the fragment's user, otherwise it updates the existing place by its id. On success it shows a
 * create or update toast, waits briefly and pops the fragment from its dialog host. On error it
 * shows the error.
 */
package app.location.check

import android.content.Context
import app.R
import core.base.data.result.ApiResult
import app.util.runSafely
import app.util.showError
import app.util.showToast
import kotlinx.coroutines.delay

class SaveLocationAction(
    private val fragment: NewPlaceFragment,
    private val location: SavedPlace,
    private val latitude: Double,
    private val longitude: Double,
    private val name: String?,
    private val address: String?,
    private val type: Int,
) {

    suspend operator fun invoke(context: Context) {
        val result = runSafely { sid ->
            SavePlaceBlock()(sid)
        }

        if (result is ApiResult.Success) {
            if (fragment.isNew()) {
                showToast(context.getString(R.string.location_create_success))
            } else {
                showToast(context.getString(R.string.location_update_success))
            }
            delay(200L)

            fragment.dialogHost?.pop(fragment)
        }

        if (result is ApiResult.Error) {
            result.error.showError()
        }
    }

    inner class SavePlaceBlock {

        suspend operator fun invoke(sid: String) {
            val repository = LocationRepository.instance()
            // Both branches send a missing name as an empty string, while the address is passed as
            // it is, null included.
            if (!fragment.isNew()) {
                repository.save(
                    sid,
                    location.id,
                    latitude,
                    longitude,
                    type,
                    address,
                    name ?: "")
            } else {
                // Creating needs the fragment's user info to hold a value, since a null value
                // throws here.
                repository.create(
                    sid,
                    latitude,
                    longitude,
                    type,
                    address,
                    name ?: "",
                    fragment.userInfo.value!!.id)
            }
        }
    }
}
