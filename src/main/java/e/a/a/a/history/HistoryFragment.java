/*
 * Screen listing the trace history of the user passed in its arguments. The constructor sets up
 * lazy access to a fragment-scoped HistoryViewModel, an activity-scoped AccountViewModel and the
 * UserInfo argument. onViewCreated fills the toolbar subtitle and creates the list controller. It
 * also observes HistoryViewModel.traces to feed the list and the empty-state views, and starts the
 * history load for that user id. Tapping a row's check button opens a MapFragment for that group,
 * or shows a dialog offering VIP when the passed integer is 2 or more and the account is not
 * verified.
 */
package e.a.a.a.history;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import app.core.main.R;
import app.account.AccountViewModel;
import app.payment.VipDialog;
import app.map.fragment.MapFragment;
import app.me.ui.UserInfo;
import app.util.ToastsKt;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.TypedEpoxyController;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.valvivex.gpsapp.feature.history.HistoryListController;

import lib.core.ui.fragment.BaseFragment;
import lib.base.framework.host.DialogHost;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class HistoryFragment extends BaseFragment {
    public final Lazy userViewModel;
    public final Lazy userInfoArg;
    public final Lazy historyViewModelLazy;
    /**
     * Maps view ids to views found under getView(). It is cleared in onDestroyView, so a recreated
     * view is looked up again.
     */
    public HashMap viewCache;
    /**
     * Assigned in onViewCreated. The traces observer and the RecyclerView setup both throw the
     * Kotlin uninitialized-property error if it is still null.
     */
    public HistoryListController controller;

    /**
     * Receives a history item and an integer from the controller's check-button callback, then
     * chooses between opening the map and prompting for VIP.
     */
    public final class CheckButtonClickHandler extends Lambda implements Function2 {
        public CheckButtonClickHandler() {
            super(2);
        }

        @Override
        public Object invoke(Object groupItem, Object num) {
            GroupItem traceHistory = (GroupItem) groupItem;
            int intValue = ((Number) num).intValue();
            if (traceHistory == null) {
                Intrinsics.checkNotNullParameter(traceHistory, "traceHistory");
                throw null;
            }
            HistoryFragment fragment = HistoryFragment.this;
            boolean isVerified = ((AccountViewModel) fragment.userViewModel.getValue()).isVerified();
            // An integer below 2 opens the map for any account, and 2 or more needs a verified
            // account. For example, 1 with an unverified account opens the map, while 3 with the
            // same account shows the VIP dialog.
            if (intValue < 2 || isVerified) {
                DialogHost host = fragment.getDialogHost();
                if (host != null) {
                    int groupId = traceHistory.groupId;
                    MapFragment mapFragment = new MapFragment();
                    // Reuses an existing arguments Bundle when there is one, so adding the group
                    // id keeps any other arguments.
                    Bundle arguments = mapFragment.getArguments();
                    if (arguments == null) {
                        arguments = new Bundle();
                    }
                    arguments.putInt("group", groupId);
                    mapFragment.setArguments(arguments);
                    host.showFragment(mapFragment, null);
                }
            } else {
                // A null context means the fragment is not attached, and then nothing is shown.
                Context context = fragment.getContext();
                if (context != null) {
                    Intrinsics.checkNotNullExpressionValue(context, "context ?: return");
                    MaterialAlertDialogBuilder materialDialogBuilder = new MaterialAlertDialogBuilder(context);
                    materialDialogBuilder.setTitle("提示");
                    materialDialogBuilder.setMessage("需要开通vip才能查看这条历史");
                    // The positive button closes this dialog and opens VipDialog. The negative
                    // button only closes it.
                    materialDialogBuilder.setPositiveButton(R.string.go_open_vip, new ChargeVipDialogListener(fragment));
                    materialDialogBuilder.setNegativeButton(R.string.cancel, DismissClickListener.INSTANCE);
                    materialDialogBuilder.create().show();
                }
            }
            return Unit.INSTANCE;
        }
    }

    public HistoryFragment() {
        // The HistoryViewModel store comes from kind 1. FragmentProvider yields this fragment, so
        // the view model is scoped to this fragment.
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        KClass historyClass = Reflection.getOrCreateKotlinClass(HistoryViewModel.class);
        ViewModelStoreProvider ownerProvider = new ViewModelStoreProvider(1, fragmentProvider);
        Function0<ViewModelProvider.Factory> historyFactory = this::getDefaultViewModelProviderFactory;
        this.historyViewModelLazy = new ViewModelLazy<>(historyClass, ownerProvider, historyFactory);
        KClass userClass = Reflection.getOrCreateKotlinClass(AccountViewModel.class);
        // Kind 0 takes the store of requireActivity(), so reading userViewModel before the
        // fragment is attached throws. The view model is shared at activity scope.
        ViewModelStoreProvider userOwnerProvider = new ViewModelStoreProvider(0, this);
        Function0<ViewModelProvider.Factory> userFactory = this::getDefaultViewModelProviderFactory;
        this.userViewModel = new ViewModelLazy<>(userClass, userOwnerProvider, userFactory);
        final class UserInfoProvider extends Lambda implements Function0 {
            UserInfoProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                Bundle arguments = HistoryFragment.this.getArguments();
                if (arguments != null) {
                    return (UserInfo) arguments.getParcelable("userInfo");
                }
                return null;
            }
        }
        UserInfoProvider provider = new UserInfoProvider();
        // Kotlin's lazy computes the value once. With no arguments or no userInfo entry it stays
        // null for the fragment's lifetime.
        Lazy unsafeLazyProvider = LazyKt.lazy(provider);
        this.userInfoArg = unsafeLazyProvider;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String displayName;
        String subtitle;
        if (view != null) {
            // The toolbar navigation button set next pops this fragment from the dialog host when
            // a host exists.
            super.onViewCreated(view, savedInstanceState);
            ((MaterialToolbar) findViewCached(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    DialogHost host = HistoryFragment.this.getDialogHost();
                    if (host != null) {
                        host.pop(HistoryFragment.this);
                    }
                }
            });
            UserInfo userInfo = getUserInfo();
            // Without UserInfo the screen shows a toast and returns, so no controller or data is
            // ever set up.
            if (userInfo == null) {
                ToastsKt.showToast("DATA ERROR", false);
                return;
            }
            MaterialToolbar toolbar = (MaterialToolbar) findViewCached(R.id.toolbar);
            Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
            boolean noDisplayName = false;
            if (userInfo != null) {
                displayName = userInfo.displayName;
            } else {
                displayName = null;
            }
            // The subtitle prefers displayName. It falls back to nickname when displayName is null
            // or is blank.
            if (displayName == null || StringsKt.isBlank(displayName)) {
                noDisplayName = true;
            }
            // For example, a displayName of only spaces counts as blank, so the nickname becomes
            // the subtitle.
            if (noDisplayName) {
                if (userInfo != null) {
                    subtitle = userInfo.nickname;
                } else {
                    subtitle = null;
                }
            } else {
                if (userInfo != null) {
                    subtitle = userInfo.displayName;
                } else {
                    subtitle = null;
                }
            }
            toolbar.setSubtitle(subtitle);
            // Created before the traces observer below, because that observer reads
            // this.controller on every delivery.
            HistoryListController historyListController = new HistoryListController();
            historyListController.setOnCheckButtonClick(new CheckButtonClickHandler());
            this.controller = historyListController;
            ((HistoryViewModel) this.historyViewModelLazy.getValue()).traces.observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public final void onChanged(Object value) {
                    // Each new list replaces the controller's data. The empty container is visible
                    // exactly when the list is empty, and the tip text is reset to no_history on
                    // every delivery.
                    List list = (List) value;
                    TypedEpoxyController typedEpoxyController = HistoryFragment.this.controller;
                    if (typedEpoxyController != null) {
                        typedEpoxyController.setData(list);
                        LinearLayout emptyContainer = (LinearLayout) HistoryFragment.this.findViewCached(R.id.emptyContainer);
                        if (emptyContainer != null) {
                            ViewKt.setVisible(emptyContainer, list.isEmpty());
                        }
                        TextView emptyTips = (TextView) HistoryFragment.this.findViewCached(R.id.emptyTips);
                        if (emptyTips != null) {
                            emptyTips.setText(HistoryFragment.this.getString(R.string.no_history));
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("controller");
                    throw null;
                }
            });
            EpoxyRecyclerView epoxyRecyclerView = (EpoxyRecyclerView) findViewCached(R.id.epoxyRecyclerView);
            HistoryListController listController = this.controller;
            if (listController != null) {
                // Attaching the controller to the RecyclerView makes its data updates render as
                // rows.
                epoxyRecyclerView.setController(listController);
                HistoryViewModel historyViewModel = (HistoryViewModel) this.historyViewModelLazy.getValue();
                // This is the same lazily cached UserInfo checked above, so the loaded user id
                // belongs to the user shown in the subtitle.
                UserInfo user = getUserInfo();
                if (user != null) {
                    long userId = user.userId;
                    if (historyViewModel == null) {
                        throw null;
                    }
                    // Starts GetHistoryCoroutine for the user id in the view model's scope. The
                    // load is cancelled when the view model is cleared, not when this view is
                    // destroyed.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(historyViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new GetHistoryCoroutine(historyViewModel, userId).invoke(cont));
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping cached views after the view is destroyed stops findViewCached from returning
        // views of an old layout.
        super.onDestroyView();
        clearViewCache();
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
        return R.layout.fragment_history;
    }

    /**
     * Looks up a view under getView() and caches it by id, returning null while there is no view.
     * A failed lookup caches null, which counts as a miss, so the next call searches again.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            View found = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), found);
            return found;
        }
        return view;
    }

    public final UserInfo getUserInfo() {
        // The first call reads the arguments. Later calls return the cached result, including
        // null.
        return (UserInfo) this.userInfoArg.getValue();
    }
}
