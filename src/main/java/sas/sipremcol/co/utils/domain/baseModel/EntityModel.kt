/*
 * Declares an empty abstract base type; subclasses inherit nothing from it.
 */
package sas.sipremcol.co.utils.domain.baseModel

abstract class EntityModel
