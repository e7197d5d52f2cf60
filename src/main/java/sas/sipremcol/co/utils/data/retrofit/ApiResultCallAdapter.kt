package sas.sipremcol.co.utils.data.retrofit

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter

class ApiResultCallAdapter<T>(private val successType: Type) : CallAdapter<T, Call<ApiResult<T>>> {
    override fun responseType(): Type = successType
    override fun adapt(call: Call<T>): Call<ApiResult<T>> = ApiResultCall(call)
}
