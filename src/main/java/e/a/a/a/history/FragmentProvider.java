package e.a.a.a.history;

import androidx.fragment.app.Fragment;

/**
 * Returns the same fragment on every call, for use as the store owner.
 */
public final class FragmentProvider extends z.t.c.j implements z.t.b.a {
    public final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.fragment;
    }
}
