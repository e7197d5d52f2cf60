/*
 * Copies every column of the cursor's current row into a map keyed by the exact column name, each
 * value read as text. Because of this, get returns null both for an unknown column name and for a
 * SQL NULL value.
 */
package sas.sipremcol.co.sol.modelsOLD.principales;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * A row of table principal_2, read column by column.
 */
public class Principal2 {
    private final Map<String, String> columnas = new HashMap<>();

    public Principal2() {
    }

    /** Keeps every column of the cursor's current row. */
    public Principal2(Cursor c) {
        for (String columna : c.getColumnNames()) {
            columnas.put(columna, c.getString(c.getColumnIndexOrThrow(columna)));
        }
    }

    /** The value of a column, or null when the row has none. */
    public String get(String columna) {
        return columnas.get(columna);
    }
}
