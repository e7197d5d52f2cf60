/*
 * Wraps a Retrofit Call<T> so that every outcome reaches the callback through onResponse as an
 * ApiResult, never through onFailure. A code in 200..208 with a body becomes Success, and any
 * other code with a body or a convertible error body becomes Failure. With no body at all the
 * result is Failure(null), and a throwable becomes Error. The remaining Call methods forward to
 * the delegate, and only enqueue is supported.
 */
package sas.sipremcol.co.utils.data.retrofit

import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import timber.log.Timber

class ApiResultCall<T>(
    private val callDelegate: Call<T>,
    private val errorConverter: Converter<ResponseBody, T>
) : Call<ApiResult<T>> {
    override fun enqueue(callback: Callback<ApiResult<T>>) = callDelegate.enqueue(object :
        Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            Timber.i("onResponse (.body): ${response.body()}")
            Timber.i("onResponse (.code): ${response.code()}")

            // Retrofit gives no body for a code outside 2xx: the error body is read as T instead.
            val body = response.body()
                ?: response.errorBody()?.let { runCatching { errorConverter.convert(it) }.getOrNull() }
            val code = response.code()

            if (body != null) {
                // Codes 209 to 299 count as Failure even when Retrofit parsed a body.
                if (code in 200..208) {
                    callback.onResponse(
                        this@ApiResultCall,
                        Response.success(ApiResult.Success(body))
                    )
                } else {
                    callback.onResponse(
                        this@ApiResultCall,
                        Response.success(ApiResult.Failure(body))
                    )
                }
            } else {
                // Reached when both bodies are absent or the error body could not be converted.
                callback.onResponse(
                    this@ApiResultCall,
                    Response.success(ApiResult.Failure(null))
                )
            }
        }

        override fun onFailure(call: Call<T>, throwable: Throwable) {
            Timber.i("onFailure: ${throwable.message}")
            // Sent through onResponse, so a suspend caller gets ApiResult.Error rather than an
            // exception.
            callback.onResponse(
                this@ApiResultCall,
                Response.success(ApiResult.Error(throwable))
            )
            call.cancel()
        }
    })

    override fun isExecuted() = callDelegate.isExecuted
    /**
     * Wraps the delegate's clone with the same converter, so the copy also yields ApiResult.
     */
    override fun clone() = callDelegate.clone().run { ApiResultCall(this, errorConverter) }
    override fun isCanceled() = callDelegate.isCanceled
    override fun cancel() = callDelegate.cancel()
    override fun request(): Request = callDelegate.request()
    override fun timeout(): Timeout = callDelegate.timeout()
    override fun execute(): Response<ApiResult<T>> = throw UnsupportedOperationException(
        "ResponseCall does not support execute."
    )
}
