package app.care.flow;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import e.c.a.e0;
import e.c.a.g0;
import e.c.a.h0;
import e.c.a.i0;

public class CareMeEpoxyModel extends BaseCareMeModel implements GeneratedModel<CareMeViewHolder>, CareMeEpoxyModelBuilder {

  public e0<CareMeEpoxyModel, CareMeViewHolder> boundListener;
  public g0<CareMeEpoxyModel, CareMeViewHolder> unboundListener;
  public i0<CareMeEpoxyModel, CareMeViewHolder> visibilityStateListener;
  public h0<CareMeEpoxyModel, CareMeViewHolder> visibilityListener;

  @Override
  public EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void unbind(CareMeViewHolder holder) {
  }

  @Override
  public CareMeViewHolder createNewHolder() {
    return new CareMeViewHolder();
  }

  public CareMeEpoxyModelBuilder setName(CharSequence name) {
    super.id(name);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, CareMeViewHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(CareMeViewHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CareMeEpoxyModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CareMeEpoxyModel that = (CareMeEpoxyModel) o;
    if (that.boundListener != null) {
      return false;
    }
    if (that.unboundListener != null) {
      return false;
    }
    if (that.visibilityStateListener != null) {
      return false;
    }
    if (that.visibilityListener != null) {
      return false;
    }
    if (name != null ? !name.equals(that.name) : that.name != null) {
      return false;
    }
    if (phone != null ? !phone.equals(that.phone) : that.phone != null) {
      return false;
    }
    if (location != null ? !location.equals(that.location) : that.location != null) {
      return false;
    }
    if (addTime != null ? !addTime.equals(that.addTime) : that.addTime != null) {
      return false;
    }
    if (avatarUrl != null ? !avatarUrl.equals(that.avatarUrl) : that.avatarUrl != null) {
      return false;
    }
    if (onCheckLocationClick != null ? !onCheckLocationClick.equals(that.onCheckLocationClick) : that.onCheckLocationClick != null) {
      return false;
    }
    if (onRootClick != null ? !onRootClick.equals(that.onRootClick) : that.onRootClick != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // The four listener slots always contribute 0.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (phone != null ? phone.hashCode() : 0);
    result = 31 * result + (location != null ? location.hashCode() : 0);
    result = 31 * result + (addTime != null ? addTime.hashCode() : 0);
    result = 31 * result + (avatarUrl != null ? avatarUrl.hashCode() : 0);
    result = 31 * result + (onCheckLocationClick != null ? onCheckLocationClick.hashCode() : 0);
    result = 31 * result + (onRootClick != null ? onRootClick.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("CareMeEpoxyModel_{name=");
    sb.append(name);
    sb.append(", phone=");
    sb.append(phone);
    sb.append(", location=");
    sb.append(location);
    sb.append(", addTime=");
    sb.append(addTime);
    sb.append(", avatarUrl=");
    sb.append(avatarUrl);
    sb.append("}");
    sb.append(super.toString());
    return sb.toString();
  }
}
