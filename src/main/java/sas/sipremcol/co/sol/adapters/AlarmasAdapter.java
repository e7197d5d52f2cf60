/*
 * Shows alarm description strings as one text row each, in the order of the list it holds.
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

/**
 * The last alarms of a supply, one description per item.
 */
public class AlarmasAdapter extends RecyclerView.Adapter<AlarmasAdapter.ViewHolder> {

    /** The type of the listener that the constructor takes; the order screen passes none. */
    public interface AlarmasListener {
    }

    /**
     * Held by reference, not copied, so changes to the caller's list show only after a notify
     * call.
     */
    private ArrayList<String> alarmas;

    public AlarmasAdapter(ArrayList<String> alarmas, AlarmasListener listener) {
        this.alarmas = alarmas;
    }

    /**
     * Swaps the whole list and redraws every row, since no per-item change is known.
     */
    public void setAlarmas(ArrayList<String> alarmas) {
        this.alarmas = alarmas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarma, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each row's text is the string at its position, unformatted.
        holder.txtAlarma.setText(alarmas.get(position));
    }

    @Override
    public int getItemCount() {
        return alarmas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtAlarma;

        ViewHolder(View itemView) {
            super(itemView);
            txtAlarma = itemView.findViewById(R.id.txt_alarma);
        }
    }
}
