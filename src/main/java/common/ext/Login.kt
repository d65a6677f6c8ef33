package common.ext

import android.content.Context
import app.account.MobAuthDoneLogging
import app.util.apiCallNoSid
import common.lib.data.auth.model.MobAuthResult
import core.account.AccountApi
import core.base.data.result.ApiException
import core.base.data.result.ApiResult
import kotlinx.coroutines.CancellationException
import pub.fury.auth.onekey.OneKeyLoginHelper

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
