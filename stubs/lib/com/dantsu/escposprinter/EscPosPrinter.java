// Stand-in for the ESC/POS printer library's printer: turns the formatted text the app writes
// ([L]/[C]/[R] columns, <b>, <u>, <font size>, <img>, <barcode>, <qrcode>) into ESC/POS commands and
// sends them to its connection. It connects when it is made; a null connection prints nothing.
package com.dantsu.escposprinter;

import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.exceptions.EscPosBarcodeException;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;
import com.dantsu.escposprinter.exceptions.EscPosEncodingException;
import com.dantsu.escposprinter.exceptions.EscPosParserException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EscPosPrinter {
    private static final int ESC = 0x1B, GS = 0x1D, LF = 0x0A;
    private static final Pattern COLUMN = Pattern.compile("\\[([LCR])]");
    private static final Pattern TAG = Pattern.compile("<(/?)(\\w+)([^>]*)>");
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)='([^']*)'");

    private DeviceConnection connection;
    private final int dpi;
    private final int widthPx;
    private final int charsPerLine;
    private final EscPosCharsetEncoding encoding;
    private Charset charset;

    public EscPosPrinter(DeviceConnection connection, int dpi, float widthMM, int charsPerLine)
            throws EscPosConnectionException {
        this(connection, dpi, widthMM, charsPerLine, new EscPosCharsetEncoding("windows-1252", 16));
    }

    public EscPosPrinter(DeviceConnection connection, int dpi, float widthMM, int charsPerLine,
                         EscPosCharsetEncoding encoding) throws EscPosConnectionException {
        if (connection != null) connection.connect();
        this.connection = connection;
        this.dpi = dpi;
        this.widthPx = Math.round(widthMM * dpi / 25.4f);
        this.charsPerLine = charsPerLine;
        this.encoding = encoding;
    }

    public int getPrinterWidthPx() {
        return widthPx;
    }

    public EscPosPrinter printFormattedText(String text) throws EscPosConnectionException,
            EscPosParserException, EscPosEncodingException, EscPosBarcodeException {
        // The library's printFormattedText feeds 20 mm of paper after the text by default; this
        // stub adds no feed at all.
        return print(text, false);
    }

    public EscPosPrinter printFormattedTextAndCut(String text) throws EscPosConnectionException,
            EscPosParserException, EscPosEncodingException, EscPosBarcodeException {
        return print(text, true);
    }

    public EscPosPrinter disconnectPrinter() {
        if (connection != null) connection.disconnect();
        connection = null;
        return this;
    }

    private EscPosPrinter print(String text, boolean cut) throws EscPosConnectionException,
            EscPosParserException, EscPosEncodingException, EscPosBarcodeException {
        if (connection == null) return this;
        try {
            charset = Charset.forName(encoding.getName());
        } catch (IllegalArgumentException e) {
            throw new EscPosEncodingException("Unsupported charset " + encoding.getName());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put(out, ESC, '@');
        out.write(encoding.getCommand(), 0, 3);
        for (String line : text.split("\n")) printLine(out, line);
        if (cut) put(out, ESC, 'd', 4, GS, 'V', 1);
        connection.write(out.toByteArray());
        connection.send();
        return this;
    }

    /** One line: its first column sets the alignment (none keeps the last), later [C]/[R] columns get the spare width before them. */
    private void printLine(ByteArrayOutputStream out, String line)
            throws EscPosParserException, EscPosBarcodeException {
        List<Character> aligns = new ArrayList<>();
        List<String> columns = new ArrayList<>();
        Matcher m = COLUMN.matcher(line);
        int start = 0;
        char align = 0;
        while (m.find()) {
            if (m.start() > start || align != 0) {
                aligns.add(align);
                columns.add(line.substring(start, m.start()));
            }
            align = m.group(1).charAt(0);
            start = m.end();
        }
        aligns.add(align);
        columns.add(line.substring(start));

        if (aligns.get(0) != 0) put(out, ESC, 'a', "LCR".indexOf(aligns.get(0)));
        // Unlike the library, which splits charsPerLine evenly between a line's columns and pads
        // the text within each column, this stub puts all the spare width into one gap, before the
        // first later [C] or [R] column.
        int spare = charsPerLine;
        for (String column : columns) spare -= TAG.matcher(column).replaceAll("").length();
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0 && aligns.get(i) != 'L') {
                for (int s = Math.max(1, spare); s > 0; s--) out.write(' ');
                spare = 0;
            }
            printColumn(out, columns.get(i));
        }
        out.write(LF);
    }

    private void printColumn(ByteArrayOutputStream out, String text)
            throws EscPosParserException, EscPosBarcodeException {
        Matcher tag = TAG.matcher(text);
        int pos = 0;
        while (tag.find(pos)) {
            writeText(out, text.substring(pos, tag.start()));
            boolean close = !tag.group(1).isEmpty();
            String name = tag.group(2).toLowerCase();
            Map<String, String> attributes = new HashMap<>();
            Matcher a = ATTRIBUTE.matcher(tag.group(3));
            while (a.find()) attributes.put(a.group(1), a.group(2));
            pos = tag.end();
            switch (name) {
                case "b":
                    put(out, ESC, 'E', close ? 0 : 1);
                    break;
                case "u":
                    put(out, ESC, '-', close ? 0 : 1);
                    break;
                case "font":
                    put(out, GS, '!', close ? 0 : fontSize(attributes.get("size")));
                    break;
                case "img":
                case "barcode":
                case "qrcode":
                    int end = text.indexOf("</" + name + ">", pos);
                    if (close || end < 0) throw new EscPosParserException("Unclosed <" + name + "> tag");
                    String content = text.substring(pos, end);
                    pos = end + name.length() + 3;
                    if (name.equals("img")) {
                        byte[] image = hexToBytes(content);
                        out.write(image, 0, image.length);
                    } else if (name.equals("barcode")) {
                        barcode(out, attributes, content);
                    } else {
                        qrCode(out, attributes, content);
                    }
                    break;
                default:
                    throw new EscPosParserException("Unknown tag <" + name + ">");
            }
        }
        writeText(out, text.substring(pos));
    }

    private void writeText(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(charset);
        out.write(bytes, 0, bytes.length);
    }

    private static int fontSize(String size) {
        if ("big".equals(size)) return 0x11;
        if ("tall".equals(size)) return 0x01;
        if ("wide".equals(size)) return 0x10;
        return 0;
    }

    private int mmToDots(String mm, int defaultMm) {
        return Math.round((mm == null ? defaultMm : Float.parseFloat(mm)) * dpi / 25.4f);
    }

    private void barcode(ByteArrayOutputStream out, Map<String, String> attributes, String digits)
            throws EscPosBarcodeException {
        String type = attributes.get("type");
        // The library also prints ean8, upca, upce and 128 barcodes; this stub throws for every
        // type but ean13.
        if (type != null && !type.equals("ean13")) throw new EscPosBarcodeException("Unsupported barcode " + type);
        if (!digits.matches("\\d{12,13}")) throw new EscPosBarcodeException("EAN13 needs 12 or 13 digits");
        put(out, GS, 'h', Math.min(255, mmToDots(attributes.get("height"), 10)), GS, 'H', 2, GS, 'k', 67, digits.length());
        writeText(out, digits);
    }

    private void qrCode(ByteArrayOutputStream out, Map<String, String> attributes, String data) {
        byte[] bytes = data.getBytes(charset);
        int length = bytes.length + 3;
        int module = Math.max(1, Math.min(16, mmToDots(attributes.get("size"), 20) / 25));
        put(out, GS, '(', 'k', 3, 0, '1', 'C', module);                    // module size
        put(out, GS, '(', 'k', 3, 0, '1', 'E', '0');                       // error correction L
        put(out, GS, '(', 'k', length & 0xFF, length >> 8, '1', 'P', '0'); // store the data
        out.write(bytes, 0, bytes.length);
        put(out, GS, '(', 'k', 3, 0, '1', 'Q', '0');                       // print it
    }

    private static byte[] hexToBytes(String hex) throws EscPosParserException {
        if (!hex.matches("([0-9a-fA-F]{2})*")) throw new EscPosParserException("Invalid image data");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    private static void put(ByteArrayOutputStream out, int... bytes) {
        for (int b : bytes) out.write(b);
    }
}
