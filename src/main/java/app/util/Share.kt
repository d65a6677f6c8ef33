package app.util

import android.content.Intent

/** A chooser sending text to any app that takes plain text. */
fun createShareIntent(text: String): Intent =
    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
