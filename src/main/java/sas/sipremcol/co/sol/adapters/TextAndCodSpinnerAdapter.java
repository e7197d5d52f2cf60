/*
 * A spinner adapter for TextAndCod options. It shows each option's primary text in both the closed
 * spinner and its drop-down, and keeps the code on the item for callers to read by position.
 */
package sas.sipremcol.co.sol.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import sas.sipremcol.co.sol.models.forAdapters.TextAndCod;

/**
 * Spinner de opciones con código: muestra el texto; la posición elegida da el código.
 */
public class TextAndCodSpinnerAdapter extends ArrayAdapter<TextAndCod> {

    public TextAndCodSpinnerAdapter(Context context, List<TextAndCod> opciones) {
        super(context, android.R.layout.simple_spinner_item, opciones);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return conTexto(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return conTexto(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * The cast holds because the Android simple spinner layouts used here are a single TextView.
     * This replaces the toString text that ArrayAdapter would set.
     */
    private View conTexto(View view, int position) {
        ((TextView) view).setText(getItem(position).getTextPrimary());
        return view;
    }
}
