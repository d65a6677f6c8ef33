package com.valvivex.gpsapp.feature.history;

import com.airbnb.epoxy.TypedEpoxyController;

import e.a.a.a.history.GroupItem;
import e.a.a.a.history.HistoryEpoxyModel;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryListController extends TypedEpoxyController {
    public Function2<? super GroupItem, ? super Integer, Unit> onCheckButtonClick;

    @Override
    public void buildModels(Object obj) {
        buildModels((List<GroupItem>) obj);
    }

    public final Function2<GroupItem, Integer, Unit> getOnCheckButtonClick() {
        return (Function2<GroupItem, Integer, Unit>) onCheckButtonClick;
    }

    public final void setOnCheckButtonClick(Function2<? super GroupItem, ? super Integer, Unit> onCheckButtonClick) {
        this.onCheckButtonClick = onCheckButtonClick;
    }

    /**
     * A null list builds nothing; rows use the list position as id and pass it to the handler.
     */
    public void buildModels(List<GroupItem> list) {
        if (list != null) {
            int index = -1;
            for (final GroupItem historyItem : list) {
                index++;
                // index overflowed past Integer.MAX_VALUE
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                } else {
                    // Final copy so the click handler can capture the position.
                    final int position = index;
                    // The title joins name and phone with no separator; a null part shows as
                    // "null". time must be a decimal number, else parseLong throws
                    // NumberFormatException and the build fails.
                    new HistoryEpoxyModel().id(index)
                            .title(Intrinsics.stringPlus(historyItem.name, historyItem.phone))
                            .addTime(Long.parseLong(historyItem.time))
                            .onCheckClick(new Function0<Unit>() {

                                @Override
                                public Unit invoke() {
                                    // Read at tap time; a null handler ignores the tap.
                                    Function2<GroupItem, Integer, Unit> onCheckButtonClick = getOnCheckButtonClick();
                                    if (onCheckButtonClick != null) {
                                        onCheckButtonClick.invoke(historyItem, position);
                                    }
                                    return Unit.INSTANCE;
                                }
                            })
                            .addTo(this);
                }

            }
        }
    }

}
