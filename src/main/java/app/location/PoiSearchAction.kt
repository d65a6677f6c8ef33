/*
 * Runs one place search for keyword within city on the IO thread and shows each result as "title
 * address" in the fragment's suggestion popup. Picking one stores its coordinates in the fragment,
 * puts its address into the input field and shows that location.
 */
package app.location

import android.content.Context
import android.util.Log
import android.widget.EditText
import app.config.ResourceIds
import app.util.runOnIo
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/** Searches the places matching keyword in city and offers their titles under the address field. */
class PoiSearchAction(
    private val fragment: PlaceSearchFragment,
    private val city: String,
    private val keyword: String,
) : suspend (Context) -> Unit {

    override suspend fun invoke(context: Context) {
        // A thrown error is logged and, like a null body or data, ends the search without a popup.
        val pois = try {
            runOnIo { LocationApi.get().queryPlaces("region($city,0)", keyword).execute().body()?.data }
        } catch (e: Exception) {
            Log.w(fragment.logTag, "search pois failed", e)
            null
        } ?: return
        if (pois.isEmpty()) return
        PlaceSearchFragment.showSuggestions(fragment, pois.map { "${it.title} ${it.address}" }) { index ->
            val poi = pois[index as Int]
            fragment.selectedLatLng = LatLng(poi.location.lat, poi.location.lng)
            val input = fragment.getCachedView(ResourceIds.placeInputEditText) as EditText
            input.setText(poi.address)
            input.setSelection(input.text.length)
            PlaceSearchFragment.showLocation(fragment, fragment.selectedLatLng)
        }
    }
}
