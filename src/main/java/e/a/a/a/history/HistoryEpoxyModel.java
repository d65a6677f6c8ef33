package e.a.a.a.history;

import e.c.a.e0;
import e.c.a.g0;
import e.c.a.h0;
import e.c.a.i0;
import e.c.a.u;
import e.c.a.v_2;

public class HistoryEpoxyModel extends HistoryModel implements v_2, HistoryModelBuilder {
    public g0<HistoryEpoxyModel, HistoryHolder> unboundListener;
    public e0<HistoryEpoxyModel, HistoryHolder> boundListener;
    public i0<HistoryEpoxyModel, HistoryHolder> visibilityStateChangedListener;
    public h0<HistoryEpoxyModel, HistoryHolder> visibilityChangedListener;

    public HistoryEpoxyModel() {
    }

    @Override
    public void J(Object obj) {
        HistoryHolder historyHolder = (HistoryHolder) obj;
    }

    @Override
    public HistoryModelBuilder addTime(Long l) {
        G();
        this.addTime = l;
        return this;
    }

    @Override
    public void J(e.c.a.q qVar) {
        HistoryHolder historyHolder = (HistoryHolder) qVar;
    }

    @Override
    public HistoryModelBuilder setSpanSizes(Number[] numberArr) {
        super.D(numberArr);
        return this;
    }

    @Override
    public HistoryModelBuilder onCheckClick(z.t.b.a function0) {
        G();
        this.onCheckClick = function0;
        return this;
    }

    @Override
    public void l(Object obj, int i) {
        HistoryHolder historyHolder = (HistoryHolder) obj;
        K("The model was changed during the bind call.", i);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HistoryEpoxyModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        HistoryEpoxyModel historyEpoxyModel = (HistoryEpoxyModel) obj;
        // Equal only when the other model has no bound, unbound or visibility listeners, and
        // title, addTime and onCheckClick all match.
        if ((1 == (historyEpoxyModel.boundListener == null ? 1 : 0)) && (1 == (historyEpoxyModel.unboundListener == null ? 1 : 0)) && (1 == (historyEpoxyModel.visibilityStateChangedListener == null ? 1 : 0)) && (1 == (historyEpoxyModel.visibilityChangedListener == null ? 1 : 0))) {
            String str = this.title;
            if (str != null ? !str.equals(historyEpoxyModel.title) : historyEpoxyModel.title != null) {
                return false;
            }
            Long l = this.addTime;
            if (l != null ? !l.equals(historyEpoxyModel.addTime) : historyEpoxyModel.addTime != null) {
                return false;
            }
            z.t.b.a<z.o> function0 = this.onCheckClick;
            if (function0 != null ? !function0.equals(historyEpoxyModel.onCheckClick) : historyEpoxyModel.onCheckClick != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public e.c.a.q M() {
        return new HistoryHolder();
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode() * 31;
        String str = this.title;
        // The zero terms add nothing and only multiply by 31. Only title, addTime and onCheckClick
        // add to the parent hash, the same fields that equals compares.
        int hashCode2 = ((((((hashCode + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (str != null ? str.hashCode() : 0)) * 31;
        Long l = this.addTime;
        int hashCode3 = ((hashCode2 + (l != null ? l.hashCode() : 0)) * 31 + 0) * 31;
        z.t.b.a<z.o> function0 = this.onCheckClick;
        return hashCode3 + (function0 != null ? function0.hashCode() : 0);
    }

    @Override
    public void s(u uVar, Object obj, int i) {
        HistoryHolder historyHolder = (HistoryHolder) obj;
        K("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public HistoryModelBuilder title(String str) {
        G();
        this.title = str;
        return this;
    }

    @Override
    public e.c.a.s B(long j) {
        super.B(j);
        return this;
    }

    @Override
    public String toString() {
        // avatarUrl and needVip always print as null and false, because this model has no such
        // fields.
        StringBuilder t = new StringBuilder("HistoryEpoxyModel_{avatarUrl=");
        t.append((String) null);
        t.append(", title=");
        t.append(this.title);
        t.append(", addTime=");
        t.append(this.addTime);
        t.append(", needVip=");
        t.append(false);
        t.append("}");
        t.append(super.toString());
        return t.toString();
    }

    @Override
    public void u(e.c.a.n nVar) {
        nVar.addInternal(this);
        v(nVar);
    }
}
