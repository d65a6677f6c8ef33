package e.a.a.a.history;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class FamilyUserModel extends EpoxyModelWithHolder<FamilyUserHolder> {
    public String avatarUrl = "";
    public String nickname = "";
    public boolean vipButtonShow;
    public Function0<Unit> onChargeVipClick;
    public Function0<Unit> onCheckTraceClick;

    @Override
    public int getDefaultLayout() {
        return 2131558579;
    }

    @Override
    public void bind(FamilyUserHolder familyUserHolder) {
        FamilyUserHolder holder = familyUserHolder;
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
        RequestBuilder d = (RequestBuilder) Glide.with(holder.avatarImageView).load(this.avatarUrl).circleCrop();
        d.into(holder.avatarImageView);
        holder.nameTextView.setText(this.nickname);
        holder.chargeVipButton.setOnClickListener(new FamilyUserClickListener(0, this));
        // Exactly one button shows per row. The charge-VIP button shows when vipButtonShow is
        // true, and the check-trace button shows otherwise. 0 is View.VISIBLE and 8 is View.GONE.
        holder.chargeVipButton.setVisibility(this.vipButtonShow ? 0 : 8);
        holder.checkTraceButton.setVisibility(this.vipButtonShow ? 8 : 0);
        holder.checkTraceButton.setOnClickListener(new FamilyUserClickListener(1, this));
    }
}
