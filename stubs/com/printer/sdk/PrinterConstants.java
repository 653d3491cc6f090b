// Stand-in for the label printer SDK: the constants the label layout passes to c_2.
package com.printer.sdk;

public class PrinterConstants {

    public enum LableFontSize {
        Size_24, Size_48
    }

    public enum PRotate {
        Rotate_0
    }

    public enum LablePaperType {
        Size_80mm
    }

    public enum PBarcodeType {
        CODE128
    }
}
