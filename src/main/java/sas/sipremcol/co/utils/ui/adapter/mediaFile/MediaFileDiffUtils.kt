/*
 * Feeds DiffUtil two MediaFile lists, matching items by uid and content by compareTo, which
 * ignores hint.
 */
package sas.sipremcol.co.utils.ui.adapter.mediaFile

import androidx.recyclerview.widget.DiffUtil

class MediaFileDiffUtils(
    private val oldList: List<MediaFile> = ArrayList(),
    private val newList: List<MediaFile> = ArrayList()
): DiffUtil.Callback() {

    override fun getOldListSize()  = oldList.size

    override fun getNewListSize()  = newList.size

    /**
     * Items whose uid is null on both sides count as the same item.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].uid == newList[newItemPosition].uid

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] compareTo newList[newItemPosition]
}
