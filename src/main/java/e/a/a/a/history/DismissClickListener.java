/*
 * Closes the dialog it is attached to and does nothing more. HistoryFragment uses the shared
 * INSTANCE as the cancel button handler.
 */
package e.a.a.a.history;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
