/*
 * Binds one friend-request row: bind copies the model's fields into an AddFriendHolder and decides
 * which areas show, and what the location line says, from the flags requestSent, alreadyRequested,
 * agreed, clickable, locked and showTestTag. The location text is chosen in stages, with later
 * checks overriding earlier ones, and only the final value is written. Five ItemClickListener
 * instances, each given an index, send clicks on the root, add, abort, info and avatar views back
 * to the matching callback fields.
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
import kotlin.text.StringsKt;

public abstract class BaseFriendRequestModel extends EpoxyModelWithHolder<AddFriendHolder> {

  public String name;

  public String phone;

  public String location;

  /**
   * Holds seconds: bind multiplies it by 1000 before formatting. Null or 0 falls back to the
   * current time.
   */
  public Long addTime;

  public String avatarUrl;

  public boolean alreadyRequested;

  public boolean showTestTag;

  public boolean locked;

  public boolean agreed;

  public boolean requestSent;

  public boolean clickable;

  public Function0<Unit> onInfoClick;

  public Function0<Unit> onAvatarClick;

  public Function0<Unit> onAddClick;

  public Function0<Unit> onAbortClick;

  public Function0<Unit> onRootClick;

    @Override
    public int getDefaultLayout() {
        return R.layout.item_care_friend_request;
    }

    @Override
    public void bind(AddFriendHolder holder) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
        }
        ImageView imageView = holder.avatarImageView;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarImageView");
            throw null;
        }
        RequestBuilder request = (RequestBuilder) Glide.with(imageView).load(this.avatarUrl).circleCrop();
        ImageView target = holder.avatarImageView;
        if (target == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarImageView");
            throw null;
        }
        request.into(target);
        // A null location is shown as empty for now; the final text is chosen below and written
        // near the end of bind.
        CharSequence charSequence = this.location;
        if (charSequence == null) {
            charSequence = "";
        }
        holder.getLocationTextView().setText(charSequence);
        String dateStr;
        // Example: 1700000000 seconds becomes 1700000000000 ms. Null or 0 shows the time of the
        // bind.
        if (this.addTime != null && this.addTime.longValue() != 0L) {
            Long time = this.addTime;
            if (time == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            dateStr = DateUtils.formatMillis(time * 1000L);
        } else {
            dateStr = DateUtils.formatMillis(System.currentTimeMillis());
        }
        TextView textView = holder.addTimeTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addTimeTextView");
            throw null;
        }
        // Unlike the contact row, the time here follows a fixed label string.
        textView.setText("地址更新时间 " + dateStr);
        String locationStr;
        // Once a request is sent, the add and abort buttons and the info, avatar and location
        // areas are hidden, and the name view shows phone whatever name holds.
        if (this.requestSent) {
            View addButton = holder.addFriendButton;
            if (addButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("addFriendButton");
                throw null;
            }
            addButton.setVisibility(View.GONE);
            View abortButton = holder.abortAddFriendButton;
            if (abortButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("abortAddFriendButton");
                throw null;
            }
            abortButton.setVisibility(View.GONE);
            holder.getInfoArea().setVisibility(View.GONE);
            holder.getAvatarArea().setVisibility(View.GONE);
            holder.getNameTextView().setText(this.phone);
            holder.getLocationArea().setVisibility(View.GONE);
            locationStr = "你的请求已发送给TA";
        } else {
            View view = holder.addOrNotContainerView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("addOrNotContainerView");
                throw null;
            }
            // The add/abort container shows only when agreed is true and alreadyRequested is
            // false. For example, agreed=true with alreadyRequested=true hides it.
            view.setVisibility(!this.alreadyRequested && this.agreed ? View.VISIBLE : View.GONE);
            holder.getInfoArea().setVisibility(this.clickable ? View.VISIBLE : View.GONE);
            holder.getAvatarArea().setVisibility(this.clickable ? View.VISIBLE : View.GONE);
            TextView nameView = holder.getNameTextView();
            String displayName = "";
            // Name is used unless it is null or empty. In that case phone is used, or an empty
            // string if phone is null too.
            if (this.name == null || this.name.length() == 0) {
                if (this.phone != null) {
                    displayName = this.phone;
                }
            } else {
                displayName = this.name;
            }
            nameView.setText(displayName);
            holder.getLocationArea().setVisibility(View.VISIBLE);
            // Whitespace-only text counts as missing here, so a location of "  " shows the
            // placeholder string.
            if (this.location == null || StringsKt.isBlank(this.location)) {
                locationStr = "暂无位置";
            } else {
                locationStr = this.location;
                if (locationStr == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
        // Clickable rows send root taps to onRootClick. Otherwise the listener is cleared, so a
        // recycled view does not keep one from an earlier bind.
        if (this.clickable) {
            View rootView = holder.rootView;
            if (rootView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
                throw null;
            }
            rootView.setOnClickListener(new ItemClickListener(0, this));
        } else {
            View rootView = holder.rootView;
            if (rootView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
                throw null;
            }
            rootView.setOnClickListener(null);
        }
        // agreed overrides the location chosen above, even when requestSent was true: the name
        // becomes phone, the location area is hidden, and a fixed notice replaces the text.
        if (this.agreed) {
            holder.getNameTextView().setText(this.phone);
            holder.getLocationArea().setVisibility(View.GONE);
            locationStr = "同意申请成为互相关心的人后，可查看对方位置";
        }
        holder.getLocationTextView().setText(locationStr);
        // A row that is both locked and clickable shows a fixed locked label, replacing the text
        // just written.
        if (this.locked && this.clickable) {
            holder.getLocationTextView().setText("待解锁");
        }
        // showTestTag decides the info area's visibility last, overriding the requestSent and
        // clickable branches above. For example, clickable=false with showTestTag=false still
        // shows the area.
        holder.getInfoArea().setVisibility(!this.showTestTag ? View.VISIBLE : View.GONE);
        View testTag = holder.testTagView;
        if (testTag == null) {
            Intrinsics.throwUninitializedPropertyAccessException("testTagView");
            throw null;
        }
        testTag.setVisibility(this.showTestTag ? View.VISIBLE : View.GONE);
        // With the test tag shown, the raw location field is written over every earlier choice,
        // including a null value.
        if (this.showTestTag) {
            holder.getLocationTextView().setText(this.location);
        }
        Button addFriendButton = holder.addFriendButton;
        if (addFriendButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addFriendButton");
            throw null;
        }
        // Listeners are set on every bind whatever the visibility. Indices 1 to 4 map to
        // onAddClick, onAbortClick, onInfoClick and onAvatarClick.
        addFriendButton.setOnClickListener(new ItemClickListener(1, this));
        Button abortAddFriendButton = holder.abortAddFriendButton;
        if (abortAddFriendButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("abortAddFriendButton");
            throw null;
        }
        abortAddFriendButton.setOnClickListener(new ItemClickListener(2, this));
        holder.getInfoArea().setOnClickListener(new ItemClickListener(3, this));
        holder.getAvatarArea().setOnClickListener(new ItemClickListener(4, this));
    }

}
