package app.location;

import android.util.Log;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import kotlin.jvm.internal.Intrinsics;

/**
 * On a map tap, shows the tapped point and then looks up POIs around it.
 */
public final class MapClickListener implements TencentMap.OnMapClickListener {
    public final PlaceSearchFragment fragment;

    @Override
    public final void onMapClick(LatLng latLng) {
        String logTag = fragment.logTag;
        String message = "map clicked latlng -> " + latLng;
        if (message != null) {
            Log.d(logTag, message.toString());
        }
        // The map moves at once. The POI list arrives later through GeoSearchCallback.
        PlaceSearchFragment.showLocation(fragment, latLng);
        PlaceSearchFragment placeSearchFragment = fragment;
        Intrinsics.checkNotNullExpressionValue(latLng, "it");
        TencentSearch tencentSearch = new TencentSearch(placeSearchFragment.getContext());
        String searchLogTag = placeSearchFragment.logTag;
        String searchMessage = "search pois by latlng -> " + latLng;
        if (searchMessage != null) {
            Log.d(searchLogTag, searchMessage.toString());
        }
        // Requests POIs within radius 1000 of the point. The reply goes to a new GeoSearchCallback
        // bound to this fragment.
        tencentSearch.geo2address(new Geo2AddressParam(latLng).getPoi(true).setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(1000).setPolicy(2)), new GeoSearchCallback(placeSearchFragment));
    }

    public MapClickListener(PlaceSearchFragment placeSearchFragment) {
        this.fragment = placeSearchFragment;
    }
}
