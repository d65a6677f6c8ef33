package e.a.a.a.history;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.main.R;

import com.airbnb.epoxy.EpoxyHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a row's avatar, name and two buttons.
 */
public final class FamilyUserHolder extends EpoxyHolder {
    public ImageView avatarImageView;
    public TextView nameTextView;
    public Button chargeVipButton;
    public Button checkTraceButton;

    @Override
    public void bindView(View view) {
        if (view != null) {
            View findViewById = view.findViewById(R.id.avatar);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.avatar)");
            this.avatarImageView = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.name);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.name)");
            this.nameTextView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.chargeVipButton);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.chargeVipButton)");
            this.chargeVipButton = (Button) findViewById3;
            View findViewById4 = view.findViewById(R.id.checkTraceButton);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.checkTraceButton)");
            this.checkTraceButton = (Button) findViewById4;
            return;
        }
        Intrinsics.checkNotNullParameter(view, "itemView");
        throw null;
    }
}
