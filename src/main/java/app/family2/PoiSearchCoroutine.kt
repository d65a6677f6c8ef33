/*
 * Searches places by keyword within a region. The Retrofit call is enqueued, so the function
 * returns at once and the results arrive in callbacks, which show toasts or a popup list whose
 * chosen entry fills the search box and moves the camera.
 */
package app.family2

import android.content.Context
import android.util.Log
import android.widget.EditText
import app.R
import app.location.LocationApi
import app.location.PoiSearchResult
import app.util.showToast
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

suspend fun Context.searchPois(fragment: MapFragment, region: String, keyword: String) {
    LocationApi.getApi().queryPlaces(
        boundary = "region($region,0)",
        keyword = keyword
    ).enqueue(object : Callback<PoiSearchResult> {
        override fun onResponse(call: Call<PoiSearchResult>, response: Response<PoiSearchResult>) {
            val body = response.body()
            val regionPois = body?.data

            // Covers both a missing body and an empty data list.
            if (regionPois.isNullOrEmpty()) {
                showToast(R.string.poi_not_found)
                return
            }

            // Labels join title and address without a separator and keep regionPois order, so a
            // popup index maps straight back to its place.
            val pois = regionPois.map { (it.title + it.address) }
            // Put the chosen place into the search box and move the camera to it.
            fragment.showPopupList(pois) { index ->
                fragment.requireView().findViewById<EditText>(R.id.search).setText(regionPois[index].title)
                val search = fragment.requireView().findViewById<EditText>(R.id.search)
                // Puts the cursor at the end of the new text, or at 0 if the text is null.
                fragment.requireView().findViewById<EditText>(R.id.search).setSelection(search.text?.length ?: 0)

                // Centres on the chosen place at zoom 17, with tilt and bearing at 0.
                fragment.map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(LatLng(regionPois[index].location.lat, regionPois[index].location.lng), 17.0f, 0.0f, 0.0f)))
            }
        }

        override fun onFailure(call: Call<PoiSearchResult>, t: Throwable) {
            showToast(R.string.poi_api_failed)
            Log.e(fragment.logTag, "error ${t.message}")
        }
    })
}
