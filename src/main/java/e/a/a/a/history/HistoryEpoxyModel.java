/*
 * Epoxy model subclass for a history row, layered on HistoryModel. Its fluent setters call
 * onMutation() before writing title, addTime or onCheckClick, so Epoxy can reject changes made
 * once the model is in a controller. The pre-bind and post-bind hooks recheck that state. equals
 * and hashCode decide when Epoxy rebinds a row during diffing.
 */
package e.a.a.a.history;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HistoryEpoxyModel extends HistoryModel implements GeneratedModel, HistoryModelBuilder {
    public OnModelUnboundListener<HistoryEpoxyModel, HistoryHolder> unboundListener;
    public OnModelBoundListener<HistoryEpoxyModel, HistoryHolder> boundListener;
    public OnModelVisibilityStateChangedListener<HistoryEpoxyModel, HistoryHolder> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<HistoryEpoxyModel, HistoryHolder> visibilityChangedListener;

    public HistoryEpoxyModel() {
    }

    @Override
    public HistoryEpoxyModel addTime(Long l) {
        // onMutation() runs before the write, so a change made after adding is rejected before the
        // field changes.
        onMutation();
        this.addTime = l;
        return this;
    }

    @Override
    public void unbind(HistoryHolder historyHolder) {
    }

    @Override
    public HistoryModelBuilder setSpanSizes(Number[] ids) {
        // Sets the model id from the given numbers through Epoxy's id overload. No span size is
        // stored.
        super.id(ids);
        return this;
    }

    @Override
    public HistoryEpoxyModel onCheckClick(Function0 onCheckClick) {
        onMutation();
        this.onCheckClick = onCheckClick;
        return this;
    }

    @Override
    public void handlePostBind(Object holder, int position) {
        // Fails if bind changed the model, checked against the state saved when the model was
        // added.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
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
        // Another model is equal only when it has no listeners and its title, addTime and
        // onCheckClick each match, with null matching only null. A new callback that lacks its own
        // equals makes otherwise identical rows differ.
        if ((1 == (historyEpoxyModel.boundListener == null ? 1 : 0)) && (1 == (historyEpoxyModel.unboundListener == null ? 1 : 0)) && (1 == (historyEpoxyModel.visibilityStateChangedListener == null ? 1 : 0)) && (1 == (historyEpoxyModel.visibilityChangedListener == null ? 1 : 0))) {
            String title = this.title;
            if (title != null ? !title.equals(historyEpoxyModel.title) : historyEpoxyModel.title != null) {
                return false;
            }
            Long addTime = this.addTime;
            if (addTime != null ? !addTime.equals(historyEpoxyModel.addTime) : historyEpoxyModel.addTime != null) {
                return false;
            }
            Function0<Unit> onCheckClick = this.onCheckClick;
            if (onCheckClick != null ? !onCheckClick.equals(historyEpoxyModel.onCheckClick) : historyEpoxyModel.onCheckClick != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public HistoryHolder createNewHolder(ViewParent parent) {
        return new HistoryHolder();
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode() * 31;
        String title = this.title;
        // Uses the 31-multiplier chain over super.hashCode(), title, addTime and onCheckClick. The
        // constant zero terms are slots that contribute nothing, so only the fields that equals
        // compares affect the hash.
        int hashCode2 = ((((((hashCode + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (title != null ? title.hashCode() : 0)) * 31;
        Long addTime = this.addTime;
        int hashCode3 = ((hashCode2 + (addTime != null ? addTime.hashCode() : 0)) * 31 + 0) * 31;
        Function0<Unit> onCheckClick = this.onCheckClick;
        return hashCode3 + (onCheckClick != null ? onCheckClick.hashCode() : 0);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public HistoryEpoxyModel title(String title) {
        onMutation();
        this.title = title;
        return this;
    }

    @Override
    public HistoryEpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public String toString() {
        // The avatarUrl and needVip parts print the constants null and false and are not read from
        // any field.
        StringBuilder builder = new StringBuilder("HistoryEpoxyModel_{avatarUrl=");
        builder.append((String) null);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", addTime=");
        builder.append(this.addTime);
        builder.append(", needVip=");
        builder.append(false);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Adds the model in the normal way, then applies Epoxy's debug check against mutation
        // after adding.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }
}
