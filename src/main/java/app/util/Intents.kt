package app.util

import android.content.Intent

/** The system share sheet for a plain [text]. */
fun createShareIntent(text: String): Intent =
    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
