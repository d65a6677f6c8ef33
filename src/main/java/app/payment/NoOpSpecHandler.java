/*
 * Shared, stateless VipSpec handler that does nothing beyond rejecting null; the generic invoke
 * casts its argument to VipSpec and returns Unit.
 */
package app.payment;

import core.model.VipSpec;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpSpecHandler extends Lambda implements Function1 {
    public static final NoOpSpecHandler INSTANCE = new NoOpSpecHandler();

    public NoOpSpecHandler() {
        super(1);
    }

    public final Object invoke(Object obj) {
        invoke((VipSpec) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(VipSpec vipSpec) {
        // A null spec makes checkNotNullParameter throw; any other spec returns with no effect.
        if (vipSpec == null) {
            Intrinsics.checkNotNullParameter(vipSpec, "$receiver");
            throw null;
        }
    }
}
