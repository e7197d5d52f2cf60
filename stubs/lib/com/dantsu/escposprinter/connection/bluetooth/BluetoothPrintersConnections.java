// Stand-in for the ESC/POS printer library's list of paired printers: one connection per bonded
// device of the default adapter (a device's class isn't checked).
package com.dantsu.escposprinter.connection.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

import java.util.ArrayList;
import java.util.List;

public class BluetoothPrintersConnections {

    /** Null when there is no adapter or it is off. */
    public BluetoothConnection[] getList() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) return null;
        List<BluetoothConnection> list = new ArrayList<>();
        for (BluetoothDevice device : adapter.getBondedDevices()) list.add(new BluetoothConnection(device));
        return list.toArray(new BluetoothConnection[0]);
    }

    /** The first paired device that accepts a connection, connected; null if none does. */
    public static BluetoothConnection selectFirstPaired() {
        BluetoothConnection[] list = new BluetoothPrintersConnections().getList();
        if (list != null) {
            for (BluetoothConnection connection : list) {
                try {
                    return connection.connect();
                } catch (EscPosConnectionException ignored) {
                }
            }
        }
        return null;
    }
}
