package app.checkout.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.Map;

import e.j.a.b.c.q.b;
import kotlin.jvm.internal.Intrinsics;

public final class CheckoutWebViewClient extends WebViewClient {

    public final CheckoutWebFragment fragment;
    public final Context context;

    public CheckoutWebViewClient(CheckoutWebFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        b.Q2(this.context, handler);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String uri = String.valueOf(request != null ? request.getUrl() : null);
        String str = "WEB";
        String message = "load page " + uri;
        if (message != null) {
            Log.d(str, message.toString());
        }
        if (z.z.e_2.C(uri, "http:", false, 2) || z.z.e_2.C(uri, "https:", false, 2)) {
            if (view != null) {
                Map map = Collections.singletonMap("Referer", (String) this.fragment.referer$delegate.getValue());
                Intrinsics.c(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
                view.loadUrl(uri, map);
            }
            this.fragment.currentUrl = uri;
            return true;
        }
        // Other schemes are handed to an installed app.
        try {
            try {
                this.fragment.launchedExternal = true;
                this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
            } catch (ActivityNotFoundException e) {
                b.w3(2131886538, false, 2);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Throwable ignored) {
        }
        return true;
    }
}
