/*
 * Outcome of a call: Success with a body, Failure with an optional body, or Error with a
 * throwable.
 */
package sas.sipremcol.co.utils.data.retrofit

sealed class ApiResult<out R> {
    data class Success<T>(
        val data: T
    ) : ApiResult<T>()

    data class Failure<T>(
        val data: T?
    ) : ApiResult<T>()

    data class Error(
        val t: Throwable
    ) : ApiResult<Nothing>()
}
