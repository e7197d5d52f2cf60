/*
 * Lists an acta's materials with description, reference, quantity and state. A long press on any
 * row goes to a required listener along with the row's current position. setMateriales replaces
 * the whole list.
 */
package sas.sipremcol.co.sol.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.modelsOLD.forRecyclerView.ItemMateriales;

/**
 * Materiales del acta (instalados o aportados); una pulsación larga pide borrar el material.
 */
public class MaterialesAdapter extends RecyclerView.Adapter<MaterialesAdapter.MaterialViewHolder> {

    public interface ListenerClickMateriales {
        void longClickMaterial(ItemMateriales item, int posicion);
    }

    private ArrayList<ItemMateriales> materiales;
    /**
     * Never null-checked, so the constructor must get a listener or a long press throws.
     */
    private final ListenerClickMateriales listener;

    public MaterialesAdapter(ArrayList<ItemMateriales> materiales, ListenerClickMateriales listener) {
        this.materiales = materiales;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setMateriales(ArrayList<ItemMateriales> materiales) {
        this.materiales = materiales;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return materiales.size();
    }

    @NonNull
    @Override
    public MaterialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MaterialViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialViewHolder holder, int position) {
        ItemMateriales item = materiales.get(position);
        holder.txtDescripcion.setText(item.getDescripcion());
        // Fixed prefixes go before the values; string concatenation shows a null reference as the
        // text null.
        holder.txtReferencia.setText("Ref: " + item.getReferencia());
        holder.txtCantidad.setText("Cantidad: " + item.getCantidad());
        // setText with a null state leaves the view empty.
        holder.txtEstado.setText(item.getEstado());
        holder.itemView.setOnLongClickListener(v -> {
            // Always consumes the long press, so it never also counts as a click; the position is
            // read when the press happens.
            listener.longClickMaterial(item, holder.getAdapterPosition());
            return true;
        });
    }

    static class MaterialViewHolder extends RecyclerView.ViewHolder {
        final TextView txtDescripcion, txtReferencia, txtCantidad, txtEstado;

        MaterialViewHolder(View itemView) {
            super(itemView);
            txtDescripcion = itemView.findViewById(R.id.txt_descripcion_material);
            txtReferencia = itemView.findViewById(R.id.txt_referencia_material);
            txtCantidad = itemView.findViewById(R.id.txt_cantidad_material);
            txtEstado = itemView.findViewById(R.id.txt_estado_material);
        }
    }
}
