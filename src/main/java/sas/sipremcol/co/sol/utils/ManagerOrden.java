/*
 * All values live in the orden_actual preferences file, in private mode. Writes use apply, so
 * later reads see the new value at once while the disk write finishes in the background. A getter
 * returns -1 for an int that was never written, or null for the order.
 */
package sas.sipremcol.co.sol.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The order being worked on and where its acta was left (page, step, flow), kept in shared
 * preferences so the flow can be resumed. -1 means none.
 */
public class ManagerOrden {
    private static final String PREFERENCIAS = "orden_actual";

    private static SharedPreferences preferencias(Context context) {
        return context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
    }

    /**
     * Shared by all the int setters.
     */
    private static void guardar(Context context, String clave, int valor) {
        preferencias(context).edit().putInt(clave, valor).apply();
    }

    /** The current order number, or null when none was chosen. */
    public static String getOrden(Context context) {
        return preferencias(context).getString("orden", null);
    }

    public static void setOrden(Context context, String orden) {
        preferencias(context).edit().putString("orden", orden).apply();
    }

    /** The acta page (4, 5, 6, 7) the current order was left on. */
    public static int getPagina(Context context) {
        return preferencias(context).getInt("pagina", -1);
    }

    public static void setPagina(Context context, int pagina) {
        guardar(context, "pagina", pagina);
    }

    /**
     * Stored under the key n_pason, which is separate from n_paso written by setNPaso.
     */
    public static void setNPason(Context context, int nPason) {
        guardar(context, "n_pason", nPason);
    }

    public static void setNPaso(Context context, int nPaso) {
        guardar(context, "n_paso", nPaso);
    }

    public static void setFlujo(Context context, int flujo) {
        guardar(context, "flujo", flujo);
    }
}
