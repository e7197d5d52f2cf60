// Stand-in for the Zebra SDK's printer factory: a CPCL printer on the connection. Commands go out as
// given; an image goes out as a CPCL EG graphic (1 bit a dot, black below mid grey).
package com.zebra.sdk.printer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.ZebraImageI;
import com.zebra.sdk.graphics.internal.ZebraImageAndroid;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class ZebraPrinterFactory {

    /**
     * The language argument is ignored in this stub, which always returns a CPCL printer, whereas
     * the Zebra SDK builds a printer for the language it is given.
     */
    public static ZebraPrinter getInstance(PrinterLanguage language, Connection connection) {
        return new CpclPrinter(connection);
    }

    private static final class CpclPrinter implements ZebraPrinter {
        private final Connection connection;

        CpclPrinter(Connection connection) {
            this.connection = connection;
        }

        @Override
        public Connection getConnection() {
            return connection;
        }

        @Override
        public void sendCommand(String command) throws ConnectionException {
            connection.write(command.getBytes());
        }

        @Override
        public void sendCommand(String command, String encoding) throws ConnectionException, UnsupportedEncodingException {
            connection.write(command.getBytes(encoding));
        }

        @Override
        public void printImage(String imageFilePath, int x, int y) throws ConnectionException, IOException {
            Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath);
            if (bitmap == null) throw new IOException("Cannot read image " + imageFilePath);
            printImage(new ZebraImageAndroid(bitmap), x, y, 0, 0, false);
        }

        @Override
        public void printImage(ZebraImageI image, int x, int y, int width, int height, boolean insideFormat)
                throws ConnectionException {
            Bitmap bitmap = ((ZebraImageAndroid) image).getBitmap();
            if (width > 0 && height > 0) bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            int w = bitmap.getWidth(), h = bitmap.getHeight(), bytesPerRow = (w + 7) / 8;
            StringBuilder command = new StringBuilder();
            if (!insideFormat) command.append("! 0 200 200 ").append(h).append(" 1\r\n");
            command.append("EG ").append(bytesPerRow).append(' ').append(h).append(' ').append(x).append(' ').append(y).append(' ');
            for (int row = 0; row < h; row++) {
                for (int b = 0; b < bytesPerRow; b++) {
                    int bits = 0;
                    for (int bit = 0; bit < 8 && b * 8 + bit < w; bit++) {
                        int p = bitmap.getPixel(b * 8 + bit, row);
                        int luminance = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                        if (Color.alpha(p) >= 128 && luminance < 128) bits |= 0x80 >> bit;
                    }
                    command.append(String.format("%02X", bits));
                }
            }
            command.append("\r\n");
            if (!insideFormat) command.append("PRINT\r\n");
            connection.write(command.toString().getBytes());
        }
    }
}
