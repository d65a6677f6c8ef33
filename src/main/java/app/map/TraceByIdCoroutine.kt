/*
 * Fetches the step list for the fragment's group argument through apiCall, which supplies the
 * token. It turns each returned point into a LatLng and draws them as a route on the MapFragment,
 * or shows a toast when there are no points.
 */
package app.map

import app.map.fragment.MapFragment
import android.content.Context
import e.a.a.a.history.PositionListResponse
import e.a.a.a.history.TraceHistoryApi
import e.a.a.a.history.TracePoint
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import app.util.apiCall
import app.util.showToast
import app.util.showError
import core.base.data.result.ApiResult
import core.base.data.result.onSuccess

class TraceByIdCoroutine(private val fragment: MapFragment) {

    suspend fun invokeSuspend(context: Context) {
        val trajectory = apiCall { token: String ->
            TraceHistoryApi.get()
                .getStepList(token, fragment.groupArg.value.toString())
        }
        val result = trajectory.onSuccess { response: PositionListResponse ->
            val points = response.points ?: emptyList<TracePoint>()
            val latlngList = ArrayList<LatLng>(points.size)
            for (point in points) {
                val lat = point.latitude
                val lng = point.longitude
                latlngList.add(LatLng(lat, lng))
            }
            if (latlngList.isNotEmpty()) {
                MapFragment.drawRoute(fragment, latlngList)
                // The Unit values make both branches of the lambda's last expression the same
                // type.
                Unit
            } else {
                showToast("没有记录的轨迹")
                Unit
            }
        }
        // Only error results are shown; success was handled in onSuccess.
        if (result is ApiResult.ApiResultError) {
            result.error.showError()
        }
    }
}
