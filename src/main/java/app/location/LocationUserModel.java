/*
 * Base Epoxy model that fills one user row. It loads the avatar URL into a circular image and
 * shows either a fixed label for the user's own row or the nickname for anyone else. It also wires
 * the set-location button to the optional callback. LocationUserEpoxyModel supplies the setters
 * and the holder. bind needs the holder's views to have been looked up first and throws if any of
 * them is still unset.
 */
package app.location;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class LocationUserModel extends EpoxyModelWithHolder<LocationUserViewHolder> {
    /**
     * True for the current user's own row, which then gets the fixed label instead of the nickname
     * and has its button hidden.
     */
    public boolean areMineItem;
    /**
     * Both strings default to empty, so a model built without setters binds with empty values
     * rather than null.
     */
    public String avatarUrl = "";
    public Function0<Unit> onSetLocationClick;

    public String nickname = "";

    @Override
    public void bind(LocationUserViewHolder holder) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
        ImageView imageView = holder.avatarImageView;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarImageView");
            throw null;
        }
        // Loading into the same image view again replaces the request left over from an earlier
        // bind of a recycled row.
        RequestBuilder requestBuilder = Glide.with(imageView).load(this.avatarUrl).circleCrop();
        ImageView target = holder.avatarImageView;
        if (target == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarImageView");
            throw null;
        }
        requestBuilder.into(target);
        if (this.areMineItem) {
            TextView nameView = holder.nameTextView;
            if (nameView != null) {
                nameView.setText("\u6211\u81ea\u5df1");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("nameTextView");
                throw null;
            }
        } else {
            TextView nameView = holder.nameTextView;
            if (nameView != null) {
                nameView.setText(this.nickname);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("nameTextView");
                throw null;
            }
        }
        Button button = holder.setLocationButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setLocationButton");
            throw null;
        }
        // The listener reads onSetLocationClick when the button is clicked, not when the row is
        // bound. A null callback makes the click do nothing.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Function0<Unit> function0 = LocationUserModel.this.onSetLocationClick;
                if (function0 != null) {
                    function0.invoke();
                }
            }
        });
        View view = holder.setLocationButton;
        if (view != null) {
            // The button appears only on rows of other users.
            view.setVisibility(!this.areMineItem ? View.VISIBLE : View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("setLocationButton");
            throw null;
        }
    }

    @Override
    public int getDefaultLayout() {
        return show.huanle.find.R.layout.item_location_user;
    }
}
