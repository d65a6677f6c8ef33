/*
 * Row click listener that reports its spec and position to the adapter's onOptionsSelect handler.
 */
package app.payment;

import android.view.View;

import core.model.VipSpec;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VipItemClickListener implements View.OnClickListener {
    public final VipSpecAdapter adapter;
    public final VipSpec spec;
    public final int position;

    public VipItemClickListener(VipSpecAdapter vipSpecAdapter, VipSpec vipSpec, int position) {
        this.adapter = vipSpecAdapter;
        this.spec = vipSpec;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The handler is read at click time, not bind time, so replacing it on the adapter also
        // affects rows already bound; with no handler the click is ignored.
        Function2<? super VipSpec, ? super Integer, Unit> onOptionsSelect = this.adapter.onOptionsSelect;
        if (onOptionsSelect != null) {
            onOptionsSelect.invoke(this.spec, Integer.valueOf(this.position));
        }
    }
}
