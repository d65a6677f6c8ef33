/*
 * Dialog button listener that dismisses the dialog first and then runs the given callback,
 * whichever button was pressed.
 */
package app.payment;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final Function0 callback;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.callback.invoke();
    }

    public DialogDismissListener(Function0 function0) {
        this.callback = function0;
    }
}
