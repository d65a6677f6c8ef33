/*
 * A page that loads the "url" argument in a WebView with JavaScript on; its toolbar shows the
 * "title" argument, else the page's own title, and its navigation icon pops the page from the
 * host.
 */
package framework.web

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.appbar.MaterialToolbar
import com.syrezo.findme.R
import lib.core.ui.fragment.BaseFragment

/** An in-app web page: loads "url", shows "title" (else the page's own), goes back in its history before closing. */
class WebFragment : BaseFragment() {

    /**
     * Looked up on each read, so it is null before the view exists and after it is destroyed.
     */
    private val webView: WebView? get() = view?.findViewById(R.id.webView)

    override fun getLayoutId(): Int = R.layout.fragment_web

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
        toolbar.title = arguments?.getString("title")
        toolbar.setNavigationOnClickListener { dialogHost?.pop(this) }
        webView?.run {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps followed links inside this WebView.
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView, title: String?) {
                    if (arguments?.getString("title").isNullOrEmpty()) toolbar.title = title
                }
            }
            // Without a url argument, a blank page is loaded.
            loadUrl(arguments?.getString("url") ?: "about:blank")
        }
    }

    override fun onBackPressed(): Boolean {
        val web = webView ?: return false
        // With no history left, false lets the host pop the page.
        if (!web.canGoBack()) return false
        web.goBack()
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String, title: String? = null) = WebFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putString("title", title)
            }
        }
    }
}
