package sas.sipremcol.co.utils.btPrintManager.adapters

import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton

import sas.sipremcol.co.feature.base.databinding.ItemDeviceBinding
import sas.sipremcol.co.utils.ui.BaseAdapter

class DeviceAdapter : BaseAdapter<ItemDeviceBinding, BluetoothDevice>() {
    private var onSelectItem: ((BluetoothDevice, Boolean, Int) -> Unit)? = null
    private var lastItem: CompoundButton? = null
    private var selected: BluetoothDevice? = null

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ItemDeviceBinding {
        return ItemDeviceBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    /**
     * Called for each row. The item's own position is captured in the listener.
     */
    override fun setupBinding(
        binding: ItemDeviceBinding, item: BluetoothDevice, position: Int
    ) {
        binding.apply {
            textViewPrimary.text = item.name
            textViewSecondary.text = item.address
            // A tap anywhere on the row is forwarded to the radio button.
            linearLayout.setOnClickListener { radioButton.performClick() }
            // A recycled row keeps the check and listener of the device it showed before, so both
            // are set for this device; lastItem follows the row that shows the selected device.
            radioButton.setOnCheckedChangeListener(null)
            radioButton.isChecked = item == selected
            if (radioButton.isChecked) lastItem = radioButton else if (lastItem == radioButton) lastItem = null
            // This gives one selection across rows. Unchecking the previous button fires its own
            // listener first, so the callback gets (previous, false) while the previous row is on
            // screen, and then (current, true).
            radioButton.setOnCheckedChangeListener { button, isChecked ->
                lastItem?.isChecked = false
                // This must be assigned after the previous button is unchecked, or the current
                // button would uncheck itself.
                lastItem = button
                if (isChecked) selected = item
                onSelectItem?.invoke(item, isChecked, position)
            }
        }
    }

    fun setOnSelectItem(onSelectItem: (BluetoothDevice, Boolean, Int) -> Unit) {
        this.onSelectItem = onSelectItem
    }
}
