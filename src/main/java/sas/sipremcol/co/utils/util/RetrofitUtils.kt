package sas.sipremcol.co.utils.util

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sas.sipremcol.co.utils.data.retrofit.ApiResultCallAdapterFactory

object RetrofitUtils {

    /**
     * Retrofit para la dirección base url (terminada en "/"), con Gson y las respuestas ApiResult.
     */
    @JvmStatic
    fun retrofit(url: String): Retrofit = Retrofit.Builder()
        .baseUrl(url)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(ApiResultCallAdapterFactory())
        .build()
}
