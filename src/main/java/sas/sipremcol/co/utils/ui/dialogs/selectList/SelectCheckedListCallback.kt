package sas.sipremcol.co.utils.ui.dialogs.selectList

/**
 * Callback that receives the list of items that were checked
 */
fun interface SelectCheckedListCallback {
    /**
     * As a fun interface it can be passed as a lambda.
     */
    fun invoke(list: List<ItemList>)
}
