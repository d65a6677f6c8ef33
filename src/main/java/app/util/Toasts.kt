/*
 * Shows toasts through the app context and skips them silently when AppGlobals.context is null.
 */
package app.util

import android.widget.Toast
import androidx.annotation.StringRes
import app.account.AppGlobals
import com.syrezo.findme.R

fun showToast(text: CharSequence, long: Boolean = false) {
    val context = AppGlobals.context ?: return
    Toast.makeText(context, text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

fun showToast(@StringRes resId: Int, long: Boolean = false) {
    val context = AppGlobals.context ?: return
    showToast(context.getText(resId), long)
}

/** An error toast; with no text of its own the generic failure text is shown. */
fun showError(message: String?) {
    val context = AppGlobals.context ?: return
    // A null, empty or blank message falls back to operation_failed.
    showToast(message?.takeIf { it.isNotBlank() } ?: context.getString(R.string.operation_failed))
}

fun showError(error: Throwable?) = showError(error?.message)

/**
 * Without its own JVM name this would clash with showError(Throwable?), since both compile to a
 * static method taking one Throwable.
 */
@JvmName("showErrorOf")
fun Throwable.showError() = showError(this)
