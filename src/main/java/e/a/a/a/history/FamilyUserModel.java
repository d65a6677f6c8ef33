package e.a.a.a.history;

import e.c.a.t_2;

public abstract class FamilyUserModel extends t_2<FamilyUserHolder> {
    public String avatarUrl = "";
    public String nickname = "";
    public boolean vipButtonShow;
    public z.t.b.a<z.o> onChargeVipClick;
    public z.t.b.a<z.o> onCheckTraceClick;

    @Override
    public int z() {
        return 2131558579;
    }

    @Override
    public void w(FamilyUserHolder familyUserHolder) {
        FamilyUserHolder holder = familyUserHolder;
        if (holder == null) {
            z.t.c.i.i("holder");
            throw null;
        }
        e.f.a.h_2 d = (e.f.a.h_2) e.f.a.b.f(holder.avatarImageView).l(this.avatarUrl).d();
        d.D(holder.avatarImageView);
        holder.nameTextView.setText(this.nickname);
        holder.chargeVipButton.setOnClickListener(new FamilyUserClickListener(0, this));
        // Exactly one button shows per row. The charge-VIP button shows when vipButtonShow is
        // true, and the check-trace button shows otherwise. 0 is View.VISIBLE and 8 is View.GONE.
        holder.chargeVipButton.setVisibility(this.vipButtonShow ? 0 : 8);
        holder.checkTraceButton.setVisibility(this.vipButtonShow ? 8 : 0);
        holder.checkTraceButton.setOnClickListener(new FamilyUserClickListener(1, this));
    }
}
