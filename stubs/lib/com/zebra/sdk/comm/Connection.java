// Stand-in for the Zebra SDK's connection to a printer.
package com.zebra.sdk.comm;

public interface Connection {
    void close() throws ConnectionException;

    void write(byte[] data) throws ConnectionException;
}
