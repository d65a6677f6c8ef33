/*
 * Concrete Epoxy model for the contact row. Its fluent setters record each change through
 * onMutation and return this for chaining. The validation hooks check that no field changed
 * between adding the model to a controller and binding it, or during bind. equals and hashCode
 * cover the data and callback fields, which Epoxy compares when diffing to decide whether a row
 * must rebind.
 */
package app.care.flow;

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

public class CareMeEpoxyModel extends BaseCareMeModel implements GeneratedModel<CareMeViewHolder>, CareMeEpoxyModelBuilder {

  public OnModelBoundListener<CareMeEpoxyModel, CareMeViewHolder> boundListener;
  public OnModelUnboundListener<CareMeEpoxyModel, CareMeViewHolder> unboundListener;
  public OnModelVisibilityStateChangedListener<CareMeEpoxyModel, CareMeViewHolder> visibilityStateListener;
  public OnModelVisibilityChangedListener<CareMeEpoxyModel, CareMeViewHolder> visibilityListener;

  @Override
  public EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CareMeEpoxyModel id(CharSequence id) {
    super.id(id);
    return this;
  }

  public CareMeEpoxyModel name(String name) {
    // onMutation runs before the assignment, so a change made after the model was added to a
    // controller is caught before the state moves.
    onMutation();
    this.name = name;
    return this;
  }

  public CareMeEpoxyModel phone(String phone) {
    onMutation();
    this.phone = phone;
    return this;
  }

  public CareMeEpoxyModel location(String location) {
    onMutation();
    this.location = location;
    return this;
  }

  public CareMeEpoxyModel addTime(Long addTime) {
    onMutation();
    this.addTime = addTime;
    return this;
  }

  public CareMeEpoxyModel avatarUrl(String avatarUrl) {
    onMutation();
    this.avatarUrl = avatarUrl;
    return this;
  }

  public CareMeEpoxyModel onCheckLocationClick(Function0<Unit> onCheckLocationClick) {
    onMutation();
    this.onCheckLocationClick = onCheckLocationClick;
    return this;
  }

  public CareMeEpoxyModel onRootClick(Function0<Unit> onRootClick) {
    onMutation();
    this.onRootClick = onRootClick;
    return this;
  }

  /**
   * Nothing is released on unbind; the listeners stay on the views until the next bind replaces
   * them.
   */
  @Override
  public void unbind(CareMeViewHolder holder) {
  }

  @Override
  public CareMeViewHolder createNewHolder(ViewParent parent) {
    // The new holder's view fields are null until Epoxy calls bindView with the inflated item
    // view.
    return new CareMeViewHolder();
  }

  public CareMeEpoxyModelBuilder setName(CharSequence name) {
    // A CharSequence is stored as its String form, so equals and hashCode compare string content;
    // null stays null.
    name(name == null ? null : name.toString());
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, CareMeViewHolder object, int position) {
    // These checks throw if a setter ran after addTo recorded the model, or if bind itself changed
    // the model.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(CareMeViewHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // addWithDebugValidation records the model's state when it is added; the pre-bind and
    // post-bind checks compare against it.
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
    // Data and callback fields are compared null-safely with equals. Lambdas normally compare by
    // identity, so building a fresh callback each time makes the model unequal and forces a
    // rebind.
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
    // Fields are hashed in the same order that equals compares them, so equal models get equal
    // hash codes.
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
    // The base model's text is appended after the fields; the callbacks are left out.
    sb.append(super.toString());
    return sb.toString();
  }
}
