// Stand-in for the ESC/POS printer library's exception of the same name.
package com.dantsu.escposprinter.exceptions;

public class EscPosBarcodeException extends Exception {
    public EscPosBarcodeException(String message) {
        super(message);
    }
}
