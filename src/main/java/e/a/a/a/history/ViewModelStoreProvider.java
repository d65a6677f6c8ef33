/*
 * Produces the ViewModelStore used by a ViewModelLazy, chosen by a kind code. Kind 0 reads the
 * store from a fragment's activity, and kind 1 reads it from the owner returned by a Function0.
 */
package e.a.a.a.history;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final int kind;
    public final Object source;

    public ViewModelStoreProvider(int kind, Object source) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        // Kind 0 expects source to be a Fragment, and requireActivity() throws when that fragment
        // is not attached. Kind 1 expects a Function0 that yields a ViewModelStoreOwner. Any other
        // kind throws a NullPointerException.
        if (i == 0) {
            ComponentActivity activity = ((Fragment) this.source).requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            ViewModelStore viewModelStore = activity.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
            return viewModelStore;
        } else if (i == 1) {
            ViewModelStore ownerStore = ((ViewModelStoreOwner) ((Function0) this.source).invoke()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(ownerStore, "ownerProducer().viewModelStore");
            return ownerStore;
        } else {
            throw null;
        }
    }
}
