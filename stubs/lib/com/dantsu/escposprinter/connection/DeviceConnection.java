// Stand-in for the ESC/POS printer library's connection: bytes are buffered by write and sent by send.
package com.dantsu.escposprinter.connection;

import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class DeviceConnection {
    protected OutputStream outputStream;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public abstract DeviceConnection connect() throws EscPosConnectionException;

    public abstract DeviceConnection disconnect();

    public boolean isConnected() {
        return outputStream != null;
    }

    public void write(byte[] bytes) {
        buffer.write(bytes, 0, bytes.length);
    }

    public void send() throws EscPosConnectionException {
        if (!isConnected()) throw new EscPosConnectionException("Unable to send data to device.");
        try {
            outputStream.write(buffer.toByteArray());
            outputStream.flush();
            buffer.reset();
        } catch (IOException e) {
            throw new EscPosConnectionException(e.getMessage());
        }
    }
}
