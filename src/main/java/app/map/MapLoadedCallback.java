/*
 * Runs once the map has finished loading and decides what the fragment shows first. A group id
 * argument hands control to TraceByIdCoroutine through the fragment's launchWithContext, and that
 * path skips the camera and date-range steps here. Non-zero coordinate arguments place the camera
 * and marker without querying a trace. The two fallback positions, the user's stored position and
 * the last location in LocationHolder, also call queryRoute. That loads the trace for whatever the
 * start and end fields hold, which are yesterday and today by default.
 */
package app.map;

import app.map.fragment.MapFragment;
import android.util.Log;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import app.location.LocationHolder;
import app.me.ui.UserInfo;

import kotlin.jvm.internal.Intrinsics;

public final class MapLoadedCallback
implements TencentMap.OnMapLoadedCallback {
    public final MapFragment fragment;

    public MapLoadedCallback(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    /* Centres on the coordinates passed as arguments, else on the user's stored position, else on the last known location. */
    @Override
    public final void onMapLoaded() {
        Log.d(this.fragment.logTag, "initMapView: init finished");
        Double argLatitude = MapFragment.getLatitude(this.fragment);
        // A zero in either coordinate counts as unset, since a missing key reads as 0.0. A group id
        // alone is enough.
        if (((Number)this.fragment.groupArg.getValue()).intValue() != -1 || argLatitude != null && MapFragment.getLongitude(this.fragment) != null
                && !Intrinsics.areEqual(MapFragment.getLatitude(this.fragment), 0.0)
                && !Intrinsics.areEqual(MapFragment.getLongitude(this.fragment), 0.0)) {
            if (((Number)this.fragment.groupArg.getValue()).intValue() != -1) {
                MapFragment mapFragment = this.fragment;
                // The group id takes priority even when coordinates were also passed.
                mapFragment.launchWithContext((context, continuation) -> new TraceByIdCoroutine(mapFragment).invokeSuspend(context, continuation));
            } else {
                MapFragment mapFragment = this.fragment;
                Double latitude = MapFragment.getLatitude(mapFragment);
                // These null checks cannot fail here: without a group id, the outer test already
                // required both values to be non-null, and the Lazy values do not change.
                if (latitude == null) {
                    Intrinsics.throwNpe();
                }
                Double longitude = MapFragment.getLongitude(this.fragment);
                if (longitude == null) {
                    Intrinsics.throwNpe();
                }
                mapFragment.moveCameraTo(latitude, longitude);
                mapFragment.updateMarker(latitude, longitude);
            }
            return;
        }
        UserInfo userInfo = MapFragment.getUserInfo(this.fragment);
        Double userLatitude = userInfo != null ? userInfo.latitude : null;
        Double userLongitude = userInfo != null ? userInfo.longitude : null;
        // Zero again counts as unset, so a stored position with either coordinate at 0.0 falls
        // through to the last known location.
        if (userLatitude != null && !Intrinsics.areEqual(userLatitude, 0.0) && userLongitude != null && !Intrinsics.areEqual(userLongitude, 0.0)) {
            this.fragment.moveCameraTo(userLatitude, userLongitude);
            this.fragment.updateMarker(userLatitude, userLongitude);
            MapFragment.queryRoute(this.fragment);
            return;
        }
        TencentLocation lastLocation = LocationHolder.lastLocation;
        // With no location held, the map keeps its initial camera, no marker is placed and no
        // trace is queried.
        if (lastLocation == null) {
            return;
        }
        double latitude = lastLocation.getLatitude();
        double longitude = lastLocation.getLongitude();
        this.fragment.moveCameraTo(latitude, longitude);
        this.fragment.updateMarker(latitude, longitude);
        MapFragment.queryRoute(this.fragment);
    }
}
