/*
 * Epoxy model that binds one family member row: an avatar, a display name, a location line and a
 * refresh button that passes the member back through refreshListener. bindView must already have
 * set the holder's views, because bind throws NullPointerException for any that are missing. A
 * null userInfo gives the avatar a null source and shows an empty name and the no-location
 * placeholder.
 */
package app.family;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.me.ui.UserInfo;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class FamilyMemberModel extends EpoxyModelWithHolder<FamilyMemberViewHolder> {
    public UserInfo userInfo;

    public Function1<? super UserInfo, Unit> refreshListener;

    public FamilyMemberModel() {
    }

    @Override
    public void bind(FamilyMemberViewHolder holder) {
        ImageView avatar = holder.avatarImageView;
        if (avatar == null) {
            throw new NullPointerException("lateinit property " + "avatarImageView" + " has not been initialized");
        }
        Glide.with(avatar).load(this.userInfo != null ? this.userInfo.avatarUrl : null).circleCrop().into(avatar);

        UserInfo userInfo = this.userInfo;
        // The current user's own row shows a fixed label instead of the nickname; for other rows a
        // null nickname shows as empty text.
        if (userInfo != null && userInfo.isSelf) {
            TextView nameTextView = holder.nameTextView;
            if (nameTextView == null) {
                throw new NullPointerException("lateinit property " + "nameTextView" + " has not been initialized");
            }

            nameTextView.setText("我自己");
        } else {
            TextView nameTextView = holder.nameTextView;
            if (nameTextView == null) {
                throw new NullPointerException("lateinit property " + "nameTextView" + " has not been initialized");
            }

            String nickname = userInfo != null ? userInfo.nickname : null;
            nameTextView.setText(nickname != null ? nickname : "");
        }

        TextView locationTextView = holder.locationTextView;
        if (locationTextView == null) {
            throw new NullPointerException("lateinit property " + "locationTextView" + " has not been initialized");
        }

        String location = userInfo != null ? userInfo.location : null;
        // A missing location falls back to fixed placeholder text.
        locationTextView.setText(location != null ? location : "暂无位置");
        Button refreshButton = holder.refreshButton;
        if (refreshButton == null) {
            throw new NullPointerException("lateinit property " + "refreshButton" + " has not been initialized");
        }

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The fields are read when the button is clicked, not at bind time, so the latest
                // userInfo and listener are used; the click does nothing if either is null.
                UserInfo userInfo = FamilyMemberModel.this.userInfo;
                if (userInfo != null) {
                    Function1<? super UserInfo, Unit> refreshListener = FamilyMemberModel.this.refreshListener;
                    if (refreshListener != null) {
                        refreshListener.invoke(userInfo);
                    }
                }
            }
        });
    }

    @Override
    public int getDefaultLayout() {
        // layout resource id
        return app.locator.config.R.layout.item_family_member;
    }
}
