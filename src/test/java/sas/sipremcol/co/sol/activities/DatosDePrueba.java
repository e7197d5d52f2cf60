/*
 * Builds the shared fixtures for the activity tests: a fresh database seeded as tecnico1's login
 * leaves it, resets of static caches that would otherwise leak between Robolectric tests, a GPS
 * fix, a PNG file on disk, and two readers for assertions. baseDeTecnico1 must run before an
 * activity is built. It calls nuevaBase so that the next AppDatabaseManager opens the database of
 * the current test's application. uno and siguiente only read state, after the code under test has
 * run.
 */
package sas.sipremcol.co.sol.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.database.AppDbOpenHelper;

/**
 * The database as tecnico1's login leaves it: a login today and the server stand-in's seed rows
 * of that user (its orders, their lot, its technician code; rows without links are shared).
 */
public class DatosDePrueba {

    /** A new database for this test's app: AppDbOpenHelper keeps its instance across tests. */
    public static void nuevaBase() throws ReflectiveOperationException {
        // Setting the static field instancia to null makes AppDbOpenHelper create a new helper for
        // the current application. If the field is renamed, getDeclaredField throws
        // NoSuchFieldException.
        Field instancia = AppDbOpenHelper.class.getDeclaredField("instancia");
        instancia.setAccessible(true);
        instancia.set(null, null);
    }

    /** FileProvider keeps each authority's roots in a static map; every test has its own data dir. */
    public static void olvidarRaicesFileProvider() throws ReflectiveOperationException {
        // sCache is FileProvider's private static map. Clearing it makes roots be resolved again
        // against the current test's directories instead of an earlier test's.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Returns a manager over a fresh database holding a login dated today, plus those rows of the
     * bundled datos.json that belong to tecnico1. A row is left out whenever one of its linking
     * columns names another order, lot, user or technician.
     */
    public static AppDatabaseManager baseDeTecnico1() throws Exception {
        nuevaBase();
        AppDatabaseManager db = new AppDatabaseManager(RuntimeEnvironment.getApplication());
        // The date is formatted as yyyy-MM-dd, so the row reads ('tecnico1', '100', today) and
        // counts as a login made today.
        db.ejecutarSQL("INSERT INTO login (usuario, empresa, fecha) VALUES ('tecnico1', '100', ?)",
                new String[]{new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())});

        // Read from the test classpath, the top-level "tablas" object maps each table name to an
        // array of row objects whose values are all read as strings.
        JsonObject tablas = JsonParser.parseReader(new InputStreamReader(DatosDePrueba.class.getResourceAsStream("/siprem/standin/datos.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("tablas");
        // The first pass scans only open_ordenes, collecting the NUM_OS and NUM_LOTE of tecnico1's
        // orders so the second pass can filter every table by them.
        Set<String> ordenes = new HashSet<>(), lotes = new HashSet<>();
        for (JsonElement e : tablas.getAsJsonArray("open_ordenes")) {
            if (e.getAsJsonObject().get("USUARIO").getAsString().equals("tecnico1")) {
                ordenes.add(e.getAsJsonObject().get("NUM_OS").getAsString());
                lotes.add(e.getAsJsonObject().get("NUM_LOTE").getAsString());
            }
        }
        SQLiteDatabase sqlite = db.abrirEnModoEscritura();
        for (Map.Entry<String, JsonElement> tabla : tablas.entrySet()) {
            filas:
            for (JsonElement fila : tabla.getValue().getAsJsonArray()) {
                ContentValues valores = new ContentValues();
                for (Map.Entry<String, JsonElement> c : fila.getAsJsonObject().entrySet()) {
                    String v = c.getValue().getAsString();
                    // Chooses the allowed values for a linking column. Order columns use the
                    // collected orders, NUM_LOTE the collected lots, USUARIO only tecnico1, and
                    // technician or client code columns only 101. Any other column gets null,
                    // meaning no filter.
                    Set<String> validos = c.getKey().matches("NUM_OS|num_orden|orden|ORDEN") ? ordenes : c.getKey().equals("NUM_LOTE") ? lotes
                            : c.getKey().equals("USUARIO") ? Set.of("tecnico1") : c.getKey().matches("codtecnico|codigo_tecnico|codcliente") ? Set.of("101") : null;
                    // An empty value always passes. A non-empty value outside the set drops the
                    // whole row, e.g. any row whose USUARIO is not tecnico1.
                    if (validos != null && !v.isEmpty() && !validos.contains(v)) continue filas;
                    valores.put(c.getKey(), v);
                }
                // insertOrThrow makes a seed row that the schema rejects fail the test instead of
                // being silently skipped.
                sqlite.insertOrThrow(tabla.getKey(), null, valores);
            }
        }
        return db;
    }

    /** Opens the order's acta as the order screen does (CrearActaPaso1Activity). */
    public static void abrirActa(String orden) {
        Robolectric.buildActivity(CrearActaPaso1Activity.class, new Intent().putExtra("n_orden", orden)).setup();
    }

    /** GPS on with a fix, as the phone has it in the field. */
    public static void gpsConPosicion(double latitud, double longitud) {
        // Both location permissions are granted first, so the app's location code runs without
        // prompting.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitud);
        fix.setLongitude(longitud);
        fix.setTime(System.currentTimeMillis());
        // The fix gets the current time, so code that checks a fix's age sees it as fresh.
        shadowOf(lm).simulateLocation(fix);
    }

    /**
     * Writes a blank 20×10 ARGB image as nombre.png in the app's cache dir, replacing any earlier
     * file of that name, and returns its absolute path.
     */
    public static String png(String nombre) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), nombre + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns column 0 of the first row as a string, or null when the query yields no row.
     * try-with-resources closes the cursor either way.
     */
    public static String uno(AppDatabaseManager db, String sql, String... args) {
        try (Cursor c = db.realizarQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Returns the class of the next activity the given one started, or null if none.
     * getNextStartedActivity consumes that intent, so a second call sees the one started after it.
     */
    public static Class<?> siguiente(android.app.Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }
}
