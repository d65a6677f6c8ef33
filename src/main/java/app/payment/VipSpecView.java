/*
 * Standalone view for one VIP plan. The constructor inflates its layout into itself, fills price,
 * title, struck-through save label and promotion text from the spec, and tags itself with the
 * spec. Empty save or promotion text hides that label with INVISIBLE, which keeps its space, and
 * the promotion container is hidden. The select handler is only stored and exposed through its
 * getter and setter.
 */
package app.payment;

import android.content.Context;
import android.graphics.Paint;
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

public final class VipSpecView extends FrameLayout {
    public HashMap viewCache;
    public final VipSpec vipSpec;
    public Function1<? super VipSpec, Unit> onOptionsSelect;

    public VipSpecView(Context context, VipSpec spec) {
        // Short form: no attributes, no select handler, mask 0.
        this(context, spec, null, null, 0);
    }

    public VipSpecView(Context context, VipSpec spec, AttributeSet attributeSet, Function1 onSelect, int mask) {
        super(context, null);
        int saveEmpty;
        int forsaleEmpty;
        // A null spec throws before anything is inflated or stored.
        if (spec == null) {
            Intrinsics.checkNotNullParameter(spec, "vipSpec");
            throw null;
        }
        this.vipSpec = spec;
        // Starts with the handler given here; callers may assign another through setOnOptionsSelect.
        this.onOptionsSelect = onSelect;
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "LayoutInflater.from(context)");
        // Attaching to this view must happen before the lookups below, because they search this
        // view's children.
        from.inflate(show.huanle.find.R.layout.view_vip_spec, this, true);
        TextView priceLabel = (TextView) findCachedViewById(ResourceIds.priceLabel);
        Intrinsics.checkNotNullExpressionValue(priceLabel, "priceLabel");
        priceLabel.setText(this.vipSpec.price);
        TextView title = (TextView) findCachedViewById(ResourceIds.title);
        Intrinsics.checkNotNullExpressionValue(title, "title");
        title.setText(this.vipSpec.title);
        TextView saveLabel = (TextView) findCachedViewById(ResourceIds.saveLabel);
        Intrinsics.checkNotNullExpressionValue(saveLabel, "saveLabel");
        String saveText = this.vipSpec.saveLabel;
        int forsaleTextEmpty = 0;
        if (saveText == null || saveText.length() == 0) {
            saveEmpty = 1;
        } else {
            saveEmpty = 0;
        }
        // Example: null or empty save text gives INVISIBLE, anything else VISIBLE; the text is set
        // either way.
        saveLabel.setVisibility(saveEmpty != 0 ? View.INVISIBLE : View.VISIBLE);
        // Strike through the original price
        saveLabel.setPaintFlags(saveLabel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        saveLabel.setText(this.vipSpec.saveLabel);
        TextView forsaleLabel = (TextView) findCachedViewById(ResourceIds.forsaleInfo);
        Intrinsics.checkNotNullExpressionValue(forsaleLabel, "forsaleInfo");
        String forsaleInfo = this.vipSpec.forsaleInfo;
        if (forsaleInfo == null || forsaleInfo.length() == 0) {
            forsaleEmpty = 1;
        } else {
            forsaleEmpty = 0;
        }
        // Same empty test as for the save label; the text check below repeats it so null or empty
        // text is shown as an empty string.
        forsaleLabel.setVisibility(forsaleEmpty != 0 ? View.INVISIBLE : View.VISIBLE);
        String forsaleText = this.vipSpec.forsaleInfo;
        if (forsaleText == null || forsaleText.length() == 0) {
            forsaleTextEmpty = 1;
        }
        CharSequence forsaleShown = forsaleTextEmpty != 0 ? "" : this.vipSpec.forsaleInfo;
        forsaleLabel.setText(forsaleShown);
        LinearLayout promotionInfoContainer = (LinearLayout) findCachedViewById(ResourceIds.promotionInfoContainer);
        Intrinsics.checkNotNullExpressionValue(promotionInfoContainer, "promotionInfoContainer");
        // Hidden whatever the spec holds.
        promotionInfoContainer.setVisibility(View.INVISIBLE);
        // Lets code that holds only the view read the plan back through getTag.
        setTag(this.vipSpec);
    }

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
     * Caches each lookup by id, searching this view directly, so it works as soon as the layout is
     * inflated. A miss caches null, and a cached null is searched again on the next call.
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
