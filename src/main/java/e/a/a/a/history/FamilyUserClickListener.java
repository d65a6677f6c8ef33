/*
 * Routes a click on a family-user row button to the matching callback of the FamilyUserModel it
 * was built with, chosen by a type code.
 */
package e.a.a.a.history;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FamilyUserClickListener implements View.OnClickListener {
    public final int type;
    public final Object model;

    public FamilyUserClickListener(int type, Object model) {
        this.type = type;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 comes from the charge-VIP button and type 1 from the check-trace button in
        // FamilyUserModel.bind. A null callback makes the click do nothing, and any other type
        // throws a NullPointerException.
        int i = this.type;
        if (i == 0) {
            Function0<Unit> onChargeVipClick = ((FamilyUserModel) this.model).onChargeVipClick;
            if (onChargeVipClick != null) {
                onChargeVipClick.invoke();
            }
        } else if (i == 1) {
            Function0<Unit> onCheckTraceClick = ((FamilyUserModel) this.model).onCheckTraceClick;
            if (onCheckTraceClick != null) {
                onCheckTraceClick.invoke();
            }
        } else {
            throw null;
        }
    }
}
