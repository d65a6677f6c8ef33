/*
 * Splash screen: once the view exists, it fills in the app name and a fixed version label and
 * loads the background image with Glide. Views are found through a per-fragment id cache, which
 * onDestroyView empties.
 */
package app.splash;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.ResourceIds;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import lib.core.ui.fragment.BaseFragment;

public final class SplashFragment
extends BaseFragment {
    public final int layoutId = show.huanle.find.R.layout.fragment_splash;
    public HashMap viewCache;

    @Override
    public boolean isFullscreen() {
        // Reports the splash to BaseFragment as not fullscreen.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        // Called from onDestroyView so views from an old layout are not reused.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        TextView textView = (TextView)this.findViewCached(ResourceIds.appName);
        Intrinsics.checkExpressionValueIsNotNull(textView, "appName");
        // The name string resource comes from the com.mobile.auth R class, not from the app's own
        // R class used for the layout.
        textView.setText(this.getString(com.mobile.auth.R.string.app_name));
        textView = (TextView)this.findViewCached(ResourceIds.appVersion);
        Intrinsics.checkExpressionValueIsNotNull(textView, "appVersion");
        // The version label is a fixed literal and is not read from the installed package.
        textView.setText("version 2.1.7");
        // Glide ties the load to this fragment's lifecycle.
        Glide.with(this).load(show.huanle.find.R.drawable.img_splash_bg).into((ImageView)this.findViewCached(ResourceIds.bg));
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    /* Looks views up by id once and keeps them until the view is destroyed. */
    public View findViewCached(int id) {
        View view;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null entry is looked up again. Without a fragment view, the method returns null and
        // caches nothing.
        if ((view = (View)this.viewCache.get(id)) == null && (view = this.getView()) != null) {
            view = view.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
