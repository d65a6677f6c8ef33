/*
 * Shows one member's saved places in an Epoxy list and lets the user add, edit or delete them; the
 * member arrives as UserInfo in the fragment arguments. The place view model lives in this
 * fragment's own store, while AccountViewModel comes from the activity's store, so the login and
 * VIP state is shared with the activity. onViewCreated wires the toolbar, the controller callbacks
 * and a LiveData observer, then starts the load. openNewPlace applies the VIP limit and then
 * pushes a PlaceSearchFragment through the dialog host with the same UserInfo.
 */
package app.location;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.TypedEpoxyController;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.valvivex.gpsapp.feature.location.LocationEpoxyController;

import java.util.HashMap;
import java.util.List;

import app.config.ResourceIds;
import app.account.AccountViewModel;
import app.location.check.DeletePlaceAction;
import app.location.check.LocationsViewModel;
import app.location.check.PlaceEditTarget;
import app.location.check.PlaceDeleteHost;
import app.location.check.PlaceListHost;
import app.location.check.SavedPlace;
import app.location.check.UpdatePlaceAction;
import app.me.ui.UserInfo;
import app.util.ToastsKt;
import app.util.ViewsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import lib.core.ui.fragment.BaseFragment;
import lib.base.framework.host.DialogHost;

public final class PlaceListFragment extends BaseFragment implements PlaceListHost {
    /**
     * Maps view ids to the views found for them, for getCachedView. It is created on the first
     * lookup and emptied in onDestroyView so a new view never receives references from the old
     * one.
     */
    public HashMap viewCache;
    /**
     * Built in onViewCreated. The LiveData observer and the recycler view both use this one
     * instance.
     */
    public LocationEpoxyController controller;
    public final Lazy placeViewModel;
    /**
     * Holds AccountViewModel, not the place view model that getViewModel returns.
     */
    public final Lazy viewModel;
    /**
     * Computed on the first getValue and then kept, even when the result is null, so arguments set
     * after that point are never read.
     */
    public final Lazy userInfo;

    /**
     * The view models are created lazily on the first getValue. The constructor only captures the
     * store and factory suppliers.
     */
    public PlaceListFragment() {
        FragmentSupplier fragmentSupplier = new FragmentSupplier(this);
        KClass placeViewModelClass = Reflection.getOrCreateKotlinClass(PoiListViewModel.class);
        // Kind 1 asks fragmentSupplier for the owner, which is this fragment, so PoiListViewModel
        // is scoped to this fragment.
        ViewModelStoreSupplier placeStoreSupplier = new ViewModelStoreSupplier(1, fragmentSupplier);
        Function0 placeFactorySupplier = this::getDefaultViewModelProviderFactory;
        this.placeViewModel = new ViewModelLazy(placeViewModelClass, placeStoreSupplier, placeFactorySupplier);
        KClass accountViewModelClass = Reflection.getOrCreateKotlinClass(AccountViewModel.class);
        // Kind 0 takes the hosting activity's store, so this AccountViewModel instance is shared
        // with everything else that uses that store.
        ViewModelStoreSupplier activityStoreSupplier = new ViewModelStoreSupplier(0, this);
        Function0 accountFactorySupplier = this::getDefaultViewModelProviderFactory;
        this.viewModel = new ViewModelLazy(accountViewModelClass, activityStoreSupplier, accountFactorySupplier);
        ListUserInfoArgument userInfoArgument = new ListUserInfoArgument();
        this.userInfo = LazyKt.lazy(userInfoArgument);
    }

    /** Reads the user info handed over in the fragment arguments. */
    private final class ListUserInfoArgument extends Lambda implements Function0 {
        ListUserInfoArgument() {
            super(0);
        }

        @Override
        public Object invoke() {
            Bundle arguments = getArguments();
            // Returns null when no arguments are set or the key holds nothing. onViewCreated then
            // shows an error and pops the fragment.
            return arguments != null ? (UserInfo) arguments.getParcelable("userInfo") : null;
        }
    }

