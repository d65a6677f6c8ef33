/*
 * Caches the avatar, title, time and check-button views of one history row for HistoryModel.bind.
 */
package e.a.a.a.history;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.main.R;

import com.airbnb.epoxy.EpoxyHolder;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryHolder extends EpoxyHolder {
    public ImageView avatar;
    public TextView title;
    public TextView timeDescTextView;
    public Button checkButton;

    @Override
    public void bindView(View view) {
        // Each findViewById result is checked non-null by the Kotlin intrinsic. A row layout
        // missing avatar, title, timeDescription or check fails here when the holder is bound, and
        // a view of the wrong type fails its cast.
        if (view != null) {
            ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
            Intrinsics.checkNotNullExpressionValue(avatar, "itemView.avatar");
            this.avatar = avatar;
            TextView title = (TextView) view.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(title, "itemView.title");
            this.title = title;
            TextView timeDescription = (TextView) view.findViewById(R.id.timeDescription);
            Intrinsics.checkNotNullExpressionValue(timeDescription, "itemView.timeDescription");
            this.timeDescTextView = timeDescription;
            Button check = (Button) view.findViewById(R.id.check);
            Intrinsics.checkNotNullExpressionValue(check, "itemView.check");
            this.checkButton = check;
            return;
        }
        // A null itemView makes the parameter check throw.
        Intrinsics.checkNotNullParameter(view, "itemView");
        throw null;
    }
}
