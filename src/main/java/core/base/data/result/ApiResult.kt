package core.base.data.result

/**
 * A failed call: code is the envelope's code (or the HTTP status), message the server's text.
 */
open class ApiException(val code: Int, message: String?) : Exception(message) {
    constructor(message: String) : this(-1, message)
}

class UnknownFailure(message: String) : ApiException(-2, message)

/**
 * The outcome of one backend call. Always built as ApiResultSuccess / ApiResultError, so both
 * spellings the callers test (Success / ApiResultSuccess, Error / ApiResultError) match. Not
 * sealed: callers test one case with `when` and no else.
 */
abstract class ApiResult<out T> {
    open val data: T? get() = null

    fun get(): T? = (this as? Success)?.value

    fun isSuccess(): Boolean = this is Success

    abstract class Success<out T>(val value: T) : ApiResult<T>() {
        override val data: T get() = value
    }

    class ApiResultSuccess<out T>(value: T) : Success<T>(value)

    abstract class Error<out T>(val error: Throwable) : ApiResult<T>() {
        val message: String? get() = error.message
    }

    class ApiResultError<out T>(error: Throwable) : Error<T>(error)
}

inline fun <T> ApiResult<T>.onSuccess(block: (T) -> Unit): ApiResult<T> {
    if (this is ApiResult.Success) block(value)
    return this
}

inline fun <T> ApiResult<T>.onError(block: (Throwable) -> Unit): ApiResult<T> {
    if (this is ApiResult.Error) block(error)
    return this
}

inline fun <T> ApiResult<T>.catchError(block: (Throwable) -> Unit): ApiResult<T> = onError(block)
