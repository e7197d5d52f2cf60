/*
 * Builds a spinner adapter whose closed view and drop-down rows both use the given layout, so each
 * option looks the same in both.
 */
package sas.sipremcol.co.sol.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Spinner de textos de una línea; la lista desplegada usa el mismo layout.
 */
public class SpnUnaLineaAdapter extends ArrayAdapter<String> {

    public SpnUnaLineaAdapter(Context context, int layout, ArrayList<String> textos) {
        super(context, layout, textos);
        setDropDownViewResource(layout);
    }
}
