package app.emergency

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View

/** The user-agreement link of the policy line: a tap opens the agreement. */
class AgreementLinkSpan(context: Context, private val license: () -> Any?, privacy: () -> Any?, bodyText: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        license()
    }
}

/** The privacy-policy link of the policy line: a tap opens the policy. */
class PrivacyLinkSpan(context: Context, license: () -> Any?, private val privacy: () -> Any?, bodyText: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        privacy()
    }
}