    /** Deletes a place through the place view model. */
    private final class DeleteHandler extends Lambda implements Function1 {
        DeleteHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object item) {
            SavedPlace place = (SavedPlace) item;
            // The deletion runs through launchWithContext, with PlaceDeleteHost wrapping this
            // fragment.
            launchWithContext(new DeletePlaceAction(new PlaceDeleteHost(PlaceListFragment.this), place));
            return Unit.INSTANCE;
        }
    }

    /**
     * Static so that PlaceListClickListener, the menu and the controller can call it with the
     * fragment. Example: with two saved places and no VIP it opens the search screen; with three
     * places and no VIP it shows the VIP dialog instead; with VIP any count goes through.
     */
    public static final void openNewPlace(PlaceListFragment fragment) {
        boolean isVip = ((AccountViewModel) fragment.viewModel.getValue()).isVip();
        // A list that has not loaded yet counts as zero places.
        List<SavedPlace> list = fragment.getPlaceViewModel().poiLiveData.getValue();
        // Without VIP no more than three places can be added
        if ((list != null ? list.size() : 0) >= 3 && !isVip) {
            // Without a context the dialog is skipped and nothing happens.
            Context context = fragment.getContext();
            if (context != null) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                builder.setTitle("提示");
                builder.setMessage("需要开通vip才能添加更多地点");
                builder.setPositiveButton(show.huanle.find.R.string.go_open_vip, new ShowNoticeClickListener(fragment));
                builder.setNegativeButton(show.huanle.find.R.string.cancel, DismissClickListener.INSTANCE);
                builder.create().show();
            }
        } else {
            DialogHost dialogHost = fragment.getDialogHost();
            if (dialogHost != null) {
                UserInfo value = (UserInfo) fragment.userInfo.getValue();
                Fragment newPlaceFragment = new PlaceSearchFragment();
                // A newly built fragment normally has no arguments, so a new Bundle is made. An
                // existing Bundle would be kept and extended.
                Bundle arguments = newPlaceFragment.getArguments();
                if (arguments == null) {
                    arguments = new Bundle();
                }
                // Uses the same key that both fragments read their UserInfo from.
                arguments.putParcelable("userInfo", value);
                newPlaceFragment.setArguments(arguments);
                dialogHost.showFragment(newPlaceFragment, null);
            }
        }
    }

    public final PoiListViewModel getPlaceViewModel() {
        return (PoiListViewModel) this.placeViewModel.getValue();
    }

    /**
     * Satisfies PlaceListHost with the place view model.
     */
    @Override
    public LocationsViewModel getViewModel() {
        return getPlaceViewModel();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return show.huanle.find.R.layout.fragment_place_list;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Missing user info stops the setup: a toast is shown, then the fragment pops itself if it
        // has a dialog host.
        UserInfo userInfo = (UserInfo) this.userInfo.getValue();
        if (userInfo == null) {
            ToastsKt.showToast("DATA ERROR", false);
            DialogHost dialogHost = getDialogHost();
            if (dialogHost != null) {
                dialogHost.pop(this);
                return;
            }
            return;
        }
        ((MaterialToolbar) getCachedView(ResourceIds.toolbar)).setNavigationOnClickListener(new PlaceListClickListener(0, this));
        MaterialToolbar materialToolbar = (MaterialToolbar) getCachedView(ResourceIds.toolbar);
        materialToolbar.setSubtitle("手机号：" + userInfo.mobile);
        LocationEpoxyController locationEpoxyController = new LocationEpoxyController();
        // Edit and delete receive the tapped SavedPlace. Add-location goes through openNewPlace
        // and therefore through the VIP check.
        locationEpoxyController.setDelete(new DeleteHandler());
        locationEpoxyController.setEdit(place -> {
            launchWithContext(new UpdatePlaceAction(new PlaceEditTarget(this, userInfo), place));
            return Unit.INSTANCE;
        });
        locationEpoxyController.setOnAddLocation(() -> {
            openNewPlace(this);
            return Unit.INSTANCE;
        });
        this.controller = locationEpoxyController;
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a recreated view does not get a second observer.
        getPlaceViewModel().poiLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object value) {
                List list = (List) value;
                TypedEpoxyController typedController = PlaceListFragment.this.controller;
                // Each emitted list replaces the controller's data as a whole.
                typedController.setData(list);
                LinearLayout layout = (LinearLayout) getCachedView(ResourceIds.emptyPlaceHolderContainer);
                if (layout != null) {
                    // The placeholder is visible only when there are no places.
                    ViewsKt.setVisible(layout, list.isEmpty());
                }
                TextView emptyTips = (TextView) getCachedView(ResourceIds.emptyTips);
                if (emptyTips != null) {
                    emptyTips.setText(getString(show.huanle.find.R.string.you_have_no_place));
                }
                Button button = (Button) getCachedView(ResourceIds.addNewPlace);
                if (button != null) {
                    // The add button is made visible on every update, whether the list is empty or
                    // not.
                    ViewsKt.setVisible(button, true);
                }
            }
        });
        EpoxyRecyclerView epoxyRecyclerView = (EpoxyRecyclerView) getCachedView(ResourceIds.locationEpoxyRecyclerView);
        epoxyRecyclerView.setController(this.controller);
        ((MaterialToolbar) getCachedView(ResourceIds.toolbar)).setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                // The add-location item needs a logged-in account. The item returns true even when
                // only the toast is shown. The addNewPlace button, by contrast, calls openNewPlace
                // directly. Other items return false and are passed on.
                if (item.getItemId() == ResourceIds.addLocation) {
                    if (!((AccountViewModel) PlaceListFragment.this.viewModel.getValue()).isLoggedIn()) {
                        ToastsKt.showToast(show.huanle.find.R.string.go_to_login, false);
                        return true;
                    }
                    openNewPlace(PlaceListFragment.this);
                    return true;
                }
                return false;
            }
        });
        ((Button) getCachedView(ResourceIds.addNewPlace)).setOnClickListener(new PlaceListClickListener(1, this));
        // Loading starts last, after the observer and the controller are in place, so the result
        // reaches the list.
        getPlaceViewModel().loadLocations(userInfo.id);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Back from the search screen or the editor, the member's places may have changed.
        UserInfo userInfo = (UserInfo) this.userInfo.getValue();
        // Reloads only on a change from hidden to shown. Hiding, or a missing user, does nothing.
        if (!hidden && userInfo != null) {
            getPlaceViewModel().loadLocations(userInfo.id);
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after super, so views from the destroyed hierarchy are never handed
        // out later.
        clearViewCache();
    }

    /**
     * Returns null while there is no view. A null from findViewById is stored too, but a stored
     * null reads as a miss, so the lookup is repeated next time.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View found = root.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), found);
        return found;
    }
}
