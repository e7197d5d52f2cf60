/*
 * Holds constant strings naming a media source: camera or gallery.
 */
package sas.sipremcol.co.utils.domain.baseModel

abstract class MediaModel {
    object  Source{
        const val CAMERA = "camera"
        const val GALLERY = "gallery"
    }
}
