/*
 * Epoxy row model for item_care_add_somebody whose addSomebody view runs onClick; id and onClick
 * return the model so calls chain.
 */
package app.main.ui.feature.care;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.syrezo.findme.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The last row of the care list: add somebody to care for. */
public class AddSomebodyEpoxyModel extends EpoxyModel<View> {
    public Function0<Unit> onClick;

    /**
     * Overridden only to return this type, so the chain can go on to onClick.
     */
    @Override
    public AddSomebodyEpoxyModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public AddSomebodyEpoxyModel onClick(Function0<Unit> onClick) {
        this.onClick = onClick;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_care_add_somebody;
    }

    @Override
    public void bind(View view) {
        view.findViewById(R.id.addSomebody).setOnClickListener(v -> {
            // Without a handler the tap does nothing.
            if (onClick != null) onClick.invoke();
        });
    }
}
