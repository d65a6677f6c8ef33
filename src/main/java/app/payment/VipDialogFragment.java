/*
 * Dialog offering a VIP unlock. It shows a header image and, when built with the sos flag, swaps
 * in the SOS title and description and tints the title and unlock button red. Tapping unlock
 * reports TRUE to the dialog host. Views come from an id cache that is filled lazily and cleared
 * on view teardown.
 */
package app.payment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import com.bumptech.glide.Glide;

import app.config.ResourceIds;
import core.ui.BaseDialogFragment;
import lib.base.framework.host.DialogHost;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VipDialogFragment extends BaseDialogFragment {
    /**
     * Computed on first access from the arguments; a missing key or missing arguments read as
     * false.
     */
    public final Lazy<Boolean> isSos = LazyKt.lazy(new IsSosProvider());
    public final int layoutResId = show.huanle.find.R.layout.fragment_vip_dialog;
    public HashMap viewCache;

    /**
     * Reuses any existing arguments bundle, else creates one, and stores the flag under the key
     * IsSosProvider reads.
     */
    public static final VipDialogFragment newInstance(boolean sos) {
        VipDialogFragment vipDialogFragment = new VipDialogFragment();
        Bundle arguments = vipDialogFragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putBoolean("is_sos", sos);
        vipDialogFragment.setArguments(arguments);
        return vipDialogFragment;
    }

    @Override
    public int getLayoutId() {
        return this.layoutResId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; emptying the cache stops them being
        // returned after the view is recreated.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // A null view skips all setup and makes checkNotNullParameter throw below.
        if (view != null) {
            super.onViewCreated(view, bundle);
            Glide.with(this).load(show.huanle.find.R.drawable.img_top_info).centerCrop()
                    .into((ImageView) findCachedViewById(ResourceIds.titleImage));
            // Only the SOS variant changes text and colours; otherwise the layout's own title,
            // description and tint stay.
            if (this.isSos.getValue()) {
                TextView title = (TextView) findCachedViewById(ResourceIds.title);
                Intrinsics.checkNotNullExpressionValue(title, "title");
                title.setText(getString(show.huanle.find.R.string.sos_vip_title));
                ((TextView) findCachedViewById(ResourceIds.title)).setTextColor(Color.parseColor("#FF4B4B"));
                TextView desc = (TextView) findCachedViewById(ResourceIds.desc);
                Intrinsics.checkNotNullExpressionValue(desc, "desc");
                desc.setText(getString(show.huanle.find.R.string.desc_sos_vip));
                Button unlock = (Button) findCachedViewById(ResourceIds.unlock);
                Intrinsics.checkNotNullExpressionValue(unlock, "unlock");
                unlock.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF4B4B")));
            }
            ((Button) findCachedViewById(ResourceIds.unlock)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    // With no dialog host attached the tap does nothing, and the dialog is not
                    // dismissed here.
                    DialogHost host = VipDialogFragment.this.getDialogHost();
                    if (host != null) {
                        host.onResult(Boolean.TRUE);
                    }
                }
            });
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        throw null;
    }

    @Override
    public void releaseViews() {
        // Empties the view cache, as onDestroyView does.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /** Reads the "is_sos" flag from the fragment arguments. */
    public final class IsSosProvider extends Lambda<Boolean> implements Function0<Boolean> {
        public IsSosProvider() {
            super(0);
        }

        /**
         * Backs a Lazy, so it runs at most once; later changes to the arguments are not seen.
         */
        @Override
        public Boolean invoke() {
            Bundle arguments = VipDialogFragment.this.getArguments();
            return arguments != null ? arguments.getBoolean("is_sos") : false;
        }
    }

    @Override
    public int getDialogTheme() {
        return com.mobile.auth.R.style.ThemeOverlay_MaterialComponents_Dialog;
    }

    /**
     * Returns the cached view for id, or finds it under the root view and caches the result.
     * Before a view exists it returns null without caching, and a cached null is searched again on
     * the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
