/*
 * Observer notified with a route and source when an image is created.
 */
package sas.sipremcol.co.utils.ui.mediaManager

interface MediaListener {

    fun onCreateImage(route: String, source: String)
}
