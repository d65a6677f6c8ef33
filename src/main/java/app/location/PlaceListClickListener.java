/*
 * Handles a click on a PlaceListFragment view according to the kind it was built with. The target
 * is stored as Object and is cast back to PlaceListFragment on each click.
 */
package app.location;

import android.view.View;

import lib.base.framework.host.DialogHost;

/** Click handler of the place list screen: 0 goes back, 1 adds a new place. */
public final class PlaceListClickListener implements View.OnClickListener {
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
            PlaceListFragment.openNewPlace((PlaceListFragment) target);
            return;
        }
        // To go back, the fragment is popped from its dialog host. Without a host the click does
        // nothing.
        DialogHost dialogHost = ((PlaceListFragment) target).getDialogHost();
        if (dialogHost != null) {
            dialogHost.pop((PlaceListFragment) target);
        }
    }

    public PlaceListClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
