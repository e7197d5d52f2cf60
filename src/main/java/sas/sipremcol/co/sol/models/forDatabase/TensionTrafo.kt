/*
 * Plain data holder with an id, a code and a description.
 */
package sas.sipremcol.co.sol.models.forDatabase

data class TensionTrafo(
    var idTension:Int=0,
    var codTension:String="",
    var descTension:String="")
