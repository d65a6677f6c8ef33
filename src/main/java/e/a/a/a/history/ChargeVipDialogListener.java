/*
 * Handles the positive button of the VIP-required dialog built in HistoryFragment. It closes that
 * dialog, then asks the fragment's dialog host to show a new VipDialog, but only when a host
 * exists.
 */
package e.a.a.a.history;

import android.content.DialogInterface;

import app.payment.VipDialog;
import lib.base.framework.host.DialogHost;

public final class ChargeVipDialogListener implements DialogInterface.OnClickListener {
    public final HistoryFragment owner;

    public ChargeVipDialogListener(HistoryFragment historyFragment) {
        this.owner = historyFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        DialogHost host = this.owner.getDialogHost();
        if (host != null) {
            host.showDialog(new VipDialog());
        }
    }
}
