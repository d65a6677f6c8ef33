/*
 * Click listener for the search button: each click queries the trace for the dates currently in
 * the start and end fields.
 */
package app.map;

import app.map.fragment.MapFragment;
import android.view.View;

public final class SearchClickListener
implements View.OnClickListener {
    public final MapFragment fragment;

    public SearchClickListener(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override
    public final void onClick(View view) {
        MapFragment.queryRoute(this.fragment);
    }
}
