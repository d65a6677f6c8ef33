/*
 * Epoxy model subclass for a family-user row that adds the framework hooks around
 * FamilyUserModel's bind, identity and diffing. The nickname setter calls onMutation() before
 * writing, so Epoxy can reject changes made after the model was added to a controller.
 * handlePreBind and handlePostBind recheck that state around each bind. equals and hashCode cover
 * the row's displayed fields and callbacks, which lets Epoxy tell which rows changed between
 * builds.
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
import kotlin.jvm.internal.Intrinsics;

public class FamilyUserEpoxyModel extends FamilyUserModel implements GeneratedModel, FamilyUserModelBuilder {
    /**
     * equals treats another model as equal only when all four of these listeners on that model are
     * null.
     */
    public OnModelUnboundListener<FamilyUserEpoxyModel, FamilyUserHolder> unboundListener;
    public OnModelBoundListener<FamilyUserEpoxyModel, FamilyUserHolder> boundListener;
    public OnModelVisibilityStateChangedListener<FamilyUserEpoxyModel, FamilyUserHolder> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<FamilyUserEpoxyModel, FamilyUserHolder> visibilityChangedListener;

    public FamilyUserEpoxyModel() {
    }

    /**
     * Left empty, so unbinding leaves the holder's views as they are. The next bind overwrites the
     * avatar, name, button visibility and click listeners.
     */
    @Override
    public void unbind(FamilyUserHolder familyUserHolder) {
    }

    /**
     * Forwards the numbers to Epoxy's id(Number...) overload. Despite the name, it sets the
     * model's id from them and stores no span size.
     */
    public FamilyUserModelBuilder setSpanSizes(Number[] ids) {
        super.id(ids);
        return this;
    }

    /**
     * onMutation() runs before the change. A null nickname throws instead of being stored.
     */
    public FamilyUserModelBuilder nickname(String nickname) {
        onMutation();
        if (nickname != null) {
            this.nickname = nickname;
            return this;
        }
        // A null nickname reaches the Kotlin null-parameter check, which throws, so the field
        // keeps its old value.
        Intrinsics.checkNotNullParameter(nickname, "<set-?>");
        throw null;
    }

    @Override
    public void handlePostBind(Object holder, int position) {
        // Runs after bind and fails if bind itself changed the model, because the state saved when
        // the model was added no longer matches.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FamilyUserEpoxyModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        FamilyUserEpoxyModel familyUserEpoxyModel = (FamilyUserEpoxyModel) obj;
        // The other model must have no listeners. After that, avatarUrl, nickname, both click
        // callbacks and vipButtonShow must all agree, with null equal only to null. Callbacks
        // compare with their own equals, so a new callback object that does not override equals
        // makes two otherwise identical rows differ.
        if ((1 == (familyUserEpoxyModel.boundListener == null ? 1 : 0)) && (1 == (familyUserEpoxyModel.unboundListener == null ? 1 : 0)) && (1 == (familyUserEpoxyModel.visibilityStateChangedListener == null ? 1 : 0)) && (1 == (familyUserEpoxyModel.visibilityChangedListener == null ? 1 : 0))) {
            String avatarUrl = this.avatarUrl;
            if (avatarUrl != null ? avatarUrl.equals(familyUserEpoxyModel.avatarUrl) : familyUserEpoxyModel.avatarUrl == null) {
                String nickname = this.nickname;
                if (nickname != null ? nickname.equals(familyUserEpoxyModel.nickname) : familyUserEpoxyModel.nickname == null) {
                    Function0<Unit> onChargeVipClick = this.onChargeVipClick;
                    if (onChargeVipClick != null ? onChargeVipClick.equals(familyUserEpoxyModel.onChargeVipClick) : familyUserEpoxyModel.onChargeVipClick == null) {
                        Function0<Unit> onCheckTraceClick = this.onCheckTraceClick;
                        if ((onCheckTraceClick != null ? onCheckTraceClick.equals(familyUserEpoxyModel.onCheckTraceClick) : familyUserEpoxyModel.onCheckTraceClick == null) && this.vipButtonShow == familyUserEpoxyModel.vipButtonShow) {
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public FamilyUserHolder createNewHolder(ViewParent parent) {
        return new FamilyUserHolder();
    }

    @Override
    public int hashCode() {
        // Mixes super.hashCode() with the same fields that equals checks, using the 31-multiplier
        // chain. The four zero terms fill the listener slots, so listeners never change the hash.
        // A null field adds 0, and vipButtonShow adds 1 when true and 0 when false.
        int hashCode = super.hashCode() * 31;
        String avatarUrl = this.avatarUrl;
        int hashCode2 = (((((((((hashCode + 0) * 31) + 0) * 31) + 0) * 31) + 0) * 31) + (avatarUrl != null ? avatarUrl.hashCode() : 0)) * 31;
        String nickname = this.nickname;
        int hashCode3 = (hashCode2 + (nickname != null ? nickname.hashCode() : 0)) * 31;
        Function0<Unit> onChargeVipClick = this.onChargeVipClick;
        int hashCode4 = (hashCode3 + (onChargeVipClick != null ? onChargeVipClick.hashCode() : 0)) * 31;
        Function0<Unit> onCheckTraceClick = this.onCheckTraceClick;
        return ((hashCode4 + (onCheckTraceClick != null ? onCheckTraceClick.hashCode() : 0)) * 31) + (this.vipButtonShow ? 1 : 0);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object holder, int position) {
        // Runs before bind and fails with this message if a setter changed the model after it was
        // added to a controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder t = new StringBuilder("FamilyUserEpoxyModel_{avatarUrl=");
        t.append(this.avatarUrl);
        t.append(", nickname=");
        t.append(this.nickname);
        t.append(", vipButtonShow=");
        t.append(this.vipButtonShow);
        t.append("}");
        t.append(super.toString());
        return t.toString();
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Adds the model in the normal way, then registers it for Epoxy's debug check against
        // mutation after adding.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }
}
