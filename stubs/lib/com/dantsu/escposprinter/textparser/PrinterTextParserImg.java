// Stand-in for the ESC/POS printer library's image helper: a bitmap as the hex of an ESC/POS raster
// image (GS v 0), at most the printer's width, black and white by threshold or, with gradient, by
// error diffusion.
package com.dantsu.escposprinter.textparser;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dantsu.escposprinter.EscPosPrinter;

public class PrinterTextParserImg {

    public static String bitmapToHexadecimalString(EscPosPrinter printer, Bitmap bitmap, boolean gradient) {
        int maxWidth = printer.getPrinterWidthPx();
        if (bitmap.getWidth() > maxWidth) {
            int height = Math.max(1, Math.round((float) bitmap.getHeight() * maxWidth / bitmap.getWidth()));
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight(), bytesPerRow = (w + 7) / 8;
        int[] gray = new int[w * h];
        bitmap.getPixels(gray, 0, w, 0, 0, w, h);
        for (int i = 0; i < gray.length; i++) {
            int p = gray[i];
            int luminance = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
            gray[i] = 255 - Color.alpha(p) * (255 - luminance) / 255; // transparent is white paper
        }
        byte[] raster = new byte[8 + bytesPerRow * h];
        byte[] header = {0x1D, 0x76, 0x30, 0x00, (byte) bytesPerRow, (byte) (bytesPerRow >> 8), (byte) h, (byte) (h >> 8)};
        System.arraycopy(header, 0, raster, 0, 8);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x, value = gray[i], error = value < 128 ? value : value - 255;
                if (value < 128) raster[8 + y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                if (!gradient) continue;
                if (x + 1 < w) gray[i + 1] += error * 7 / 16;
                if (y + 1 < h) {
                    if (x > 0) gray[i + w - 1] += error * 3 / 16;
                    gray[i + w] += error * 5 / 16;
                    if (x + 1 < w) gray[i + w + 1] += error / 16;
                }
            }
        }
        StringBuilder hex = new StringBuilder(raster.length * 2);
        for (byte b : raster) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
