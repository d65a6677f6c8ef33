/*
 * Steers navigation in the checkout WebView. http and https links load in the same view with the
 * fragment's referer header and update currentUrl. Any other scheme goes to the system as a VIEW
 * intent, after launchedExternal is set so the fragment checks the result on resume.
 */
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

import app.util.ToastsKt;
import app.util.WebPromptsKt;
import kotlin.text.StringsKt;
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
        // The handler is passed to the dialog, so whether the load proceeds or is cancelled is
        // decided there.
        WebPromptsKt.showSslErrorDialog(this.context, handler);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A null request becomes the string "null", which fails the scheme checks and takes the
        // intent path.
        String uri = String.valueOf(request != null ? request.getUrl() : null);
        Log.d("WEB", "load page " + uri);
        // The prefix check is case-sensitive, so a link starting "HTTP:" takes the intent path.
        if (StringsKt.startsWith(uri, "http:", false) || StringsKt.startsWith(uri, "https:", false)) {
            if (view != null) {
                Map map = Collections.singletonMap("Referer", (String) this.fragment.referer.getValue());
                Intrinsics.checkNotNullExpressionValue(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
                view.loadUrl(uri, map);
            }
            this.fragment.currentUrl = uri;
            // Returning true stops the WebView from loading the URL itself; the explicit loadUrl
            // above loads it, with the header.
            return true;
        }
        // Other schemes are handed to an installed app.
        try {
            try {
                // The flag is set before startActivity, so it stays true even if no app handles
                // the intent, and the next onResume still runs the return check.
                this.fragment.launchedExternal = true;
                this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
            } catch (ActivityNotFoundException e) {
                // When no app matches, a toast is shown. Other exceptions are only printed, and
                // the method still returns true.
                ToastsKt.showToast(show.huanle.find.R.string.wx_not_installed, false);
            } catch (Exception error) {
                error.printStackTrace();
            }
        } catch (Throwable ignored) {
        }
        return true;
    }
}
