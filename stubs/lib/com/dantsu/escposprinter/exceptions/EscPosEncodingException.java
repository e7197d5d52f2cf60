// Stand-in for the ESC/POS printer library's exception of the same name.
package com.dantsu.escposprinter.exceptions;

public class EscPosEncodingException extends Exception {
    public EscPosEncodingException(String message) {
        super(message);
    }
}
