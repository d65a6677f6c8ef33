package e.a.a.a.history;

/**
 * Chainable setters for a history row. Each one returns the builder.
 */
public interface HistoryModelBuilder {
    HistoryModelBuilder addTime(Long l);

    HistoryModelBuilder onCheckClick(z.t.b.a<z.o> function0);

    HistoryModelBuilder setSpanSizes(Number... numberArr);

    HistoryModelBuilder title(String str);
}
