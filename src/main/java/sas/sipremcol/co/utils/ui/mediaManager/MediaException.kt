/*
 * Callback that receives a Throwable reported as a media error.
 */
package sas.sipremcol.co.utils.ui.mediaManager

interface MediaException {

    fun onError(throwable: Throwable)
}
