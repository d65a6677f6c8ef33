/*
 * Supplies the ViewModelStore that a ViewModelLazy asks for, choosing the source by kind. The
 * store is looked up again on each invoke, so the fragment must be attached, or the producer
 * ready, when the view model is first read.
 */
package app.location;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Supplies a view model store: 0 from the fragment's activity, 1 from an owner producer. */
public final class ViewModelStoreSupplier extends Lambda implements Function0 {
    public final int kind;
    public final Object source;

    @Override
    public ViewModelStore invoke() {
        if (this.kind == 0) {
            // requireActivity throws IllegalStateException when the fragment is not attached.
            ComponentActivity activity = ((Fragment) this.source).requireActivity();
            return activity.getViewModelStore();
        } else if (this.kind == 1) {
            // The producer is called on each invoke. In PlaceListFragment it is a
            // FragmentSupplier, so the store returned is the fragment's own.
            Object owner = ((Function0) this.source).invoke();
            return ((ViewModelStoreOwner) owner).getViewModelStore();
        } else {
            // Any kind other than 0 or 1 reaches throw null, which raises a NullPointerException.
            throw null;
        }
    }

    public ViewModelStoreSupplier(int kind, Object source) {
        super(0);
        this.kind = kind;
        this.source = source;
    }
}
