/*
 * Concrete Epoxy model for a family member row; it adds builder setters, equality and Epoxy's
 * state checks on top of FamilyMemberModel. Setters call onMutation before storing. handlePreBind
 * and handlePostBind check that the model's state has not changed since it was added to a
 * controller, so a model must not be modified once added. equals and hashCode decide whether Epoxy
 * rebinds a row: they compare userInfo and refreshListener by value, and the four Epoxy listeners
 * only by whether they are set.
 */
package app.family;

import android.view.ViewParent;

import app.me.ui.UserInfo;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FamilyMemberModelImpl extends FamilyMemberModel implements GeneratedModel, FamilyMemberModelBuilder {

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs Epoxy's debug validation after the base add, so the later bind checks have an
        // add-time state to compare against.
        addWithDebugValidation(controller);
    }

    public FamilyMemberModelImpl() {
        super();
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public FamilyMemberModelImpl id(Number... ids) {
        // Narrows the return type so chained builder calls keep the concrete type.
        super.id(ids);
        return this;
    }

    @Override
    public String toString() {
        return "FamilyMemberModel_{"
                + "userInfo=" + userInfo
                + "}" + super.toString();
    }

    @Override
    public void unbind(FamilyMemberViewHolder holder) {
    }

    @Override
    public void handlePostBind(final Object holder, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

    }

    @Override
    public void handlePreBind(final EpoxyViewHolder epoxyViewHolder, final Object holder, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FamilyMemberModelImpl)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FamilyMemberModelImpl that = (FamilyMemberModelImpl) o;
        // The Epoxy listeners are compared only by presence, because two separate lambdas that do
        // the same thing would otherwise never be equal; both set, or both null, passes.
        if ((onBindListener == null ? 1 : 0) != (that.onBindListener == null ? 1 : 0)) {
            return false;
        }
        if ((onUnbindListener == null ? 1 : 0) != (that.onUnbindListener == null ? 1 : 0)) {
            return false;
        }
        if ((onVisibilityStateChanged == null ? 1 : 0) != (that.onVisibilityStateChanged == null ? 1 : 0)) {
            return false;
        }
        if ((onVisibilityChanged == null ? 1 : 0) != (that.onVisibilityChanged == null ? 1 : 0)) {
            return false;
        }
        // refreshListener uses full equals, so if the listener's equals is identity, supplying a
        // new listener object makes the models unequal.
        if (refreshListener != null ? !refreshListener.equals(that.refreshListener) : that.refreshListener != null) {
            return false;
        }
        if (userInfo != null ? !userInfo.equals(that.userInfo) : that.userInfo != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals, using presence bits for the listeners and value hashes for the two
        // fields, so equal models always hash alike. With only userInfo set, the result is
        // 31^6·super + userInfo.hashCode().
        result = 31 * result + (onBindListener != null ? 1 : 0);
        result = 31 * result + (onUnbindListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChanged != null ? 1 : 0);
        result = 31 * result + (onVisibilityChanged != null ? 1 : 0);

        result = 31 * result + (refreshListener != null ? refreshListener.hashCode() : 0);
        result = 31 * result + (userInfo != null ? userInfo.hashCode() : 0);
        return result;
    }

    public OnModelBoundListener<FamilyMemberModelImpl, FamilyMemberViewHolder> onBindListener;

    public OnModelUnboundListener<FamilyMemberModelImpl, FamilyMemberViewHolder> onUnbindListener;

    public OnModelVisibilityStateChangedListener<FamilyMemberModelImpl, FamilyMemberViewHolder> onVisibilityStateChanged;

    public OnModelVisibilityChangedListener<FamilyMemberModelImpl, FamilyMemberViewHolder> onVisibilityChanged;

    @Override
    public FamilyMemberModelBuilder setRefreshListener(final Function1<? super UserInfo, Unit> v) {
        // Runs before the assignment, so a change to a model that has already been added is caught
        // before its state is altered.
        onMutation();
        this.refreshListener = v;
        return this;
    }

    @Override
    public FamilyMemberModelBuilder setUserInfo(final UserInfo v) {
        onMutation();
        this.userInfo = v;
        return this;
    }

    @Override
    public FamilyMemberViewHolder createNewHolder(ViewParent parent) {
        // Returns an empty holder; Epoxy fills its views through bindView before bind runs.
        return new FamilyMemberViewHolder();
    }
}
