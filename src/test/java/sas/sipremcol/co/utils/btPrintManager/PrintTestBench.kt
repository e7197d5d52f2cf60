/*
 * Builds the Bluetooth setup the print tests run in: a granted permission, an enabled adapter with
 * one paired device, and that device's socket writing into a PrinterSink, all before the host
 * activity starts. waitUntil, row and has are the helpers the tests use to poll and to search the
 * output.
 */
package sas.sipremcol.co.utils.btPrintManager

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import java.io.ByteArrayOutputStream
import java.io.PipedOutputStream
import java.util.UUID
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A host app's screen: an AppCompatActivity with a Material theme. */
class PrintHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the AppCompat views are built with the app's theme.
        setTheme(sas.sipremcol.co.sol.R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

/** The printer's end of the RFCOMM socket: keeps every byte written to it. */
class PrinterSink : PipedOutputStream() {
    /**
     * Guarded by synchronized because printing writes from a background thread while the test
     * reads.
     */
    private val received = ByteArrayOutputStream()
    override fun write(b: Int) = synchronized(received) { received.write(b) }
    override fun write(b: ByteArray, off: Int, len: Int) = synchronized(received) { received.write(b, off, len) }
    override fun flush() {}
    /**
     * A no-op close keeps the received bytes readable after the connection is closed.
     */
    override fun close() {}
    /**
     * Returns a copy of everything written so far.
     */
    fun bytes(): ByteArray = synchronized(received) { received.toByteArray() }
}

/**
 * A paired printer "Impresora 1" on an enabled adapter, BLUETOOTH_CONNECT granted, and a host
 * activity. Robolectric hands every device the same socket, so [sink] gets what any print sends.
 */
class PrintTestBench {
    val adapter: BluetoothAdapter
    val device: BluetoothDevice
    val sink = PrinterSink()
    /** The host screen; [host]'s recreate() turns it as a rotation does. */
    val host = Robolectric.buildActivity(PrintHostActivity::class.java)
    /**
     * Reads through host, so after recreate it returns the new activity.
     */
    val activity: PrintHostActivity get() = host.get()

    init {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(device).setName("Impresora 1")
        shadowOf(adapter).setBondedDevices(setOf(device))
        // Runs before host.setup(), so the activity starts with Bluetooth already in place.
        shadowOf(socket()).setOutputStream(sink)
        host.setup()
    }

    fun socket() = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"))

    /** Runs the main looper until [condition] holds; printing works on a background thread. */
    fun waitUntil(condition: () -> Boolean) {
        // Up to 500 rounds of 20 ms, about 10 s, then fails; the condition is checked right after
        // each idle.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    fun row(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * Tries every start from 0 to size minus part.size; a part longer than the array leaves that range
 * empty, so the result is false.
 */
fun ByteArray.has(part: ByteArray) = (0..size - part.size).any { i -> part.indices.all { this[i + it] == part[it] } }
