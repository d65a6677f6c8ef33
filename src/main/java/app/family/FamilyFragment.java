/*
 * Family screen fragment that wires its toolbar and its join and create buttons to
 * FamilyClickListener. It shares an AccountViewModel scoped to the host activity's ViewModelStore.
 * Views are looked up through a per-fragment id cache, which onDestroyView empties because cached
 * views belong to the old view hierarchy.
 */
package app.family;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.locator.config.R;
import app.account.AccountViewModel;

import com.google.android.material.appbar.MaterialToolbar;

import lib.core.ui.fragment.BaseFragment;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import androidx.fragment.app.FragmentViewModelLazyKt;

public final class FamilyFragment extends BaseFragment {
    public FamilyFragment() {
    }

    /**
     * FragmentActivityStoreOwner supplies the activity's store, so this fragment and others in the
     * same activity share one instance. The lazy resolves on the first getViewModel() call, which
     * needs an attached fragment.
     */
    public final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AccountViewModel.class), new FragmentActivityStoreOwner(this), null);

    public final AccountViewModel getViewModel() {
        return (AccountViewModel) viewModelLazy.getValue();
    }

    @Override
    public int getLayoutId() {
        // layout resource id
        return R.layout.fragment_family;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MaterialToolbar) this.findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new FamilyClickListener(0, this));
        ((Button) this.findCachedViewById(R.id.joinFamily)).setOnClickListener(new FamilyClickListener(1, this));
        ((Button) this.findCachedViewById(R.id.createFamily)).setOnClickListener(new FamilyClickListener(2, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Returns null while the fragment has no view. A null from findViewById is cached too, but a
     * cached null fails the lookup check, so that id is searched again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        View rootView;
        view = (View) this.viewCache.get(id);
        if (view == null) {
            rootView = this.getView();
            if (rootView == null) {
                return null;
            } else {
                view = rootView.findViewById(id);
                this.viewCache.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }

    public HashMap viewCache;

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
