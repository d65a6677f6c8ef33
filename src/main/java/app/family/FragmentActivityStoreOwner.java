/*
 * Zero-argument function that returns the ViewModelStore of the activity hosting the given
 * fragment; this scopes a view model to that activity. requireActivity throws
 * IllegalStateException if the function is called while the fragment is not attached.
 */
package app.family;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentActivityStoreOwner extends Lambda implements Function0 {
    public final Fragment fragment;

    public FragmentActivityStoreOwner(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        ViewModelStoreOwner activity = this.fragment.requireActivity();
        ViewModelStore viewModelStore = activity.getViewModelStore();
        return viewModelStore;
    }

}
