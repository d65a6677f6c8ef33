/*
 * Deletes one place for a list host and shows either a success toast or the error. On success it
 * replaces the list view model's locations with the places the delete response returns.
 */
package app.location.check

import android.content.Context
import app.R
import core.base.data.result.ApiResult
import app.util.showToast
import app.util.runSafely
import app.util.showError

class DeletePlaceAction(
    private val host: PlaceDeleteHost,
    private val location: SavedPlace,
) : suspend (Context) -> Unit {

    override suspend operator fun invoke(context: Context) {
        // The view model is resolved before the delete request runs.
        val viewModel = host.list.viewModel

        val result = runSafely { sid ->
            DeleteLocationBlock(location)(sid)
        }

        if (result is ApiResult.Success) {
            val response = result.value
            // A response without a places list clears the shown list rather than leaving the
            // deleted place in it.
            viewModel.locations.value = response.places ?: emptyList()
            showToast(R.string.location_delete_success)
        }
        if (result is ApiResult.Error) {
            result.error.showError()
        }
    }
}
