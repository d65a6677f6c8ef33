package app.location;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Supplies a view model store: 0 from the fragment's activity, 1 from an owner producer. */
public final class ViewModelStoreSupplier extends Lambda implements Function0 {
    public final int $kind;
    public final Object $source;

    /**
     * Kind 0 needs the fragment attached, because requireActivity throws otherwise. Kind 1 calls
     * the producer on each invocation. Other kinds throw.
     */
    @Override
    public ViewModelStore invoke() {
        int i = this.$kind;
        if (i == 0) {
            ComponentActivity requireActivity = ((Fragment) this.$source).requireActivity();
            ViewModelStore viewModelStore = requireActivity.getViewModelStore();
            return viewModelStore;
        } else if (i == 1) {
            Object invoke = ((Function0) this.$source).invoke();
            ViewModelStore viewModelStore2 = ((ViewModelStoreOwner) invoke).getViewModelStore();
            return viewModelStore2;
        } else {
            throw null;
        }
    }

    public ViewModelStoreSupplier(int i, Object obj) {
        super(0);
        this.$kind = i;
        this.$source = obj;
    }
}
