// Stand-in for the ESC/POS printer library's charset: the Java charset the text is encoded with and
// the printer's code page number, selected with ESC t n.
package com.dantsu.escposprinter;

public class EscPosCharsetEncoding {
    private final String name;
    private final byte[] command;

    public EscPosCharsetEncoding(String charsetName, int escPosCharsetId) {
        name = charsetName;
        command = new byte[]{0x1B, 0x74, (byte) escPosCharsetId};
    }

    public String getName() {
        return name;
    }

    public byte[] getCommand() {
        return command;
    }
}
