package e.a.a.a.history;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import v.p.f0;
import v.p.g0;

/**
 * Supplies a ViewModel store. Kind 0 uses the store of the fragment's activity, and kind 1 asks
 * the wrapped owner provider for its store. Any other kind throws.
 */
public final class ViewModelStoreProvider extends z.t.c.j implements z.t.b.a {
    public final int kind;
    public final Object source;

    public ViewModelStoreProvider(int kind, Object obj) {
        super(0);
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            // requireActivity throws when the fragment is not attached.
            ComponentActivity requireActivity = ((Fragment) this.source).requireActivity();
            z.t.c.i.c(requireActivity, "requireActivity()");
            f0 viewModelStore = requireActivity.getViewModelStore();
            z.t.c.i.c(viewModelStore, "requireActivity().viewModelStore");
            return viewModelStore;
        } else if (i == 1) {
            f0 viewModelStore2 = ((g0) ((z.t.b.a) this.source).invoke()).getViewModelStore();
            z.t.c.i.c(viewModelStore2, "ownerProducer().viewModelStore");
            return viewModelStore2;
        } else {
            throw null;
        }
    }
}
