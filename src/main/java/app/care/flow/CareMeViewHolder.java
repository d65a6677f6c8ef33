/*
 * Holds the views of one contact row. bindView looks them up once from the inflated item view, so
 * bind can reach them without repeated findViewById calls. Each lookup is null-checked, so a
 * layout missing one of these ids fails here with a message naming that id.
 */
package app.care.flow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;

import app.config.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

public final class CareMeViewHolder extends EpoxyHolder {

    public TextView locationTextView;
    public TextView addTimeTextView;
    public TextView nameTextView;
    public ImageView avatarImageView;
    public View rootView;
    public Button checkLocationButton;

    @Override
    public void bindView(View view) {
        if (view != null) {
            this.rootView = view;
            // The cast assumes this id is a Button in the layout; any other view type throws
            // ClassCastException.
            View checkLocation = view.findViewById(ResourceIds.checkLocation);
            Intrinsics.checkNotNullExpressionValue(checkLocation, "itemView.findViewById(R.id.checkLocation)");
            this.checkLocationButton = (Button) checkLocation;
            View avatar = view.findViewById(ResourceIds.avatar);
            Intrinsics.checkNotNullExpressionValue(avatar, "itemView.findViewById(R.id.avatar)");
            this.avatarImageView = (ImageView) avatar;
            View frontIcon = view.findViewById(ResourceIds.frontIcon);
            Intrinsics.checkNotNullExpressionValue(frontIcon, "itemView.findViewById(R.id.frontIcon)");
            ImageView frontIconImage = (ImageView) frontIcon;
            View name = view.findViewById(ResourceIds.name);
            Intrinsics.checkNotNullExpressionValue(name, "itemView.findViewById(R.id.name)");
            this.nameTextView = (TextView) name;
            View locationDesc = view.findViewById(ResourceIds.locationDesc);
            Intrinsics.checkNotNullExpressionValue(locationDesc, "itemView.findViewById(R.id.locationDesc)");
            this.locationTextView = (TextView) locationDesc;
            View addTime = view.findViewById(ResourceIds.addTime);
            Intrinsics.checkNotNullExpressionValue(addTime, "itemView.findViewById(R.id.addTime)");
            this.addTimeTextView = (TextView) addTime;
            return;
        }
        // A null item view fails the parameter check, which throws.
        Intrinsics.checkNotNullParameter(view, "itemView");
        throw null;
    }
}
