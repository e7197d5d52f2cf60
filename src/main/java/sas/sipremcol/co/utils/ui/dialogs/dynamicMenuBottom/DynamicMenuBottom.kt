package sas.sipremcol.co.utils.ui.dialogs.dynamicMenuBottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import sas.sipremcol.co.feature.base.R
import sas.sipremcol.co.utils.ui.adapter.itemMenu.ItemMenu

/**
 * Menú inferior con un título y una fila por opción (icono y título). Al tocar una opción se
 * cierra y llama a onSelected con la opción y su posición.
 */
class DynamicMenuBottom : BottomSheetDialogFragment() {

    private var title: String = ""
    private var items: List<ItemMenu> = emptyList()
    private var onSelected: ((ItemMenu, Int) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_dynamic_menu_bottom, container, false)
        view.findViewById<TextView>(R.id.textView_title).text = title
        val options = view.findViewById<LinearLayout>(R.id.linearLayout_options)
        items.forEachIndexed { position, item ->
            val row = inflater.inflate(R.layout.item_menu, options, false) as TextView
            row.text = item.title
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
            row.setOnClickListener {
                dismiss()
                onSelected?.invoke(item, position)
            }
            options.addView(row)
        }
        return view
    }

    companion object {
        private const val TAG = "DYNAMIC_MENU_BOTTOM"

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            title: String,
            items: MutableList<ItemMenu>,
            onSelected: (ItemMenu, Int) -> Unit
        ) = DynamicMenuBottom().apply {
            this.title = title
            this.items = items
            this.onSelected = onSelected
        }.show(fragmentManager, TAG)
    }
}
