package sas.sipremcol.co.utils.ui.adapter.btDevice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import sas.sipremcol.co.feature.base.databinding.ItemBtDeviceBinding
import sas.sipremcol.co.utils.ui.BaseAdapter

/**
 * Rows of paired devices; a connected row offers to disconnect, any other to connect.
 */
class BtDevicesAdapter : BaseAdapter<ItemBtDeviceBinding, BtDevice>() {

    private var onConnect: ((BtDevice, Int) -> Unit)? = null
    private var onDisconnect: ((BtDevice, Int) -> Unit)? = null

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ItemBtDeviceBinding =
        ItemBtDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun setupBinding(binding: ItemBtDeviceBinding, item: BtDevice, position: Int) {
        val connected = item.state == BtDevice.States.CONECTADO
        binding.textName.text = item.name
        binding.textAddress.text = item.address
        binding.textState.text = if (connected) "Conectado" else "Desconectado"
        binding.buttonConnect.isVisible = !connected
        binding.buttonDisconnect.isVisible = connected
        binding.buttonConnect.setOnClickListener { onConnect?.invoke(item, position) }
        binding.buttonDisconnect.setOnClickListener { onDisconnect?.invoke(item, position) }
    }

    fun updateItem(btDevice: BtDevice, position: Int) {
        dataSet[position] = btDevice
        notifyItemChanged(position)
    }

    fun setOnConnectListener(block: (BtDevice, Int) -> Unit) { onConnect = block }

    fun setOnDisconnectListener(block: (BtDevice, Int) -> Unit) { onDisconnect = block }
}
