/*
 * Holds one static SQLite handle for subclasses, set from the shared AppDbOpenHelper.
 */
package sas.sipremcol.co.sol.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the models that read and write their own table. The state is static, so models built
 * by Gson or by Java serialization, which skip constructors, still reach the database.
 */
public class AppDatabaseAccess {

    /**
     * Shared by every instance; the last init call decides whether it was obtained as writable or
     * readable.
     */
    public static SQLiteDatabase sqLiteDatabase;

    public static void initWriteableDatabase(Context context) {
        sqLiteDatabase = AppDbOpenHelper.getInstance(context).getWritableDatabase();
    }

    public static void initReadableDatabase(Context context) {
        sqLiteDatabase = AppDbOpenHelper.getInstance(context).getReadableDatabase();
    }
}
