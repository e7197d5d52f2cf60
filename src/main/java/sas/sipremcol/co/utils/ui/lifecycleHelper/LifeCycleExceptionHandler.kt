/*
 * Callback that receives an exception caught while running a guarded block.
 */
package sas.sipremcol.co.utils.ui.lifecycleHelper

interface LifeCycleExceptionHandler {

    fun exceptionCaptured(e: Exception)
}
