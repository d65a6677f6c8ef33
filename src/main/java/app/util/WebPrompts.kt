package app.util

import android.content.Context
import android.webkit.SslErrorHandler
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syrezo.findme.R

/** A page's certificate did not verify: the user decides whether to load it anyway. */
fun showSslErrorDialog(context: Context, handler: SslErrorHandler) {
    MaterialAlertDialogBuilder(context)
        .setMessage(R.string.ssl_error_prompt)
        .setPositiveButton(R.string.confirm) { _, _ -> handler.proceed() }
        .setNegativeButton(R.string.cancel) { _, _ -> handler.cancel() }
        .setOnCancelListener { handler.cancel() }
        .show()
}
