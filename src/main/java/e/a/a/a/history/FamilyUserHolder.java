package e.a.a.a.history;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.main.R;

/**
 * Holds a row's avatar, name and two buttons.
 */
public final class FamilyUserHolder extends e.c.a.q {
    public ImageView avatarImageView;
    public TextView nameTextView;
    public Button chargeVipButton;
    public Button checkTraceButton;

    @Override
    public void a(View view) {
        if (view != null) {
            View findViewById = view.findViewById(R.id.avatar);
            z.t.c.i.c(findViewById, "itemView.findViewById(R.id.avatar)");
            this.avatarImageView = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.name);
            z.t.c.i.c(findViewById2, "itemView.findViewById(R.id.name)");
            this.nameTextView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.chargeVipButton);
            z.t.c.i.c(findViewById3, "itemView.findViewById(R.id.chargeVipButton)");
            this.chargeVipButton = (Button) findViewById3;
            View findViewById4 = view.findViewById(R.id.checkTraceButton);
            z.t.c.i.c(findViewById4, "itemView.findViewById(R.id.checkTraceButton)");
            this.checkTraceButton = (Button) findViewById4;
            return;
        }
        z.t.c.i.i("itemView");
        throw null;
    }
}
