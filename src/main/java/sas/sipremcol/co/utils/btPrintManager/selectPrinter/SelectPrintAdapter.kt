/*
 * Shows each printer as a list row with its description, a protocol label, its paper size and an
 * enabled or disabled icon chosen by protocol. The click callback lives in a nullable field that
 * setupBinding reads when a row is tapped, so setItemClick may be called before or after binding.
 */
package sas.sipremcol.co.utils.btPrintManager.selectPrinter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sas.sipremcol.co.feature.base.databinding.ItemPrinterBinding
import sas.sipremcol.co.utils.btPrintManager.printer.Printer
import sas.sipremcol.co.utils.btPrintManager.printer.PrinterProtocol
import sas.sipremcol.co.utils.ui.BaseAdapter

/**
 * Binds each Printer row and forwards row clicks to the callback set through setItemClick.
 */
class SelectPrintAdapter: BaseAdapter<ItemPrinterBinding, Printer>() {

    private var onItemClick: ((Printer, Int)->Unit)? = null

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ItemPrinterBinding =
        ItemPrinterBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun setupBinding(binding: ItemPrinterBinding, item: Printer, position: Int) {
        binding.textName.text = item.desc
        // This when is an expression with no else, so a new protocol value won't compile until it
        // gets a label here and a choice in haveOption below.
        binding.textProtocol.text = when(item.protocol) {
            PrinterProtocol.ESC_POS -> "ESC/POS"
            PrinterProtocol.CPCL -> "CPCL"
            PrinterProtocol.TSPL -> "TSPL"
        }
        // A paperSize of 58 shows as "58mm".
        binding.textSize.text = "${item.size.paperSize}mm"
        // ESC/POS and CPCL show iconEnable and hide iconDisable; TSPL does the reverse.
        val haveOption = when (item.protocol) {
            PrinterProtocol.ESC_POS -> true
            PrinterProtocol.CPCL -> true
            PrinterProtocol.TSPL -> false
        }
        binding.iconEnable.visibility = if(haveOption) View.VISIBLE else View.GONE
        binding.iconDisable.visibility = if(haveOption) View.GONE else View.VISIBLE
        // The position is captured at bind time. Clicks before setItemClick is called do nothing.
        binding.linearLayout.setOnClickListener {
            onItemClick?.invoke(item, position)
        }
    }

    fun setItemClick(block: (Printer, Int)->Unit) { onItemClick = block }

}
