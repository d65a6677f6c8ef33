/*
 * Keeps a user's saved places in LiveData and fills it by fetching them in the view model's
 * coroutine scope. A successful fetch replaces the whole list. A failed fetch leaves the previous
 * value unchanged and shows nothing.
 */
package app.location.check

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import core.base.data.result.ApiResult
import app.util.runSafely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class LocationsViewModel : ViewModel() {

    val locations: MutableLiveData<List<SavedPlace>> = MutableLiveData()

    fun loadLocations(userId: Long) {
        viewModelScope.launch { LoadLocationsBlock(userId)(this) }
    }

    inner class LoadLocationsBlock(
        private val userId: Long,
    ) {

        suspend operator fun invoke(scope: CoroutineScope) {
            val result = runSafely { sid ->
                FetchLocationsBlock(userId)(sid)
            }

            if (result is ApiResult.Success) {
                val response = result.value
                // A null places list becomes an empty list, so a successful load never posts null
                // to observers.
                val list = response.places ?: emptyList()
                locations.value = list
            }
        }

        inner class FetchLocationsBlock(
            private val userId: Long,
        ) {

            suspend operator fun invoke(sid: String): LocationResponse {
                return LocationRepository.instance().fetch(sid, userId)
            }
        }
    }
}
