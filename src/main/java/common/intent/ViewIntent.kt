package common.intent

import android.content.Intent
import android.net.Uri

/** An intent opening [uri] in whatever app views it. */
fun viewIntent(uri: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
