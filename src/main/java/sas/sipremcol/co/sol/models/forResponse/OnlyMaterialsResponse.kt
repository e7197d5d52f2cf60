/*
 * Declares OnlyMaterialsResponse, a class with no members or behaviour.
 */
package sas.sipremcol.co.sol.models.forResponse

class OnlyMaterialsResponse
