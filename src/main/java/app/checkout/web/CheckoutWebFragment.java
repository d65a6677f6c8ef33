/*
 * Shows a checkout page in a WebView inside a bottom dialog that back presses and outside taps
 * cannot dismiss. newInstance stores the page URL and referer as arguments, which the two Lazy
 * fields read on first use. setupWebView wires the clients, and loadPage sends the referer as a
 * Referer header. CheckoutWebViewClient keeps http(s) navigation in the view and sets
 * launchedExternal when it hands another scheme to an app; onResume uses that flag to check the
 * payment return and reload the page.
 */
package app.checkout.web;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.resources.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import lib.base.framework.host.DialogHost;
import lib.common.base.ui.web.BaseWebDialogFragment;
import lib.common.base.ui.web.ProgressWebChromeClient;

public final class CheckoutWebFragment extends BaseWebDialogFragment {

    public static final Companion Companion;

    /**
     * Lazy, so the arguments are read only on first use, after setArguments has run. Reading them
     * while the fragment has no arguments throws from requireArguments.
     */
    public final Lazy referer = LazyKt.lazy(new ArgumentStringProvider(0, this));
    public final Lazy url = LazyKt.lazy(new ArgumentStringProvider(1, this));
    /**
     * Updated by loadPage and by the WebView client on each http(s) navigation.
     */
    public String currentUrl = "";
    /**
     * Set by the WebView client before it starts an external activity, and cleared in onResume so
     * the return check runs once per launch.
     */
    public boolean launchedExternal;
    /**
     * Maps a view id to the View found for it; cleared in onDestroyView.
     */
    public HashMap viewCache;

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }
  }

    /** The pay page at url, loaded with the referer the payment provider checks. */
    public static CheckoutWebFragment newInstance(String url, String referer) {
        CheckoutWebFragment fragment = new CheckoutWebFragment();
        Bundle arguments = new Bundle();
        // The keys must match the ones ArgumentStringProvider reads: "url" and "ref".
        arguments.putString("url", url);
        arguments.putString("ref", referer);
        fragment.setArguments(arguments);
        return fragment;
    }

  @Override
    public void configureWindow(Window window) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        Intrinsics.checkNotNullExpressionValue(attrs, "window.attributes");
        // Bottom gravity with match-parent width and wrap-content height lays the dialog out as a
        // full-width sheet along the bottom edge.
        attrs.gravity = Gravity.BOTTOM;
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_checkout_web;
    }

    @Override
    public void setupWebView() {
        // Views come from findCachedViewById, which returns null until the fragment's view exists.
        WebView webView = (WebView) findCachedViewById(R.id.webView);
        {
            DialogHost dialogHost = getDialogHost();
            {
                MaterialToolbar toolbar = (MaterialToolbar) findCachedViewById(R.id.toolBar);
                {
                    ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) findCachedViewById(R.id.progressBar);
                    {
                        ProgressWebChromeClient client = new ProgressWebChromeClient(toolbar, dialogHost, progressBar);
                        webView.setWebChromeClient(client);
                    }
                }
            }
            Context context = webView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // The view client gets this fragment so it can read the referer and update currentUrl
            // and launchedExternal.
            CheckoutWebViewClient client = new CheckoutWebViewClient(this, context);
            webView.setWebViewClient(client);
            WebSettings settings = webView.getSettings();
            {
                Intrinsics.checkNotNullExpressionValue(settings, "this");
                configureWebSettings(settings);
            }
        }
    }

    @Override
    public void loadPage(String url) {
        // currentUrl takes the referer value before loading. A null url still updates it but loads
        // nothing.
        currentUrl = (String) referer.getValue();
        if (url != null) {
            WebView webView = (WebView) findCachedViewById(R.id.webView);
            // The referer is sent as a Referer header on this load; CheckoutWebViewClient adds the
            // same header to later http(s) loads.
            Map map = Collections.singletonMap("Referer", currentUrl);
            Intrinsics.checkNotNullExpressionValue(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
            webView.loadUrl(url, map);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after an external app was launched from the page. The flag is cleared first,
        // so later resumes skip the check.
        if (launchedExternal) {
            launchedExternal = false;
            Context it = getContext();
            // getContext is null when the fragment is detached. In that case the check is skipped,
            // and the flag stays cleared.
            if (it != null) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // Reloads the checkout page once the external app hands control back.
                final class ReloadPageAction extends Lambda implements Function0 {
                    ReloadPageAction() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        // Reloads the original url argument, not currentUrl.
                        loadPage((String) url.getValue());
                        return Unit.INSTANCE;
                    }
                }
                // The reload action is passed as a callback to checkPayReturn, together with the
                // context, the dialog host and a fixed string.
                PayAppReturnKt.checkPayReturn(it, getDialogHost(), "wxpayh5", new ReloadPageAction());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view != null) {
            super.onViewCreated(view, savedInstanceState);
            Dialog dialog = getDialog();
            if (dialog != null) {
                // Back presses and outside taps cannot dismiss the dialog.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        } else {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
    }

    /**
     * Found views are cached by id. A null result is stored too but treated as a miss, so the
     * lookup repeats on the next call. Returns null while the fragment has no view.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache drops the views of the destroyed hierarchy, so a recreated view is
        // looked up fresh.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

  static {
        Companion = new Companion(null);
    }
}
