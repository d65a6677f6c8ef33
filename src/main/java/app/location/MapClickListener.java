/*
 * When the map is tapped, shows the tapped point in the fragment and starts a reverse-geocoding
 * search for POIs around it. The result goes to a new GeoSearchCallback for the same fragment.
 */
package app.location;

import android.util.Log;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import kotlin.jvm.internal.Intrinsics;

public final class MapClickListener implements TencentMap.OnMapClickListener {
    public final PlaceSearchFragment fragment;

    @Override
    public final void onMapClick(LatLng latLng) {
        Log.d(fragment.logTag, "map clicked latlng -> " + latLng);
        PlaceSearchFragment.showLocation(fragment, latLng);
        Intrinsics.checkNotNullExpressionValue(latLng, "it");
        TencentSearch tencentSearch = new TencentSearch(fragment.getContext());
        Log.d(fragment.logTag, "search pois by latlng -> " + latLng);
        // Every tap starts its own search, so quick taps can leave several callbacks in flight.
        // Each one updates the suggestions when it returns.
        tencentSearch.geo2address(new Geo2AddressParam(latLng).getPoi(true).setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(1000).setPolicy(2)), new GeoSearchCallback(fragment));
    }

    public MapClickListener(PlaceSearchFragment placeSearchFragment) {
        this.fragment = placeSearchFragment;
    }
}
