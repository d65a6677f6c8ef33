package e.a.a.a.history;

import java.util.List;

import v.p.z_2;

public final class HistoryViewModel extends z_2 {
    /**
     * Holds the current trace list. HistoryFragment observes it and passes each new value to its
     * controller.
     */
    public final v.p.r<List<GroupItem>> traces = new v.p.r<>();
}
