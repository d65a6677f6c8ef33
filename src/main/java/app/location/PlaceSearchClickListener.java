/*
 * Handles a click on a PlaceSearchFragment view according to the kind it was built with, casting
 * the stored target back to PlaceSearchFragment.
 */
package app.location;

import android.view.View;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import lib.base.framework.host.DialogHost;

/** Click handler of the place search screen: 0 goes back, 1 moves to the current location. */
public final class PlaceSearchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        if (kind != 0) {
            if (kind != 1) {
                // Only kinds 0 and 1 are handled. Any other kind reaches throw null, which raises
                // a NullPointerException.
                throw null;
            }
            // Uses the last fix kept in LocationHolder. Without a fix the click does nothing, and
            // showLocation's empty-location toast does not appear either.
            TencentLocation lastLocation = LocationHolder.lastLocation;
            if (lastLocation != null) {
                PlaceSearchFragment.showLocation((PlaceSearchFragment) target, new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
            }
            return;
        }
        // Going back pops the fragment from its dialog host. Without a host nothing happens.
        DialogHost dialogHost = ((PlaceSearchFragment) target).getDialogHost();
        if (dialogHost != null) {
            dialogHost.pop((PlaceSearchFragment) target);
        }
    }

    public PlaceSearchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
