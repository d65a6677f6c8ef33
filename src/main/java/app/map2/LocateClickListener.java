/*
 * Handles the locate button: it reads the last known location from LocationHolder and moves the
 * map camera there with an animation. If the fragment has no location marker yet and a location is
 * known, it first launches myLocationMarkerCoroutine with that location.
 */
package app.map2;

import android.view.View;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import app.util.ToastsKt;
import show.huanle.find.R;
import app.location.LocationHolder;

public final class LocateClickListener implements View.OnClickListener {
    public final MapFragment host;

    public final void onClick(View view) {
        TencentLocation lastLocation = LocationHolder.lastLocation;
        // With no marker and no location nothing is launched; the null location then leads to the
        // toast below.
        if (this.host.locationMarker == null) {
            if (lastLocation != null) {
                this.host.launchWithContext((context, continuation) -> MyLocationMarkerCoroutineKt.myLocationMarkerCoroutine(this.host, lastLocation, continuation));
            }
        }
        Double latitude = lastLocation != null ? Double.valueOf(lastLocation.getLatitude()) : null;
        if (latitude == null) {
            // No location known yet: show a hint instead of moving the camera
            ToastsKt.showToast(R.string.location_unavailable, false);
            return;
        }
        // CameraPosition takes target, zoom, tilt and bearing: zoom is read from the current
        // camera so only the position changes, while tilt and bearing are reset to 0.
        this.host.map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), this.host.map.getCameraPosition().zoom, 0.0f, 0.0f)));
    }

    public LocateClickListener(MapFragment mapFragment) {
        this.host = mapFragment;
    }
}
