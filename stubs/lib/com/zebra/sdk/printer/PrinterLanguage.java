// Stand-in for the Zebra SDK's printer languages (the app asks for CPCL only).
package com.zebra.sdk.printer;

public enum PrinterLanguage {
    CPCL
}
