/*
 * Holds one VIP row's root view and its four text views, found by id once at creation so binding
 * does not search the row again.
 */
package app.payment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import show.huanle.find.R;

public final class VipViewHolder extends RecyclerView.ViewHolder {

    /**
     * The root row view, kept separately because the adapter sets its selected state.
     */
    public final View view;
    public final TextView priceView;
    public final TextView promotionView;
    public final TextView saveView;
    public final TextView titleView;

    public VipViewHolder(View view) {
        super(view);
        this.view = view;
        this.titleView = (TextView) view.findViewById(R.id.vipTitle);
        this.priceView = (TextView) view.findViewById(R.id.priceTextView);
        this.saveView = (TextView) view.findViewById(R.id.saveTextView);
        this.promotionView = (TextView) view.findViewById(R.id.salesPromotionTextView);
    }
}
