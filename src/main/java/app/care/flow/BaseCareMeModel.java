/*
 * Binds one contact row of an Epoxy list: bind copies the model's public fields into a
 * CareMeViewHolder's views, and two CheckClickListener instances send clicks back to the model's
 * callback fields. The subclass CareMeEpoxyModel adds the builder setters and equality. The
 * holder's view fields must already be filled by CareMeViewHolder.bindView, or bind throws an
 * uninitialized-property exception.
 */
package app.care.flow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.account.DateUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseCareMeModel extends EpoxyModelWithHolder<CareMeViewHolder> {

    public String name;
    public String phone;
    public String location;
    /**
     * Holds seconds, not milliseconds: bind multiplies it by 1000 before formatting. Null or 0
     * means the current time is shown instead.
     */
    public Long addTime;
    public String avatarUrl;
    public Function0<Unit> onCheckLocationClick;
    public Function0<Unit> onRootClick;

    @Override
    public void bind(CareMeViewHolder holder) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
        }
        ImageView imageView = holder.avatarImageView;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarImageView");
            throw null;
        }
        // Glide loads avatarUrl into the avatar view, cropped to a circle.
        RequestBuilder request = (RequestBuilder) Glide.with(imageView).load(this.avatarUrl).circleCrop();
        ImageView target = holder.avatarImageView;
        if (target == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarImageView");
            throw null;
        }
        request.into(target);
        String dateStr;
        // Example: addTime 1700000000 becomes 1700000000000 ms before formatting. A null or 0
        // value uses the current clock, so such rows show the time of the bind.
        if (this.addTime != null && this.addTime.longValue() != 0L) {
            Long time = this.addTime;
            if (time == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            dateStr = DateUtils.formatMillis(time * 1000);
        } else {
            dateStr = DateUtils.formatMillis(System.currentTimeMillis());
        }
        TextView addTimeView = holder.addTimeTextView;
        if (addTimeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addTimeTextView");
            throw null;
        }
        addTimeView.setText(dateStr);
        TextView nameView = holder.nameTextView;
        if (nameView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nameTextView");
            throw null;
        }
        // Falls back to phone when name is null or empty.
        nameView.setText(this.name == null || this.name.length() == 0 ? this.phone : this.name);
        TextView locationView = holder.locationTextView;
        if (locationView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationTextView");
            throw null;
        }
        // A null or empty location shows a fixed placeholder string instead.
        locationView.setText(this.location == null || this.location.length() == 0 ? "暂无位置" : this.location);
        Button button = holder.checkLocationButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("checkLocationButton");
            throw null;
        }
        // The button is hidden on every bind but still gets its listener, so onCheckLocationClick
        // fires only if something else makes the button visible.
        button.setVisibility(View.GONE);
        button.setOnClickListener(new CheckClickListener(0, this));
        View view = holder.rootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
        // Index 1 makes the listener call onRootClick; index 0 above calls onCheckLocationClick.
        view.setOnClickListener(new CheckClickListener(1, this));
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.item_care_me;
    }
}
