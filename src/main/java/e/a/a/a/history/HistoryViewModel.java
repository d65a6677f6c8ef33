/*
 * Holds the trace list that HistoryFragment observes. Each new value refreshes the list and its
 * empty state.
 */
package e.a.a.a.history;

import java.util.List;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class HistoryViewModel extends ViewModel {
    public final MutableLiveData<List<GroupItem>> traces = new MutableLiveData<>();
}
