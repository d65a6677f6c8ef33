/*
 * RecyclerView adapter for VIP plan rows: each row shows a spec's title, price, struck-through
 * save label and optional promotion text. Its root view's selected state mirrors the holder's
 * isSelect flag. Row clicks go through VipItemClickListener to onOptionsSelect, if one is set.
 */
package app.payment;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import core.model.VipSpec;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class VipSpecAdapter extends RecyclerView.Adapter<VipViewHolder> {
    /**
     * Public and replaced wholesale by SelectVipHandler; whoever changes it must call
     * notifyDataSetChanged for rows to update.
     */
    public List<VipSpecHolder> items;
    public Function2<? super VipSpec, ? super Integer, Unit> onOptionsSelect;

    public VipSpecAdapter(List<VipSpecHolder> list) {
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(VipViewHolder vipViewHolder, int position) {
        if (vipViewHolder != null) {
            VipSpec vipSpec = this.items.get(position).vip;
            // A new listener is made on each bind so it carries this row's current spec and
            // position, not those of an earlier bind of a recycled view.
            vipViewHolder.itemView.setOnClickListener(new VipItemClickListener(this, vipSpec, position));
            vipViewHolder.titleView.setText(vipSpec.title);
            vipViewHolder.priceView.setText(vipSpec.price);
            TextView saveView = vipViewHolder.saveView;
            // Strike through the original price
            saveView.setPaintFlags(saveView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            vipViewHolder.saveView.setText(vipSpec.saveLabel);
            String forsaleInfo = vipSpec.forsaleInfo;
            // Null and empty text both hide the promotion view with GONE, so it takes no space;
            // the text is also cleared so a recycled row shows nothing stale.
            if (forsaleInfo == null || forsaleInfo.length() == 0) {
                vipViewHolder.promotionView.setText("");
                vipViewHolder.promotionView.setVisibility(View.GONE);
            } else {
                vipViewHolder.promotionView.setText(forsaleInfo);
                vipViewHolder.promotionView.setVisibility(View.VISIBLE);
            }
            // Rebinding after a flag change is what updates the row's selected state.
            vipViewHolder.view.setSelected(this.items.get(position).isSelect);
            return;
        }
        Intrinsics.checkNotNullParameter(vipViewHolder, "holder");
        throw null;
    }

    @Override
    public VipViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(show.huanle.find.R.layout.layout_vip_item, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(itemView, "LayoutInflater.from(pare\u2026_vip_item, parent, false)");
            return new VipViewHolder(itemView);
        }
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        throw null;
    }
}
