/*
 * Mutable data holder pairing a display text with a code, both defaulting empty.
 */
package sas.sipremcol.co.sol.models.forAdapters

data class TextAndCod(
    var textPrimary : String="",
    var codigo : String = ""
)
