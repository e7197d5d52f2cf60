package sas.sipremcol.co.utils.ui.mediaManager

import androidx.appcompat.app.AppCompatActivity
import sas.sipremcol.co.utils.ui.adapter.mediaAdapter.ItemMedia

/**
 * Gets images from the camera or gallery for an activity given in init. The API33 variants exist
 * alongside the general methods, and observers follow an add/remove pair.
 */
interface MediaManager {

    /**
     * Este método se encarga de iniciar el componente
     * con la actividad recibida.
     */
    fun init(activity: AppCompatActivity)


    /* Este método se encarga de obtener un contenido de la galería del dispositivo*/
    fun getContent(imageName: String)

    /*Obtener una foto de la galería (This version supports para Api 33)*/
    fun getContentAPI33(imageName: String)

    /**
     * Este método se encarga de mostrar un menú
     * desde el cual se puede elegir si se quiere
     * tomar una foto con la cámara o escoger una
     * de la galería.
     *
     * @param photoOutput tipo de respuesta cuando
     * se presione la opción de tomar foto
     * @param galleryOutput tipo de respuesta cuando
     * se presione la opción de seleccionar una foto
     * de la galería
     * */
    fun showMenuToGetImage(photoOutput: () -> Unit, galleryOutput: () -> Unit)


    /**
     * Este método se encarga de mostrar un menú
     * desde el cual se puede elegir enter:
     * - Ver foto
     * - Eliminar foto
     *
     * @param item Objeto de la imagen a mostrar.
     * @param deleteCallback
     * Tipo de respuesta cuando se elegir eliminar una imagen.
     */
    fun showMenuWithImageOptions(item: ItemMedia, deleteCallback: () -> Unit)

    /*Se encarga de obtener múltiples elementos/fotos de la galería*/
    fun getMultipleContent(imageName: String, imagesSize: Int, imagesLimit: Int)

    /*Se encarga de obtener múltiples elementos/fotos de la galería (This version supports for API 33)*/
    fun getMultipleContentAPI33(imageName: String, imagesSize: Int, imagesLimit: Int)


    /* Este método se encarga de invocar  a la cámara para tomar una foto*/
    fun takePicture(imageName: String)

    /*Este método se encarga de agregar un observador que se notifica cuando se crea una imagen*/
    fun addOnImageCreate(listener: MediaListener)

    /**
     * Unregisters a listener previously passed to addOnImageCreate.
     */
    fun removeOnImageCreate(listener: MediaListener)


    /* Este método determina el tamaño máximo que puede tener una imagen*/
    fun setImgSize(value: Int)

    /*Este método determina el máximo de imágenes que se pueden agregar*/
    fun setMaxImg(value: Int)


    /**
     * Returns the maximum image size set with setImgSize.
     */
    fun getImgSize(): Int

    /**
     * Returns the maximum image count set with setMaxImg.
     */
    fun getMaxImg(): Int
}
