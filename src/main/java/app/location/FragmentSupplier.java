/*
 * Wraps a fragment as a zero-argument Kotlin function that returns the same fragment on every
 * call; PlaceListFragment hands it to ViewModelStoreSupplier as the owner producer.
 */
package app.location;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentSupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Fragment invoke() {
        return this.fragment;
    }

    public FragmentSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
