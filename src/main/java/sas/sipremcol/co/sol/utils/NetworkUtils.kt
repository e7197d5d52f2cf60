/*
 * Two checks on the active network. verifyInternetConnection falls back to areNetworkAvailable
 * below API 23, where activeNetwork and getNetworkCapabilities are not available.
 */
package sas.sipremcol.co.sol.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * Estado de la red del dispositivo, leído del ConnectivityManager.
 */
object NetworkUtils {

    /** Si hay una red activa y conectada. */
    @JvmStatic
    fun areNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing active network yields null, which compares to false.
        @Suppress("DEPRECATION")
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /** Si la red activa da salida a Internet. */
    @JvmStatic
    fun verifyInternetConnection(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return areNetworkAvailable(context)
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Null capabilities, including when there is no active network, give false; only the
        // declared capability is read, and no connection is attempted.
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
