/*
 * Mutable data holder for an adapter row, with every field defaulted so it can be built empty.
 */
package sas.sipremcol.co.sol.models.forAdapters

data class ItemTransfo(
    var ct : String = "",
    var mt : String = "",
    var direccion : String = "",
    var distancia : Float = 0f,
    var latitud : String = "",
    var longitud : String = "",
    var forceCheck : Boolean = false
)
