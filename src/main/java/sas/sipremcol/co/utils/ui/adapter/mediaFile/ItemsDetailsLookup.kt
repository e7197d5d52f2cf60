/*
 * Maps a touch on the RecyclerView to selection item details via the child view under the touch
 * point.
 */
package sas.sipremcol.co.utils.ui.adapter.mediaFile

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

/**
 * Detalles del item de la lista
 */
class ItemsDetailsLookup(private val recyclerView: RecyclerView): ItemDetailsLookup<MediaFile>() {
    override fun getItemDetails(e: MotionEvent): ItemDetails<MediaFile>? {
        val view: View? = recyclerView.findChildViewUnder(e.x, e.y)
        return if (view != null) {
            val viewHolder = recyclerView.getChildViewHolder(view)
            // Other holder types yield null, as does a touch over no child, so no item is treated
            // as touched.
            if (viewHolder  is MediaFileAdapter.ViewHolder) {
                viewHolder.getItem()
            } else null
        } else {
            null
        }
    }
}
