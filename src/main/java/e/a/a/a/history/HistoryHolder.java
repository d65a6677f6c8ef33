package e.a.a.a.history;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.main.R;

public final class HistoryHolder extends e.c.a.q {
    public ImageView avatar;
    public TextView title;
    public TextView timeDescTextView;
    public Button checkButton;

    /**
     * A null item view throws. Each view is cast to its widget type, so a different widget under
     * one of these ids fails with ClassCastException.
     */
    @Override
    public void a(View view) {
        if (view != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.avatar);
            z.t.c.i.c(imageView, "itemView.avatar");
            this.avatar = imageView;
            TextView textView = (TextView) view.findViewById(R.id.title);
            z.t.c.i.c(textView, "itemView.title");
            this.title = textView;
            TextView textView2 = (TextView) view.findViewById(R.id.timeDescription);
            z.t.c.i.c(textView2, "itemView.timeDescription");
            this.timeDescTextView = textView2;
            Button button = (Button) view.findViewById(R.id.check);
            z.t.c.i.c(button, "itemView.check");
            this.checkButton = button;
            return;
        }
        z.t.c.i.i("itemView");
        throw null;
    }
}
