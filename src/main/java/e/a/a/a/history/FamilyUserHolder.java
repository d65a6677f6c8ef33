/*
 * Caches the four views of one family-user row, so FamilyUserModel.bind can set the avatar, name
 * and both buttons without looking them up again.
 */
package e.a.a.a.history;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.main.R;

import com.airbnb.epoxy.EpoxyHolder;

import kotlin.jvm.internal.Intrinsics;

public final class FamilyUserHolder extends EpoxyHolder {
    public ImageView avatarImageView;
    public TextView nameTextView;
    public Button chargeVipButton;
    public Button checkTraceButton;

    @Override
    public void bindView(View view) {
        // Each lookup is checked non-null by the Kotlin intrinsic. A layout missing avatar, name,
        // chargeVipButton or checkTraceButton throws here rather than at bind, and a view of the
        // wrong type fails its cast.
        if (view != null) {
            View avatar = view.findViewById(R.id.avatar);
            Intrinsics.checkNotNullExpressionValue(avatar, "itemView.findViewById(R.id.avatar)");
            this.avatarImageView = (ImageView) avatar;
            View name = view.findViewById(R.id.name);
            Intrinsics.checkNotNullExpressionValue(name, "itemView.findViewById(R.id.name)");
            this.nameTextView = (TextView) name;
            View chargeVipButton = view.findViewById(R.id.chargeVipButton);
            Intrinsics.checkNotNullExpressionValue(chargeVipButton, "itemView.findViewById(R.id.chargeVipButton)");
            this.chargeVipButton = (Button) chargeVipButton;
            View checkTraceButton = view.findViewById(R.id.checkTraceButton);
            Intrinsics.checkNotNullExpressionValue(checkTraceButton, "itemView.findViewById(R.id.checkTraceButton)");
            this.checkTraceButton = (Button) checkTraceButton;
            return;
        }
        // A null itemView reaches the Kotlin parameter check, which throws.
        Intrinsics.checkNotNullParameter(view, "itemView");
        throw null;
    }
}
