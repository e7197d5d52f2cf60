package sas.sipremcol.co.utils.ui.dialogs.selectList

/**
 * Callback that receives the selected item and its position
 */
interface SelectListCallback {
    /**
     * Both parameters have defaults, so a call may omit them, giving null and -1.
     */
    fun invoke (itemList: ItemList? = null, pos: Int = -1)
}
