/*
 * Tells Retrofit to parse successType and wraps each Call in ApiResultCall, passing along the
 * converter used to read error bodies.
 */
package sas.sipremcol.co.utils.data.retrofit

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter

class ApiResultCallAdapter<T>(
    private val successType: Type,
    private val errorConverter: Converter<ResponseBody, T>
) : CallAdapter<T, Call<ApiResult<T>>> {
    override fun responseType(): Type = successType
    override fun adapt(call: Call<T>): Call<ApiResult<T>> = ApiResultCall(call, errorConverter)
}
