package sas.sipremcol.co.sol.modelsOLD.jsonResponse

/**
 * Declares an empty class with no properties, constructor parameters or methods.
 */
class RespuestaPrincipalPreguntasSeguridad
