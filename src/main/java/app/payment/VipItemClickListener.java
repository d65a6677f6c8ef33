package app.payment;

import android.view.View;

import core.model.VipSpec;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VipItemClickListener implements View.OnClickListener {
    public final /* synthetic */ VipSpecAdapter this$0;
    public final /* synthetic */ VipSpec val$spec;
    public final /* synthetic */ int val$position;

    public VipItemClickListener(VipSpecAdapter vipSpecAdapter, VipSpec vipSpec, int position) {
        this.this$0 = vipSpecAdapter;
        this.val$spec = vipSpec;
        this.val$position = position;
    }

    @Override
    public void onClick(View view) {
        // The handler is read at click time, so one set after binding still applies; with none
        // set, the click is ignored. The position is the one captured at bind.
        Function2<? super VipSpec, ? super Integer, Unit> onOptionsSelect = this.this$0.onOptionsSelect;
        if (onOptionsSelect != null) {
            onOptionsSelect.invoke(this.val$spec, Integer.valueOf(this.val$position));
        }
    }
}
