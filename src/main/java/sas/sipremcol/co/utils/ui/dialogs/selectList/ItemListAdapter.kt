/*
 * Shows ItemList rows with an optional colour bar, icon or checkbox, and filters them by text. Two
 * lists work together: the inherited dataSet holds the rows on screen, and originalDataSet holds
 * the full list from setData. Filtering rebuilds dataSet from originalDataSet, and checkbox
 * changes are written into both. setContext must be called before rows are bound, or colours and
 * icons are not applied.
 */
package sas.sipremcol.co.utils.ui.dialogs.selectList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.content.res.AppCompatResources
import java.util.Locale
import sas.sipremcol.co.feature.base.databinding.ItemText1Binding
import sas.sipremcol.co.utils.ui.BaseAdapter

class ItemListAdapter : BaseAdapter<ItemText1Binding, ItemList>(), Filterable {

    private var context: Context? = null
    private var originalDataSet: MutableList<ItemList> = arrayListOf()

    private var _onItemClickListener: ((ItemList, Int) -> Unit)? = null
    private var _onItemCheckListener: ((ItemList, Int, Boolean) -> Unit)? = null

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ItemText1Binding {
        return ItemText1Binding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun setupBinding(
        binding: ItemText1Binding,
        item: ItemList,
        position: Int
    ) {

        if (item.viewColor != null) {
            binding.view.visibility = View.VISIBLE
            context?.let {
                // Without a context the bar stays visible but keeps its previous background.
                binding.view.setBackgroundColor(it.getColor(item.viewColor!!))
            }
        } else {
            binding.view.visibility = View.GONE
        }

        // Icon and checkbox exclude each other: an item with both icon and checked set shows
        // neither, since the imageView and checkbox are hidden in the else branches.
        if (item.icon != null && item.checked == null) {
            binding.imageView.visibility = View.VISIBLE
            context?.let {
                binding.imageView.setImageDrawable(
                    AppCompatResources.getDrawable(it, item.icon!!)
                )
            }
            binding.checkbox.visibility = View.GONE
        } else {
            binding.imageView.visibility = View.GONE
        }

        if (item.value != null) {
            binding.textView3.text = item.value
            binding.textView3.visibility = View.VISIBLE
        } else {
            binding.textView3.visibility = View.GONE
        }

        if (item.checked != null && item.icon == null){
            binding.checkbox.visibility = View.VISIBLE
            // The listener of the item this row showed before goes first, so setting the new
            // state does not write it into that item.
            binding.checkbox.setOnCheckedChangeListener(null)
            binding.checkbox.isChecked = item.checked!!
            binding.imageView.visibility = View.GONE
            binding.checkbox.setOnCheckedChangeListener { _, b ->

                if (position != -1) {
                    // position is the one captured when the row was bound, so it indexes the
                    // filtered dataSet, not originalDataSet.
                    dataSet[position].checked = b
                    // indexOf matches by equals, so the same state reaches the full list even when
                    // the filtered position differs.
                    val originalIndex = originalDataSet.indexOf(item)
                    if (originalIndex != -1) {
                        originalDataSet[originalIndex].checked = b
                    }
                }

                _onItemCheckListener?.let { it(item, position, b) }
            }
        } else {
            binding.checkbox.visibility = View.GONE
        }

        binding.textView1.text = item.title
        binding.textView2.text = item.desc

        binding.linearLayout.setOnClickListener {

            // Tapping the row toggles the checkbox, whose listener runs before the row click
            // listener below.
            if(item.checked != null && item.icon == null) {
                binding.checkbox.performClick()
            }

            _onItemClickListener?.let { it(item, position) }

        }
    }

    override fun setData(list: List<ItemList>) {
        super.setData(list)
        // A separate copy keeps the full list intact while dataSet is cleared and refilled by the
        // filter.
        originalDataSet = list.toMutableList()
    }

    override fun getFilter(): Filter {

        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filter = constraint.toString()
                var results = FilterResults()
                // An empty constraint restores every item. Otherwise both sides are upper-cased,
                // so "cab" matches the title "Cable" or any description containing it.
                val filteredRecords = if (filter.isEmpty()) originalDataSet.toMutableList()
                else originalDataSet.filter {
                    it.title.uppercase(Locale.ROOT).contains(filter.uppercase(Locale.ROOT))
                            || it.desc.uppercase(Locale.ROOT).contains(filter.uppercase(Locale.ROOT))
                }

                results.values = filteredRecords
                return results
            }


            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                try {
                    dataSet.clear()
                    // The cast holds because performFiltering always stores a list of ItemList;
                    // any failure is only printed and the shown rows stay cleared.
                    dataSet.addAll(results?.values as MutableList<ItemList>)
                    notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun getItemsChecked(): List<ItemList> {
        // Reads the full list, so checked items hidden by the current filter are still returned.
        return originalDataSet.filter { it.checked == true }
    }

    fun getData(): List<ItemList> {
        return originalDataSet
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun setOnItemClickListener(callback: (ItemList, Int)-> Unit) {
        _onItemClickListener = callback
    }

    fun setOnItemCheckListener(callback: (ItemList, Int, Boolean)-> Unit) {
        _onItemCheckListener = callback
    }
}
