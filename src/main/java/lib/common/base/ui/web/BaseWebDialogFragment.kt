package lib.common.base.ui.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.WebSettings
import core.ui.BaseDialogFragment

/** A dialog holding one web page: the subclass sets its web view up, then the page at argument "url" is loaded. */
abstract class BaseWebDialogFragment : BaseDialogFragment() {

    open fun configureWindow(window: Window) {}

    abstract fun setupWebView()

    open fun loadPage(url: String?) {}

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebSettings(settings: WebSettings) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        loadPage(arguments?.getString("url"))
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { configureWindow(it) }
    }
}
