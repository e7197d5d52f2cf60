/*
 * Unlike ApiResult, there is no Failure case, so any outcome without data carries a throwable.
 */
package sas.sipremcol.co.utils.domain

/**
 * Result of an operation: either its data or the throwable it caught.
 *
 * @param R type of the data on success
 */
sealed class CatchingResult<out R> {
    data class Success<T>(val data: T) : CatchingResult<T>()
    data class Failed(val throwable: Throwable) : CatchingResult<Nothing>()
}
