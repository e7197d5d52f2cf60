/*
 * Runs a block of code and reports any Exception it throws in three ways: to the handler, as a
 * local broadcast, and in private shared preferences. setContext must be called before
 * onProtectedExec, and setHandler is optional.
 */
package sas.sipremcol.co.utils.ui.lifecycleHelper

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class LifeCycleHelper {

    companion object{
        const val KEY_EXCEPTION_CAUSE = "protected_key_exception_localized_cause"
        const val KEY_EXCEPTION_STACK_TRACE = "protected_key_exception_stack_trace"
        const val ARG_SHARED_PREFERENCES_NAME = "own_fragment_shared_preferences"
        const val TAG = "LifeCycleHelper"
    }

    private var context : Context? = null

    fun setContext(context: Context){
        this.context = context
    }

    private var lifeCycleExceptionHandler: LifeCycleExceptionHandler?= null

    fun setHandler(lifeCycleExceptionHandler: LifeCycleExceptionHandler){
        this.lifeCycleExceptionHandler = lifeCycleExceptionHandler
    }

    /**
     * If no context is set, the block is skipped and only logged. Only Exception subclasses are
     * caught, so an Error thrown by the block still propagates.
     */
    fun onProtectedExec(code : () -> Unit) {
        if (context == null) {
            Log.i(TAG,"No se puede ejecutar el bloque de comandos ya que no hay un contexto sobre el cual realizarlo.")
            return
        }
        // The preferences are fetched before the block runs, so the catch branch can use them
        // without looking them up again.
        val sharedPreferences = context!!.getSharedPreferences(ARG_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        try {
            code()
        }catch (e: Exception){
            e.printStackTrace()

            // Notificación de error a través de la variable lambda
            lifeCycleExceptionHandler?.exceptionCaptured(e)

            // Notificación de error guardando los datos en las SharedPreferences y a través del LocalBroadcaster
            LocalBroadcastManager.getInstance(context!!).sendBroadcast(Intent("sas.sipremcol.co.common.PROTECTED_FAILURE"))

            // Each failure overwrites the previous entry, so only the latest exception's class
            // name and full stack trace are kept.
            sharedPreferences
                .edit()
                .putString(KEY_EXCEPTION_CAUSE, e::class.java.name)
                .putString(KEY_EXCEPTION_STACK_TRACE, e.stackTraceToString())
                .apply()
        }
    }
}
