/*
 * Shows label and value rows in a ViewBinding item, taking row i's label and value from index i of
 * two lists.
 */
package sas.sipremcol.co.sol.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sas.sipremcol.co.sol.databinding.ItemVerOrdenMovilBinding;

/**
 * Rows of label and value, paired by position (the order's details).
 */
public class StringAdapter extends RecyclerView.Adapter<StringAdapter.ViewHolder> {

    /**
     * Both lists are held by reference and never replaced, and nothing here calls notify.
     */
    private final ArrayList<String> etiquetas;
    private final ArrayList<String> valores;

    public StringAdapter(ArrayList<String> etiquetas, ArrayList<String> valores) {
        this.etiquetas = etiquetas;
        this.valores = valores;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemVerOrdenMovilBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.textoDescriptivo.setText(etiquetas.get(position));
        // Missing values show as blank: with 3 labels and 2 values, the third row has an empty
        // value.
        holder.binding.txtContenido.setText(position < valores.size() ? valores.get(position) : "");
    }

    @Override
    public int getItemCount() {
        // The labels alone decide the row count, so values beyond the last label are never shown.
        return etiquetas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemVerOrdenMovilBinding binding;

        ViewHolder(ItemVerOrdenMovilBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
