/*
 * Fluent setters implemented by HistoryEpoxyModel. Each returns the builder, so calls can be
 * chained.
 */
package e.a.a.a.history;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface HistoryModelBuilder {
    HistoryModelBuilder addTime(Long addTime);

    HistoryModelBuilder onCheckClick(Function0<Unit> onCheckClick);

    HistoryModelBuilder setSpanSizes(Number... ids);

    HistoryModelBuilder title(String title);
}
