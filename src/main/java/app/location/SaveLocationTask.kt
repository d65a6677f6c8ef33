/*
 * Saves the place chosen in a PlaceSearchFragment, as a suspend function object invoked with a
 * Context. It posts the fragment's selected coordinates and user id with the given name, address
 * and radius. On success it shows a toast and pops the fragment; on failure it shows the error.
 */
package app.location

import android.content.Context
import app.R
import kotlinx.coroutines.delay
import core.base.data.result.ApiResult
import app.util.apiCall
import app.util.showToast
import app.util.showError

class SaveLocationTask(
        private val fragment: PlaceSearchFragment,
        private val address:String,
        private val name:String,
        private val radius:Int
) : suspend (Context) -> Unit {

    override suspend fun invoke(context: Context) {
        val result=apiCall { sid ->
            val api=LocationApi.get()
            // Both selectedLatLng and userInfo.value must be non-null here, or the !! throws.
            api.addPlace(sid,fragment.selectedLatLng!!.latitude,fragment.selectedLatLng!!.longitude,radius,name,address,fragment.userInfo.value!!.user_id)
        }
        if(result is ApiResult.ApiResultSuccess){
            showToast(context.getString(R.string.save_place_success))
            delay(200)
            fragment.dialogHost?.pop(fragment)
        }
        if(result is ApiResult.ApiResultError){
            result.error.showError()
        }

    }

}
