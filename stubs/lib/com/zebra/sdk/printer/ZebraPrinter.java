// Stand-in for the Zebra SDK's printer: commands and images sent over its connection.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.ZebraImageI;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public interface ZebraPrinter {
    Connection getConnection();

    void sendCommand(String command) throws ConnectionException;

    void sendCommand(String command, String encoding) throws ConnectionException, UnsupportedEncodingException;

    void printImage(String imageFilePath, int x, int y) throws ConnectionException, IOException;

    void printImage(ZebraImageI image, int x, int y, int width, int height, boolean insideFormat)
            throws ConnectionException;
}
