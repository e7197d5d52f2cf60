package sas.sipremcol.co.sol.webService;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import sas.sipremcol.co.sol.utils.Constantes;
import timber.log.Timber;

/**
 * Crea el cliente del servidor SIPREM: Retrofit con Gson sobre OkHttp, con la cabecera de
 * autorización de la aplicación y el registro de cada petición.
 */
public class WebServiceInstance {

    /**
     * Valor de la cabecera Authorization con el que el servidor reconoce a la aplicación.
     */
    public static final String AUTORIZACION = "App sas.sipremcol.co.sol";

    private static final OkHttpClient CLIENTE = new OkHttpClient.Builder()
            .addInterceptor(getAuthorizationInterceptor())
            .build();

    /**
     * El tag marca en el registro las peticiones de quien llama. La dirección base se lee en cada
     * llamada, así que sigue al ajuste de Constantes. Las respuestas de enqueue llegan en el hilo
     * principal, como en Android.
     */
    public static SipremWebService getWebService(String tag) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(mensaje -> Timber.tag(tag).v(mensaje));
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new Retrofit.Builder()
                .baseUrl(Constantes.getBaseUrl())
                .client(CLIENTE.newBuilder().addInterceptor(logging).build())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(tarea -> new Handler(Looper.getMainLooper()).post(tarea))
                .build()
                .create(SipremWebService.class);
    }

    public static Interceptor getAuthorizationInterceptor() {
        return chain -> chain.proceed(chain.request().newBuilder()
                .header("Authorization", AUTORIZACION)
                .build());
    }
}
