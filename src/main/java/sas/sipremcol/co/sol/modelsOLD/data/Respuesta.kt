/*
 * Declares Respuesta, a class with no members or behaviour.
 */
package sas.sipremcol.co.sol.modelsOLD.data

class Respuesta
