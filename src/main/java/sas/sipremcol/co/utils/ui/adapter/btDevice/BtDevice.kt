package sas.sipremcol.co.utils.ui.adapter.btDevice

/**
 * A paired Bluetooth device as a row of the print dialog, with its connection state.
 */
data class BtDevice(
    var name: String?,
    var address: String?,
    var state: States
) {
    enum class States {
        CONECTADO,
        DESCONECTADO
    }
}
