package sas.sipremcol.co.utils.data.retrofit

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Gives the ApiResultCallAdapter to the services whose (suspend) methods return ApiResult<T>;
 * other return types go to the next factory.
 */
class ApiResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != ApiResult::class.java || resultType !is ParameterizedType) return null
        val successType = getParameterUpperBound(0, resultType)
        return ApiResultCallAdapter<Any>(successType, retrofit.responseBodyConverter(successType, annotations))
    }
}
