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

    /**
     * A null item view throws. Each view is cast to its widget type, so a different widget under
     * one of these ids fails with ClassCastException.
     */
    @Override
    public void bindView(View view) {
        if (view != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.avatar);
            Intrinsics.checkNotNullExpressionValue(imageView, "itemView.avatar");
            this.avatar = imageView;
            TextView textView = (TextView) view.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.title");
            this.title = textView;
            TextView textView2 = (TextView) view.findViewById(R.id.timeDescription);
            Intrinsics.checkNotNullExpressionValue(textView2, "itemView.timeDescription");
            this.timeDescTextView = textView2;
            Button button = (Button) view.findViewById(R.id.check);
            Intrinsics.checkNotNullExpressionValue(button, "itemView.check");
            this.checkButton = button;
            return;
        }
        Intrinsics.checkNotNullParameter(view, "itemView");
        throw null;
    }
}
