package sas.sipremcol.co.utils.data.retrofit

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class ApiResultCall<T>(private val callDelegate: Call<T>) : Call<ApiResult<T>> {
    override fun enqueue(callback: Callback<ApiResult<T>>) = callDelegate.enqueue(object :
        Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            Timber.i("onResponse (.body): ${response.body()}")
            Timber.i("onResponse (.code): ${response.code()}")

            val body = response.body()
            val code = response.code()

            if (body != null) {
                if (code in 200..208) {
                    callback.onResponse(
                        this@ApiResultCall,
                        Response.success(ApiResult.Success(body))
                    )
                } else if (code in 400..409) {
                    callback.onResponse(
                        this@ApiResultCall,
                        Response.success(ApiResult.Failure(body))
                    )
                }
            } else {
                callback.onResponse(
                    this@ApiResultCall,
                    Response.success(ApiResult.Failure(null))
                )
            }
        }

        override fun onFailure(call: Call<T>, throwable: Throwable) {
            Timber.i("onFailure: ${throwable.message}")
            callback.onResponse(
                this@ApiResultCall,
                Response.success(ApiResult.Error(throwable))
            )
            call.cancel()
        }
    })

    override fun isExecuted() = callDelegate.isExecuted
    override fun clone() = callDelegate.clone().run { ApiResultCall(this) }
    override fun isCanceled() = callDelegate.isCanceled
    override fun cancel() = callDelegate.cancel()
    override fun request(): Request = callDelegate.request()
    override fun timeout(): Timeout = callDelegate.timeout()
    override fun execute(): Response<ApiResult<T>> = throw UnsupportedOperationException(
        "ResponseCall does not support execute."
    )
}
