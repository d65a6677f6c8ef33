/*
 * Makes the agreement and privacy labels in a policy sentence clickable, each opening its web page
 * as a fragment on the dialog host. buildPolicyText finds each label's first occurrence in the
 * text and covers it with the matching span.
 */
package app.payment

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import framework.web.WebFragment
import lib.base.framework.host.DialogHost

const val USER_AGREEMENT_URL = "https://app.example/find_content/xieyi"
const val PRIVACY_POLICY_URL = "https://app.example/find_content/yinsi"

/** The 《用户协议》 link of a policy line. */
open class UserAgreementSpan(
    context: Context,
    private val userAgreementClick: () -> Unit,
    private val privacyClick: () -> Unit,
    text: String
) : ClickableSpan() {
    override fun onClick(widget: View) = userAgreementClick()

    override fun updateDrawState(ds: TextPaint) {
        // Link blue, with no underline.
        ds.color = Color.parseColor("#039BE5")
        ds.isUnderlineText = false
    }

    fun privacyClick() = privacyClick.invoke()
}

/** The 《隐私政策》 link of a policy line. */
class PrivacyPolicySpan(context: Context, userAgreementClick: () -> Unit, privacyClick: () -> Unit, text: String) :
    UserAgreementSpan(context, userAgreementClick, privacyClick, text) {
    /**
     * The only difference from its parent: a tap goes to the privacy callback.
     */
    override fun onClick(widget: View) = privacyClick()
}

/** text (already_read_policy) with its user agreement and privacy policy opening their pages on host. */
fun buildPolicyText(context: Context, host: DialogHost?, text: String): CharSequence {
    // Both callbacks do nothing when host is null.
    val userAgreementClick = { host?.showFragment(WebFragment.newInstance(USER_AGREEMENT_URL, null), null); Unit }
    val privacyClick = { host?.showFragment(WebFragment.newInstance(PRIVACY_POLICY_URL, null), null); Unit }
    val info = SpannableStringBuilder(text)
    for ((label, span) in listOf(
        context.getString(R.string.user_agreement) to UserAgreementSpan(context, userAgreementClick, privacyClick, text),
        context.getString(R.string.privacy_policy) to PrivacyPolicySpan(context, userAgreementClick, privacyClick, text)
    )) {
        // Only the first occurrence of each label is linked, and the label has to appear in text.
        val start = text.indexOf(label)
        info.setSpan(span, start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return info
}
