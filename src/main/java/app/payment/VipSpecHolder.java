/*
 * Pairs a VipSpec with a mutable selection flag; equals, hashCode and toString use both fields, so
 * flipping isSelect changes equality and the hash.
 */
package app.payment;

import core.model.VipSpec;
import kotlin.jvm.internal.Intrinsics;

public final class VipSpecHolder {
    public boolean isSelect;
    public final VipSpec vip;

    /**
     * When bit value 2 is set in mask, select is replaced by false: mask 2 with select true stores
     * false, mask 0 keeps true. A null spec throws.
     */
    public VipSpecHolder(VipSpec vipSpec, boolean select, int mask) {
        select = (mask & 2) != 0 ? false : select;
        if (vipSpec != null) {
            this.vip = vipSpec;
            this.isSelect = select;
            return;
        }
        Intrinsics.checkNotNullParameter(vipSpec, "vip");
        throw null;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof VipSpecHolder) {
                VipSpecHolder vipSpecHolder = (VipSpecHolder) obj;
                return Intrinsics.areEqual(this.vip, vipSpecHolder.vip) && this.isSelect == vipSpecHolder.isSelect;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        VipSpec vipSpec = this.vip;
        // Spec hash times 31 plus 1 if selected: spec hash 5 and selected gives 156.
        int hashCode = (vipSpec != null ? vipSpec.hashCode() : 0) * 31;
        boolean select = this.isSelect;
        return hashCode + (select ? 1 : 0);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("VipSpecHolder(vip=");
        builder.append(this.vip);
        builder.append(", isSelect=");
        builder.append(this.isSelect);
        builder.append(")");
        return builder.toString();
    }
}
