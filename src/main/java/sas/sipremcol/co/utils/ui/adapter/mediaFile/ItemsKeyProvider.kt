package sas.sipremcol.co.utils.ui.adapter.mediaFile

import androidx.recyclerview.selection.ItemKeyProvider

/**
 * Obtiene la llave del item de la lista para ser usado en el selection tracker
 */
class ItemsKeyProvider(private val adapter: MediaFileAdapter): ItemKeyProvider<MediaFile>(SCOPE_MAPPED) {
    /**
     * Keys use data-class equality, so changing a selected item's fields makes it another key.
     */
    override fun getKey(position: Int): MediaFile {
        return adapter.getItem(position)
    }

    override fun getPosition(key: MediaFile): Int {
        return adapter.getPosition(key)
    }
}
