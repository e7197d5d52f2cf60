/*
 * Plain data holder with an id, a code and a description.
 */
package sas.sipremcol.co.sol.models.forDatabase

data class UbicacionMed(
    var idUbicacion:Int=0,
    var codUbicacion:String="",
    var descUbicacion:String="")
