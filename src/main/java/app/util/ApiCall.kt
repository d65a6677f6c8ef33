package app.util

import core.base.data.result.ApiException
import core.base.data.result.ApiResult
import core.base.net.api.ApiResponse
import core.base.net.api.ServiceHub
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call

/** The envelope code the backend answers for an empty or unknown sid; it logs the app out. */
const val CODE_SESSION_INVALID = 401

/**
 * Runs the request block builds for the current sid and turns its envelope into an ApiResult.
 */
suspend fun <T> apiCall(block: suspend (sid: String) -> Call<ApiResponse<T>>): ApiResult<T> =
    apiCallNoSid { block(ServiceHub.sid() ?: "") }

/** The same, for the calls made before there is a session (device and account registration). */
suspend fun <T> apiCallNoSid(block: suspend () -> Call<ApiResponse<T>>): ApiResult<T> = try {
    withContext(Dispatchers.IO) { block().asApiResult() }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    ApiResult.ApiResultError(e)
}

/** Executes the call on the calling thread. */
fun <T> Call<ApiResponse<T>>.asApiResult(): ApiResult<T> {
    val response = execute()
    if (!response.isSuccessful) return ApiResult.ApiResultError(ApiException(response.code(), response.message()))
    return response.body()?.asApiResult() ?: ApiResult.ApiResultError(ApiException(response.code(), "empty body"))
}

fun <T> ApiResponse<T>.asApiResult(): ApiResult<T> {
    if (code != 0) {
        if (code == CODE_SESSION_INVALID) GlobalScope.launch(Dispatchers.Main) { ServiceHub.onLogout() }
        return ApiResult.ApiResultError(ApiException(code, message))
    }
    // Endpoints answering Unit send no data.
    @Suppress("UNCHECKED_CAST")
    return ApiResult.ApiResultSuccess((data ?: Unit) as T)
}

/** For repositories that unwrap the envelope themselves: block's value, or what it threw. */
suspend fun <T> runSafely(block: suspend (sid: String) -> T): ApiResult<T> = try {
    ApiResult.ApiResultSuccess(withContext(Dispatchers.IO) { block(ServiceHub.sid() ?: "") })
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    ApiResult.ApiResultError(e)
}

suspend fun <T> runOnIo(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }

/** The call's value, or its error thrown. */
fun <T> Call<ApiResponse<T>>.valueOrThrow(): T = when (val result = asApiResult()) {
    is ApiResult.Success -> result.value
    else -> throw (result as ApiResult.Error).error
}
