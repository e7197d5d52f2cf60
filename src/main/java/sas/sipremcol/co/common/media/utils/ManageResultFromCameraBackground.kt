package sas.sipremcol.co.common.media.utils

/**
 * Copia a la galería pública la foto que se acaba de tomar con la cámara.
 */
suspend fun manageResultFromCameraBackground(mediaImageUtils: MediaImageUtils) =
    mediaImageUtils.saveImageIntoGallery()
