/*
 * Each method opens a new AppDatabaseManager and calls getDatosLogin again, so every result
 * reflects the table at the moment of the call and nothing is cached.
 */
package sas.sipremcol.co.sol.utils;

import android.content.Context;

import sas.sipremcol.co.sol.database.AppDatabaseManager;

/**
 * The logged-in user, as the last row of table login records it.
 */
public class ManagerLogin {

    /** Whether the last login was made on the given day (yyyy-MM-dd). */
    public static boolean estaLogueadoHoy(Context context, String hoy) {
        // hoy must be non-null; a null fecha simply gives false.
        return hoy.equals(new AppDatabaseManager(context).getDatosLogin().getFecha());
    }

    public static String getUsuarioLogueado(Context context) {
        return new AppDatabaseManager(context).getDatosLogin().getUsuario();
    }

    public static String getEmpresa(Context context) {
        return new AppDatabaseManager(context).getDatosLogin().getEmpresa();
    }
}
