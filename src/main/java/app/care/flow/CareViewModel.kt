/*
 * Loads the care list through apiCall and publishes it in careItems, which starts as null until a
 * load succeeds. syncPlaces instead hands its raw result back to the suspending caller.
 */
package app.care.flow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import core.base.data.result.ApiResult
import kotlinx.coroutines.launch
import app.util.apiCall
import app.util.showError

class CareViewModel : ViewModel() {
    val careItems = MutableLiveData<List<CareItem>?>(null)
    fun loadCareItems() {
        viewModelScope.launch {
            val result = apiCall { token: String ->
                NoticeRepository.getInstance().fetchCareList(token)
            }
            when (result) {
                is ApiResult.ApiResultSuccess -> {
                    // Success replaces the whole list. An error keeps the previous value and only
                    // shows the error.
                    careItems.value = result.data.items
                }
            }
            when (result) {
                is ApiResult.ApiResultError -> {
                    result.error.showError()
                }
            }
        }
    }

    suspend fun syncPlaces(enabled: Boolean, id: Int) = apiCall { NoticeRepository.getInstance().syncPlaces(it, enabled, id) }
}
