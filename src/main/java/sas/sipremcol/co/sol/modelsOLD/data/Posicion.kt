/*
 * Serializable pair of coordinates, either of which may be null.
 */
package sas.sipremcol.co.sol.modelsOLD.data

import java.io.Serializable

class Posicion(val latitud: Double?, val longitud: Double?) : Serializable
