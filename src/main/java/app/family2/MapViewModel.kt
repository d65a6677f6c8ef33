package app.family2

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.family.FamilyApi
import app.me.ui.UserInfo
import core.base.data.result.ApiResult
import app.util.apiCall
import kotlinx.coroutines.launch

class MapViewModel : ViewModel() {
    /**
     * Null means not yet loaded, or that the last fetch failed.
     */
    val membersLiveData = MutableLiveData<List<UserInfo>?>(null)

    /** The member the map was last asked to show. */
    val selectedMember = MutableLiveData<UserInfo?>(null)

    /** Shows the chosen member on the map, and again once the members' positions are fetched anew. */
    fun selectFamilyMember(member: UserInfo) {
        selectedMember.value = member
        fetchAllMembers()
    }

    fun fetchAllMembers() {
        viewModelScope.launch {
            val membersResult = apiCall { token -> FamilyApi.get().fetchMembers(token) }
            if (membersResult is ApiResult.ApiResultSuccess) {
                // viewModelScope runs on the main thread, so value can be set directly. Any other
                // ApiResult leaves it unchanged.
                membersLiveData.value = membersResult.data.members
                selectedMember.value = membersResult.data.members?.firstOrNull { it.id == selectedMember.value?.id } ?: selectedMember.value
            } else if (membersResult is ApiResult.ApiResultError) {
                Log.i("MAP", "error ${membersResult.error.message}")
                membersLiveData.value = null
            }
        }
    }
}
