package e.a.a.a.history;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One listener class serves both buttons. Type 0 runs onChargeVipClick and type 1 runs
 * onCheckTraceClick. A null callback makes the click do nothing.
 */
public final class FamilyUserClickListener implements View.OnClickListener {
    public final int type;
    public final Object model;

    public FamilyUserClickListener(int type, Object obj) {
        this.type = type;
        this.model = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        if (i == 0) {
            Function0<Unit> function0 = ((FamilyUserModel) this.model).onChargeVipClick;
            if (function0 != null) {
                function0.invoke();
            }
        } else if (i == 1) {
            Function0<Unit> function02 = ((FamilyUserModel) this.model).onCheckTraceClick;
            if (function02 != null) {
                function02.invoke();
            }
        } else {
            // Any type other than 0 or 1 throws a NullPointerException.
            throw null;
        }
    }
}
