/*
 * Lists nearby transformers with their distance and keeps one marked through each item's
 * forceCheck flag. Taps on a row or its radio button, and calls to forceCheckItem, all go through
 * seleccionar. seleccionar sets forceCheck only on the chosen index, redraws and tells the
 * listener. Binding reads the flag, so the mark survives scrolling and recycling.
 */
package sas.sipremcol.co.sol.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sas.sipremcol.co.sol.databinding.ItemTransfoBinding
import sas.sipremcol.co.sol.models.forAdapters.ItemTransfo

/**
 * Transformadores cercanos con su distancia; el elegido queda marcado, al tocarlo en la lista o su
 * marcador en el mapa.
 */
class TransfoListAdapter(private var items: MutableList<ItemTransfo>) :
    RecyclerView.Adapter<TransfoListAdapter.TransfoViewHolder>() {

    interface Listener {
        fun onClickItem(itemTransfo: ItemTransfo, position: Int)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setItems(items: MutableList<ItemTransfo>) {
        this.items = items
        notifyDataSetChanged()
    }

    /** Marca el transformador como elegido y lo avisa como si se hubiera tocado en la lista. */
    fun forceCheckItem(itemTransfo: ItemTransfo) {
        val position = items.indexOf(itemTransfo)
        // An item not in the list is ignored: indexOf returns -1, and nothing is marked or
        // reported.
        if (position >= 0) seleccionar(position)
    }

    private fun seleccionar(position: Int) {
        items.forEachIndexed { index, item -> item.forceCheck = index == position }
        notifyDataSetChanged()
        // The listener is optional and is called after the redraw is requested.
        listener?.onClickItem(items[position], position)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TransfoViewHolder(ItemTransfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TransfoViewHolder, position: Int) {
        val item = items[position]
        holder.binding.textViewPrimary.text = "CT: ${item.ct} - MT: ${item.mt}"
        holder.binding.textViewSecondary.text = item.direccion
        // Rounds to whole metres in the default locale's format; for example, 152.6 gives "153 m".
        holder.binding.textViewDistance.text = String.format("%.0f m", item.distancia)
        holder.binding.radioButton.isChecked = item.forceCheck
        holder.binding.radioButton.setOnClickListener { seleccionar(holder.adapterPosition) }
        holder.binding.root.setOnClickListener { seleccionar(holder.adapterPosition) }
    }

    class TransfoViewHolder(val binding: ItemTransfoBinding) : RecyclerView.ViewHolder(binding.root)
}
