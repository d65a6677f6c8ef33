package app.location;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * List row that shows a user's avatar and name. The set-location button is hidden on the current
 * user's own row.
 */
public abstract class LocationUserModel extends e.c.a.t_2<LocationUserViewHolder> {
    public boolean areMineItem;
    public String avatarUrl = "";
    public Function0<Unit> onSetLocationClick;

    public String nickname = "";

    @Override
    public void w(LocationUserViewHolder holder) {
        if (holder == null) {
            Intrinsics.i("holder");
            throw null;
        }
        ImageView imageView = holder.avatarImageView;
        if (imageView == null) {
            Intrinsics.j("avatarImageView");
            throw null;
        }
        e.f.a.h_2 requestBuilder = (e.f.a.h_2) e.f.a.b.f(imageView).l(this.avatarUrl).d();
        ImageView imageView2 = holder.avatarImageView;
        if (imageView2 == null) {
            Intrinsics.j("avatarImageView");
            throw null;
        }
        requestBuilder.D(imageView2);
        // The current user's own row shows a fixed label instead of the nickname.
        if (this.areMineItem) {
            TextView textView = holder.nameTextView;
            if (textView != null) {
                textView.setText("\u6211\u81ea\u5df1");
            } else {
                Intrinsics.j("nameTextView");
                throw null;
            }
        } else {
            TextView textView2 = holder.nameTextView;
            if (textView2 != null) {
                textView2.setText(this.nickname);
            } else {
                Intrinsics.j("nameTextView");
                throw null;
            }
        }
        Button button = holder.setLocationButton;
        if (button == null) {
            Intrinsics.j("setLocationButton");
            throw null;
        }
        // The callback is read at click time, so one set after binding is still used. A null
        // callback makes the click do nothing.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Function0<Unit> function0 = LocationUserModel.this.onSetLocationClick;
                if (function0 != null) {
                    function0.invoke();
                }
            }
        });
        View view = holder.setLocationButton;
        if (view != null) {
            // 0 is VISIBLE and 8 is GONE, so the button appears only on rows of other users.
            view.setVisibility(!this.areMineItem ? 0 : 8);
        } else {
            Intrinsics.j("setLocationButton");
            throw null;
        }
    }

    @Override
    public int z() {
        return 2131558577;
    }
}
