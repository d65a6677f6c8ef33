package lib.common.base.ui.web

import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.widget.ContentLoadingProgressBar
import com.google.android.material.appbar.MaterialToolbar
import lib.base.framework.host.DialogHost

/** Shows a web page's loading progress and title; a page that closes its window goes back on the host. */
class ProgressWebChromeClient(
    private val toolbar: MaterialToolbar?,
    private val host: DialogHost?,
    private val progressBar: ContentLoadingProgressBar?
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        progressBar?.progress = newProgress
        if (newProgress < 100) progressBar?.show() else progressBar?.hide()
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        if (!title.isNullOrBlank()) toolbar?.title = title
    }

    override fun onCloseWindow(window: WebView?) {
        host?.handleBackPress()
    }
}
