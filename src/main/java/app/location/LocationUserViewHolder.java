/*
 * Supplies the avatar, name and set-location views that LocationUserModel.bind fills. Until
 * bindView has run these fields are null, and bind throws.
 */
package app.location;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.airbnb.epoxy.EpoxyHolder;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the row's views. They are looked up once in bindView(view) and reused on every bind.
 */
public final class LocationUserViewHolder extends EpoxyHolder {
    public ImageView avatarImageView;
    public TextView nameTextView;
    public Button setLocationButton;

    @Override
    public void bindView(View view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "itemView");
            throw null;
        }
        // Each lookup is checked for null, so a layout without one of these ids fails here rather
        // than at bind. A view of the wrong type fails the cast.
        View avatar = view.findViewById(R.id.avatar);
        Intrinsics.checkNotNullExpressionValue(avatar, "itemView.findViewById(R.id.avatar)");
        this.avatarImageView = (ImageView) avatar;
        View name = view.findViewById(R.id.name);
        Intrinsics.checkNotNullExpressionValue(name, "itemView.findViewById(R.id.name)");
        this.nameTextView = (TextView) name;
        View setLocation = view.findViewById(R.id.setLocation);
        Intrinsics.checkNotNullExpressionValue(setLocation, "itemView.findViewById(R.id.setLocation)");
        this.setLocationButton = (Button) setLocation;
    }
}
