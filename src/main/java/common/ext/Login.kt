package common.ext

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import app.account.MobAuthDoneLogging
import app.util.apiCallNoSid
import com.syrezo.findme.R
import common.lib.data.auth.model.MobAuthResult
import core.account.AccountApi
import core.base.data.result.ApiException
import core.base.data.result.ApiResult
import framework.web.WebFragment
import kotlinx.coroutines.CancellationException
import lib.base.framework.host.DialogHost
import pub.fury.auth.onekey.OneKeyLoginHelper

const val USER_AGREEMENT_URL = "https://content.example/find_content/xieyi"
const val PRIVACY_POLICY_URL = "https://content.example/find_content/yinsi"

/** mobAuthQuick: logs in as the owner of the SIM's number, with the carrier's token for it. */
@Suppress("UNCHECKED_CAST")
suspend fun quickLogin(context: Context, userId: Long?, authCode: String?): ApiResult<MobAuthResult> {
    val token = try {
        OneKeyLoginHelper.getToken(context)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        return ApiResult.ApiResultError(e)
    }
    if (userId == null || authCode == null) return ApiResult.ApiResultError(ApiException(-1, "wrong authcode"))
    val result = apiCallNoSid { AccountApi.get().oneKeyLogin(token, userId, authCode) }
    if (result is ApiResult.Success) (MobAuthDoneLogging(null) as suspend (MobAuthResult) -> Unit)(result.value)
    return result
}

/** [text] with its 《用户协议》 and 《隐私政策》 made links that open those pages on [host]. */
fun buildAgreementText(context: Context, host: DialogHost?, text: String): CharSequence {
    val spannable = SpannableString(text)
    for ((name, url) in listOf(R.string.user_agreement to USER_AGREEMENT_URL, R.string.privacy_policy to PRIVACY_POLICY_URL)) {
        val title = context.getString(name)
        val start = text.indexOf(title)
        if (start < 0) continue
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                host?.showFragment(WebFragment.newInstance(url, title))
            }
        }, start, start + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}
