/*
 * Dialog button listener that dismisses the dialog it was clicked in, whichever button was
 * pressed. INSTANCE lets callers share one stateless object.
 */
package app.location;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    public DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
