package sas.sipremcol.co.sol.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper;

@RunWith(RobolectricTestRunner.class)
public class AppDbOpenHelperTest {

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
        assertEquals(112, count(db, "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name NOT IN ('sqlite_sequence', 'android_metadata')"));
        assertEquals(73, count(db, "SELECT COUNT(*) FROM censo"));
        assertEquals(58, count(db, "SELECT COUNT(*) FROM tipo_os"));
        assertEquals(11, count(db, "SELECT COUNT(*) FROM principal_preguntas"));
        assertEquals(71, count(db, "SELECT COUNT(*) FROM principal_censo"));
    }
}
