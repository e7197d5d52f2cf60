/*
 * Callback receiving a tapped MediaFile together with its position.
 */
package sas.sipremcol.co.utils.ui.adapter.mediaFile

interface MediaFileListener {
    fun onClick(mediaFile: MediaFile, position: Int)
}
