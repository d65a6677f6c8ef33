/*
 * Selection handler for the VIP plan list: given the tapped spec and its position, it sets
 * isSelect only on the holder at that position and clears it on all others. It then stores the
 * same list back into the fragment's adapter and refreshes every row. The spec is only checked for
 * null.
 */
package app.payment;

import java.util.Iterator;
import java.util.List;

import core.model.VipSpec;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectVipHandler extends Lambda implements Function2 {
    public final VipFragment owner;
    public final List selection;

    public SelectVipHandler(VipFragment vipFragment, List list) {
        super(2);
        this.owner = vipFragment;
        this.selection = list;
    }

    public final Object invoke(Object spec, Object position) {
        boolean selected;
        VipSpec vipSpec = (VipSpec) spec;
        int intValue = ((Number) position).intValue();
        if (vipSpec == null) {
            Intrinsics.checkNotNullParameter(vipSpec, "spec");
            throw null;
        }
        Iterator it = this.selection.iterator();
        int index = 0;
        while (it.hasNext()) {
            Object next = it.next();
            // This guards the counter against wrapping negative past Integer.MAX_VALUE elements.
            if (index >= 0) {
                VipSpecHolder vipSpecHolder = (VipSpecHolder) next;
                // Example: with three holders and position 1 the flags become false, true, false;
                // an out-of-range position leaves every flag false.
                if (index == intValue) {
                    selected = true;
                } else {
                    selected = false;
                }
                vipSpecHolder.isSelect = selected;
                index++;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        VipSpecAdapter vipAdapter = this.owner.getVipAdapter();
        List list = this.selection;
        if (list != null) {
            vipAdapter.items = list;
            this.owner.getVipAdapter().notifyDataSetChanged();
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        throw null;
    }
}
