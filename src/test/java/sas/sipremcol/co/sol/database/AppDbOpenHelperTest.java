/*
 * Checks how AppDbOpenHelper creates and upgrades the app database. A fresh open must produce the
 * full schema with its seed rows at DATABASE_VERSION, and an older file must be brought up to
 * date. Older files are faked from today's schema: the tables later steps add are dropped and the
 * stored version is lowered. The singleton is then reset so the next getInstance opens the file
 * anew. Each test starts from DatosDePrueba.nuevaBase, so nothing carries over.
 */
package sas.sipremcol.co.sol.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sas.sipremcol.co.sol.activities.DatosDePrueba;
import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper;

@RunWith(RobolectricTestRunner.class)
public class AppDbOpenHelperTest {

    @Before
    public void nuevaBase() throws ReflectiveOperationException {
        DatosDePrueba.nuevaBase();
    }

    /**
     * Returns the first column of the first row, so the query must yield at least one row; the
     * cursor is closed on every path.
     */
    private static int count(SQLiteDatabase db, String sql) {
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void createsTheSchemaWithItsSeedRows() {
        SQLiteDatabase db = AppDbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        assertEquals(DatabaseInstancesHelper.DATABASE_VERSION, db.getVersion());
        // 112 app tables; sqlite_sequence and android_metadata are left out because SQLite and
        // Android add them, not the schema.
        assertEquals(112, count(db, "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name NOT IN ('sqlite_sequence', 'android_metadata')"));
        assertEquals(73, count(db, "SELECT COUNT(*) FROM censo"));
        assertEquals(58, count(db, "SELECT COUNT(*) FROM tipo_os"));
        assertEquals(11, count(db, "SELECT COUNT(*) FROM principal_preguntas"));
        assertEquals(71, count(db, "SELECT COUNT(*) FROM principal_censo"));
    }

    /**
     * The nine tables dropped to fake a version-15 device; the list is pasted into SQL IN clauses,
     * so each name keeps its quotes.
     */
    private static final String TABLAS_DESDE_15 = "'principal_4', 'principal_sellos_orden', 'principal_datos_acometida', 'uso_energia', "
            + "'tipo_os_trafos', 'osf_matriz_medidor', 'open_datosum_comercial', 'dato_consumos', 'material_mano_obra'";

    /** The database file a device on this version has: today's schema without the tables of the later steps. */
    private static Context dispositivoEnVersion(int version, String sinTablas) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = AppDbOpenHelper.getInstance(app).getWritableDatabase();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN (" + sinTablas + ")", null)) {
            while (c.moveToNext()) db.execSQL("DROP TABLE " + c.getString(0));
        }
        // The lowered version makes the next open treat this file as that older version.
        db.setVersion(version);
        // Closing and resetting the helper forces the following getInstance to reopen the file and
        // read the lowered version.
        AppDbOpenHelper.getInstance(app).close();
        DatosDePrueba.nuevaBase();
        return app;
    }

    @Test
    public void aDeviceOnVersion15RunsEveryStepUpToTheCurrentSchema() throws Exception {
        Context app = dispositivoEnVersion(15, TABLAS_DESDE_15);

        SQLiteDatabase db = AppDbOpenHelper.getInstance(app).getWritableDatabase();

        assertEquals(DatabaseInstancesHelper.DATABASE_VERSION, db.getVersion());
        // All nine dropped tables exist again and the version is current, so every step from 15 on
        // ran.
        assertEquals(9, count(db, "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name IN (" + TABLAS_DESDE_15 + ")"));
    }

    @Test
    public void aFailedUpgradeKeepsTheStoredVersionSoTheNextOpenRunsItAgain() throws Exception {
        // version 18 rebuilds principal_4, which this device lacks
        Context app = dispositivoEnVersion(18, "'principal_4'");

        // The failing step surfaces as an SQLiteException from getWritableDatabase.
        assertThrows(SQLiteException.class, () -> AppDbOpenHelper.getInstance(app).getWritableDatabase());

        // Opening the file directly and read-only skips the helper, so no upgrade is tried and the
        // stored version is read as is; 18 means the failed step left no new version behind.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(DatabaseInstancesHelper.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(18, db.getVersion());
        }
    }
}
