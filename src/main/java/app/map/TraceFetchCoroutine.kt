/*
 * Fetches the current user's point list for a time window through apiCall and draws it as a route
 * on the MapFragment. When the window holds no points it shows a toast, and an error result is
 * shown through showError.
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

class TraceFetchCoroutine(
    private val fragment: MapFragment,
    private val beginTime: Long?,
    private val endTime: Long?) {

    suspend fun invokeSuspend(context: Context) {
        // The computed bound is beginTime + 86399; for example, beginTime 1000 gives 87399. It
        // throws when beginTime is null, before any request is made.
        val end = beginTime!! + 86400 - 1L
        val req = apiCall { token: String ->
            val api = TraceHistoryApi.get()
            // The !! throws inside the apiCall lambda when the fragment has no user info.
            val userInfo = MapFragment.getUserInfo(fragment)!!
            // endTime is passed as the third argument and the computed bound as the fourth; a null
            // endTime throws here.
            api.getPointList(token, userInfo.id, endTime!!, end)
        }
        val result = req.onSuccess { response: PositionListResponse ->
            val points = response.points ?: emptyList<TracePoint>()
            val latlngList = ArrayList<LatLng>(points.size)
            for (point in points) {
                val lat = point.latitude
                val lng = point.longitude
                latlngList.add(LatLng(lat, lng))
            }
            if (latlngList.isNotEmpty()) {
                MapFragment.drawRoute(fragment, latlngList)
                Unit
            } else {
                showToast("所选时间段内没有记录的轨迹")
                Unit
            }
        }
        // Only error results are shown; the success branch was handled above.
        if (result is ApiResult.ApiResultError) {
            result.error.showError()
        }
    }
}
