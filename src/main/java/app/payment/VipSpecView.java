package app.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import app.config.ResourceIds;
import core.model.VipSpec;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Option card for one VipSpec; the spec is fixed at construction and stored as the view's tag.
 */
public final class VipSpecView extends FrameLayout {
    public HashMap viewCache;
    public final VipSpec vipSpec;
    public Function1<? super VipSpec, Unit> onOptionsSelect;

    public VipSpecView(Context context, VipSpec spec) {
        this(context, spec, null, null, 0);
    }

    public VipSpecView(Context context, VipSpec spec, AttributeSet attributeSet, Function1 onSelect, int mask) {
        super(context, null);
        int saveEmpty;
        int forsaleEmpty;
        if (spec == null) {
            Intrinsics.checkNotNullParameter(spec, "vipSpec");
            throw null;
        }
        this.vipSpec = spec;
        // Starts with the handler given here; callers may assign another through setOnOptionsSelect.
        this.onOptionsSelect = onSelect;
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "LayoutInflater.from(context)");
        // Inflates into this view, so the later lookups search its own children.
        from.inflate(2131558510, this, true);
        TextView textView = (TextView) findCachedViewById(ResourceIds.priceLabel);
        Intrinsics.checkNotNullExpressionValue(textView, "priceLabel");
        textView.setText(this.vipSpec.price);
        TextView textView2 = (TextView) findCachedViewById(ResourceIds.title);
        Intrinsics.checkNotNullExpressionValue(textView2, "title");
        textView2.setText(this.vipSpec.title);
        TextView textView3 = (TextView) findCachedViewById(ResourceIds.saveLabel);
        Intrinsics.checkNotNullExpressionValue(textView3, "saveLabel");
        String saveLabel = this.vipSpec.saveLabel;
        int forsaleTextEmpty = 0;
        if (saveLabel == null || saveLabel.length() == 0) {
            saveEmpty = 1;
        } else {
            saveEmpty = 0;
        }
        // INVISIBLE rather than GONE: a null or empty save label is hidden but still takes its
        // space in the layout.
        textView3.setVisibility(saveEmpty != 0 ? 4 : 0);
        TextView textView4 = (TextView) findCachedViewById(ResourceIds.saveLabel);
        Intrinsics.checkNotNullExpressionValue(textView4, "saveLabel");
        TextView textView5 = (TextView) findCachedViewById(ResourceIds.saveLabel);
        Intrinsics.checkNotNullExpressionValue(textView5, "saveLabel");
        // Strike through the original price
        textView4.setPaintFlags(textView5.getPaintFlags() | 16);
        TextView textView6 = (TextView) findCachedViewById(ResourceIds.saveLabel);
        Intrinsics.checkNotNullExpressionValue(textView6, "saveLabel");
        textView6.setText(this.vipSpec.saveLabel);
        TextView textView7 = (TextView) findCachedViewById(ResourceIds.forsaleInfo);
        Intrinsics.checkNotNullExpressionValue(textView7, "forsaleInfo");
        String forsaleInfo = this.vipSpec.forsaleInfo;
        if (forsaleInfo == null || forsaleInfo.length() == 0) {
            forsaleEmpty = 1;
        } else {
            forsaleEmpty = 0;
        }
        // Same rule for the sale info: hidden but still laid out when null or empty.
        textView7.setVisibility(forsaleEmpty != 0 ? 4 : 0);
        String forsaleText = this.vipSpec.forsaleInfo;
        if (forsaleText == null || forsaleText.length() == 0) {
            forsaleTextEmpty = 1;
        }
        // Null or empty sale info is shown as "", so setText never receives null.
        CharSequence charSequence = forsaleTextEmpty != 0 ? "" : this.vipSpec.forsaleInfo;
        TextView textView8 = (TextView) findCachedViewById(ResourceIds.forsaleInfo);
        Intrinsics.checkNotNullExpressionValue(textView8, "forsaleInfo");
        textView8.setText(charSequence);
        LinearLayout linearLayout = (LinearLayout) findCachedViewById(ResourceIds.promotionInfoContainer);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "promotionInfoContainer");
        // Hidden here whatever the spec holds.
        linearLayout.setVisibility(4);
        setTag(this.vipSpec);
    }

    /**
     * Unchecked cast from the wildcard type; no runtime check is made.
     */
    public final Function1<VipSpec, Unit> getOnOptionsSelect() {
        return (Function1<VipSpec, Unit>) this.onOptionsSelect;
    }

    public final VipSpec getVipSpec() {
        return this.vipSpec;
    }

    public final void setOnOptionsSelect(Function1<? super VipSpec, Unit> onOptionsSelect) {
        this.onOptionsSelect = onOptionsSelect;
    }

    /**
     * Caches lookups by id. A null result is stored but reads as a miss, so it is searched again
     * on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
