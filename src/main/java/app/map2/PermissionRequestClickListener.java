package app.map2;

import android.content.Context;
import android.view.View;

import common.permission.PermissionRequesterKt;
import common.permission.PermissionRequester;
import show.huanle.find.R;

public final class PermissionRequestClickListener implements View.OnClickListener {
    public final MapFragment fragment;
    public final Context context;

    public final void onClick(View view) {
        // A new requester is built and started on every click: location while it is not held, then
        // background location alone (Android ignores a request for both at once). On grant only a
        // debug line is logged; on denial the fragment's permissionInsufficient handler runs.
        new PermissionRequester(this.fragment, this.context, this.fragment.getString(R.string.open_permission_reason), PermissionRequesterKt.hasPermissions(this.context, PermissionRequesterKt.locationPermissions()) ? PermissionRequesterKt.backgroundLocationPermissions() : PermissionRequesterKt.locationPermissions(), new PermissionGrantedCallback(this.fragment), new PermissionDeniedCallback(this.fragment)).request();
    }

    public PermissionRequestClickListener(MapFragment mapFragment, Context context) {
        this.fragment = mapFragment;
        this.context = context;
    }
}
