/*
 * Describes one family-user row. The generated subclass sets its fields, and bind pushes them into
 * a FamilyUserHolder: Glide loads the avatar circle-cropped, the name is set, and the two buttons
 * are wired through FamilyUserClickListener to the stored callbacks.
 */
package e.a.a.a.history;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class FamilyUserModel extends EpoxyModelWithHolder<FamilyUserHolder> {
    /**
     * Both start as empty strings, so a model whose setters were never called still binds without
     * a null URL or name.
     */
    public String avatarUrl = "";
    public String nickname = "";
    public boolean vipButtonShow;
    public Function0<Unit> onChargeVipClick;
    public Function0<Unit> onCheckTraceClick;

    @Override
    public int getDefaultLayout() {
        return app.core.main.R.layout.item_family_user;
    }

    @Override
    public void bind(FamilyUserHolder holder) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
        Glide.with(holder.avatarImageView).load(this.avatarUrl).circleCrop().into(holder.avatarImageView);
        holder.nameTextView.setText(this.nickname);
        // Type 0 makes the listener call onChargeVipClick, and the type 1 listener set below calls
        // onCheckTraceClick.
        holder.chargeVipButton.setOnClickListener(new FamilyUserClickListener(0, this));
        // Exactly one button shows per row. The charge-VIP button shows when vipButtonShow is
        // true, and the check-trace button shows otherwise.
        holder.chargeVipButton.setVisibility(this.vipButtonShow ? View.VISIBLE : View.GONE);
        holder.checkTraceButton.setVisibility(this.vipButtonShow ? View.GONE : View.VISIBLE);
        holder.checkTraceButton.setOnClickListener(new FamilyUserClickListener(1, this));
    }
}
