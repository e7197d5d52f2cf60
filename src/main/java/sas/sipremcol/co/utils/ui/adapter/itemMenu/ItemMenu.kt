package sas.sipremcol.co.utils.ui.adapter.itemMenu

import androidx.annotation.DrawableRes

/**
 * Opción de un menú: icono y título.
 */
data class ItemMenu(
    @DrawableRes val icon: Int,
    val title: String
)
