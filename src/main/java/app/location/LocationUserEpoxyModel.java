/*
 * Epoxy model for one user row in a location list. On top of LocationUserModel, which does the
 * binding, it adds chainable setters, a holder factory and value-based equals and hashCode. Each
 * setter records a mutation first, so Epoxy can detect changes made after the model was added to a
 * controller; handlePreBind and handlePostBind check for exactly that around each bind. equals and
 * hashCode compare avatarUrl, nickname, the click callback and areMineItem, while the four
 * listener fields play no part in hashCode.
 */
package app.location;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public class LocationUserEpoxyModel extends LocationUserModel implements GeneratedModel<LocationUserViewHolder>, LocationUserModelBuilder {

    /**
     * Nothing here assigns these four listeners. equals returns false whenever the other model has
     * any of them set, without looking at this model's own.
     */
    public OnModelBoundListener<LocationUserEpoxyModel, LocationUserViewHolder> boundListener;
    public OnModelUnboundListener<LocationUserEpoxyModel, LocationUserViewHolder> unboundListener;
    public OnModelVisibilityStateChangedListener<LocationUserEpoxyModel, LocationUserViewHolder> visibilityStateListener;
    public OnModelVisibilityChangedListener<LocationUserEpoxyModel, LocationUserViewHolder> visibilityListener;

    @Override
    public LocationUserEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public LocationUserViewHolder createNewHolder(ViewParent parent) {
        // Returns an empty holder; its view fields stay null until LocationUserViewHolder.bindView
        // runs on the inflated row.
        return new LocationUserViewHolder();
    }

    /**
     * Nothing is cleared on unbind; the next bind of the holder replaces the avatar request and
     * the click listener.
     */
    @Override
    public void unbind(LocationUserViewHolder holder) {
    }

    @Override
    public LocationUserEpoxyModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public LocationUserModelBuilder avatarUrl(String avatarUrl) {
        // Every setter calls onMutation() before it writes its field. Keep that order in any setter added
        // here.
        onMutation();
        this.avatarUrl = avatarUrl;
        return this;
    }

    @Override
    public LocationUserModelBuilder nickname(String nickname) {
        onMutation();
        // A null nickname throws only after onMutation has run, so the model counts as changed
        // while the field keeps its old value.
        if (nickname == null) {
            Intrinsics.checkNotNullParameter(nickname, "<set-?>");
            throw null;
        }
        this.nickname = nickname;
        return this;
    }

    @Override
    public LocationUserModelBuilder onSetLocationClick(Function0<Unit> onSetLocationClick) {
        onMutation();
        this.onSetLocationClick = onSetLocationClick;
        return this;
    }

    @Override
    public LocationUserModelBuilder areMineItem(boolean areMineItem) {
        onMutation();
        this.areMineItem = areMineItem;
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, LocationUserViewHolder locationUserViewHolder, int position) {
        // Throws if the model's state differs from when it was added to a controller, which means
        // a setter ran in between.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LocationUserEpoxyModel_{avatarUrl=");
        sb.append(this.avatarUrl);
        sb.append(", nickname=");
        sb.append(this.nickname);
        sb.append(", areMineItem=");
        sb.append(this.areMineItem);
        sb.append("}");
        // The base model's text follows the closing brace, as in
        // LocationUserEpoxyModel_{avatarUrl=a, nickname=b, areMineItem=false} and then super's
        // output.
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added to the controller before it is validated.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePostBind(LocationUserViewHolder locationUserViewHolder, int position) {
        // The same check after bind, which catches a setter called from within bind itself.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LocationUserEpoxyModel)) {
            return false;
        }
        // The base model's equality must hold before any field of this hierarchy is compared.
        if (!super.equals(obj)) {
            return false;
        }
        LocationUserEpoxyModel locationUserEpoxyModel = (LocationUserEpoxyModel) obj;
        if (1 != (locationUserEpoxyModel.boundListener == null ? 1 : 0)) {
            return false;
        }
        if (1 != (locationUserEpoxyModel.unboundListener == null ? 1 : 0)) {
            return false;
        }
        if (1 != (locationUserEpoxyModel.visibilityStateListener == null ? 1 : 0)) {
            return false;
        }
        if (1 != (locationUserEpoxyModel.visibilityListener == null ? 1 : 0)) {
            return false;
        }
        String avatarUrl = this.avatarUrl;
        if (avatarUrl == null ? locationUserEpoxyModel.avatarUrl != null : !avatarUrl.equals(locationUserEpoxyModel.avatarUrl)) {
            return false;
        }
        String nickname = this.nickname;
        if (nickname == null ? locationUserEpoxyModel.nickname != null : !nickname.equals(locationUserEpoxyModel.nickname)) {
            return false;
        }
        Function0<Unit> onSetLocationClick = this.onSetLocationClick;
        // The callback is compared with its own equals. A new lambda object created for each build
        // therefore makes otherwise equal models unequal, unless its class defines equals.
        if (onSetLocationClick == null ? locationUserEpoxyModel.onSetLocationClick != null : !onSetLocationClick.equals(locationUserEpoxyModel.onSetLocationClick)) {
            return false;
        }
        return this.areMineItem == locationUserEpoxyModel.areMineItem;
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode() * 31;
        String avatarUrl = this.avatarUrl;
        // The four added zeros never change the hash, and a null reference also adds 0. With all
        // three references null, the result is super.hashCode() times 31 to the 8th power,
        // wrapping on overflow, plus 1 when areMineItem is true.
        int hashCode2 = (((((((((hashCode + 0) * 31) + 0) * 31) + 0) * 31) + 0) * 31) + (avatarUrl != null ? avatarUrl.hashCode() : 0)) * 31;
        String nickname = this.nickname;
        int hashCode3 = (hashCode2 + (nickname != null ? nickname.hashCode() : 0)) * 31;
        Function0<Unit> onSetLocationClick = this.onSetLocationClick;
        return ((hashCode3 + (onSetLocationClick != null ? onSetLocationClick.hashCode() : 0)) * 31) + (this.areMineItem ? 1 : 0);
    }
}
