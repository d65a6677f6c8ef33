/*
 * Dialog button listener that closes the current dialog and then opens a VipDialog through the
 * host fragment's dialog host.
 */
package app.location;

import lib.base.framework.host.DialogHost;
import android.content.DialogInterface;
import app.payment.VipDialog;

public final class ShowNoticeClickListener implements DialogInterface.OnClickListener {
    public final PlaceListFragment host;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // Without a dialog host, the first dialog still closes but nothing new is shown.
        DialogHost dialogHost = host.getDialogHost();
        if (dialogHost != null) {
            dialogHost.showDialog(new VipDialog());
        }
    }

    public ShowNoticeClickListener(PlaceListFragment placeListFragment) {
        this.host = placeListFragment;
    }
}
