/*
 * Declares a contract whose implementers expose a read-only string id.
 */
package sas.sipremcol.co.utils.util

interface TransformacionRotarBitmap {
    val id: String
}
