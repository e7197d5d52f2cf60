/*
 * Lists materials the user can contribute and tracks one selected Aporte by object identity. Rows
 * report taps through Listener. seleccionarAporte records the choice and redraws, and
 * onBindViewHolder highlights the row holding that same object. Because the match uses ==, a
 * filtered list built from the same objects keeps the highlight.
 */
package sas.sipremcol.co.sol.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.modelsOLD.forRecyclerView.Aporte;

/**
 * Materiales que el usuario puede aportar; se elige uno (queda resaltado) y la selección se
 * mantiene al filtrar la lista.
 */
public class AporteAdapter extends RecyclerView.Adapter<AporteAdapter.AporteViewHolder> {

    public interface Listener {
        void clickAporte(Aporte aporte, int position);
    }

    private ArrayList<Aporte> aportes;
    private final Listener listener;
    /**
     * Null until the first seleccionarAporte. It survives setAportes even when the new list lacks
     * it, so getSeleccionado may return an item not on screen.
     */
    private Aporte seleccionado;

    public AporteAdapter(ArrayList<Aporte> aportes, Listener listener) {
        this.aportes = aportes;
        this.listener = listener;
    }

    public void setAportes(ArrayList<Aporte> aportes) {
        this.aportes = aportes;
        notifyDataSetChanged();
    }

    /**
     * Does not call the listener; the position must be valid in the current list, or get throws.
     */
    public void seleccionarAporte(int position) {
        seleccionado = aportes.get(position);
        notifyDataSetChanged();
    }

    public boolean hayAlgunoSeleccionado() {
        return seleccionado != null;
    }

    public Aporte getSeleccionado() {
        return seleccionado;
    }

    @Override
    public int getItemCount() {
        return aportes.size();
    }

    @NonNull
    @Override
    public AporteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AporteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aporte, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AporteViewHolder holder, int position) {
        Aporte aporte = aportes.get(position);
        holder.txtDescripcion.setText(aporte.getDescripcion());
        holder.txtDetalle.setText("Ref: " + aporte.getReferencia() + " - " + aporte.getMarca());
        // Every bind sets the background one way or the other, so a recycled view never keeps an
        // old highlight.
        holder.itemView.setBackgroundColor(aporte == seleccionado ? Color.rgb(0xBB, 0xDE, 0xFB) : Color.TRANSPARENT);
        // getAdapterPosition is read at tap time, so the position stays right after rows are
        // inserted above.
        holder.itemView.setOnClickListener(v -> listener.clickAporte(aporte, holder.getAdapterPosition()));
    }

    static class AporteViewHolder extends RecyclerView.ViewHolder {
        final TextView txtDescripcion, txtDetalle;

        AporteViewHolder(View itemView) {
            super(itemView);
            txtDescripcion = itemView.findViewById(R.id.txt_descripcion_aporte);
            txtDetalle = itemView.findViewById(R.id.txt_detalle_aporte);
        }
    }
}
