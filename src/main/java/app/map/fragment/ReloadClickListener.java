/*
 * Click listener that re-runs MapFragment.queryRoute on the fragment it was built with, on every
 * click.
 */
package app.map.fragment;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final MapFragment host;

    @Override
    public final void onClick(View view) {
        MapFragment.queryRoute(this.host);
    }

    public ReloadClickListener(MapFragment mapFragment) {
        this.host = mapFragment;
    }
}
