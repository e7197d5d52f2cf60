/*
 * Bottom sheet that lists the given printers and, on a tap, passes the chosen printer to onClick
 * and then closes itself. The list and callback exist only as constructor fields, so the adapter
 * is built and filled while the view binding is created, and there is no view model.
 */
package sas.sipremcol.co.utils.btPrintManager.selectPrinter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import sas.sipremcol.co.feature.base.R
import sas.sipremcol.co.feature.base.databinding.FragmentSelectPrinterDialogBinding
import sas.sipremcol.co.utils.btPrintManager.printer.Printer
import sas.sipremcol.co.utils.ui.BaseBottomSheet

class SelectPrinterDialog(
    private val list: List<Printer>,
    private val onClick: (Printer) -> Unit
) : BaseBottomSheet<
        SelectPrintViewModel,
        FragmentSelectPrinterDialogBinding
        >(){

    /**
     * The fragment manager re-creates the sheet through this after a rotation or a process
     * restore; the list and callback are gone then, so onCreate closes it.
     */
    constructor() : this(emptyList(), {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null savedInstanceState means the sheet was re-created through the empty
        // constructor, so its list is empty and its callback does nothing.
        if (savedInstanceState != null) dismiss()
    }

    override fun getLayoutRes(): Int = R.layout.fragment_select_printer_dialog

    override fun onCreatePresenter(): SelectPrintViewModel? = null

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSelectPrinterDialogBinding {

        // Inflated without the container, so the view is not attached here.
        val myBinding = FragmentSelectPrinterDialogBinding.inflate(layoutInflater)

        val adapter = SelectPrintAdapter().apply {
            setData(list)
            // onClick runs before dismiss, so the caller gets the printer while the sheet is still
            // showing.
            setItemClick { item, _ ->
                onClick.invoke(item)
                dismiss()
            }
        }
        myBinding.recyclerView.adapter = adapter
        myBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        myBinding.recyclerView.setHasFixedSize(true)

        return myBinding
    }

    override fun setupBinding() { }

}
