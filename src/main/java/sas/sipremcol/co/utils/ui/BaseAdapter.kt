package sas.sipremcol.co.utils.ui

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Adapter whose rows are view bindings: subclasses inflate the binding and fill it for each item.
 */
abstract class BaseAdapter<VB : ViewBinding, T> : RecyclerView.Adapter<BaseAdapter.ViewHolder<VB>>() {

    /** The items shown, in order. */
    protected val dataSet: MutableList<T> = mutableListOf()

    abstract fun onCreateViewBinding(parent: ViewGroup, viewType: Int): VB

    abstract fun setupBinding(binding: VB, item: T, position: Int)

    /** Replaces the items shown with a copy of the list. */
    @SuppressLint("NotifyDataSetChanged")
    open fun setData(list: List<T>) {
        dataSet.clear()
        dataSet.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<VB> =
        ViewHolder(onCreateViewBinding(parent, viewType))

    override fun onBindViewHolder(holder: ViewHolder<VB>, position: Int) {
        setupBinding(holder.binding, dataSet[position], position)
    }

    override fun getItemCount(): Int = dataSet.size

    class ViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
}
