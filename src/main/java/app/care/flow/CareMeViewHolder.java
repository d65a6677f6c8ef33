package app.care.flow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;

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
            View findViewById = view.findViewById(2131361976);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.checkLocation)");
            this.checkLocationButton = (Button) findViewById;
            View findViewById2 = view.findViewById(2131361919);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.avatar)");
            this.avatarImageView = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(2131362110);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.frontIcon)");
            ImageView frontIcon = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(2131362233);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.name)");
            this.nameTextView = (TextView) findViewById4;
            View findViewById5 = view.findViewById(2131362168);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.locationDesc)");
            this.locationTextView = (TextView) findViewById5;
            View findViewById6 = view.findViewById(2131361887);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.addTime)");
            this.addTimeTextView = (TextView) findViewById6;
            return;
        }
        Intrinsics.checkNotNullParameter(view, "itemView");
        throw null;
    }
}
