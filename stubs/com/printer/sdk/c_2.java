// Stand-in for the label printer SDK: no device; keeps each call it gets in order, so a run can read the label printed.
package com.printer.sdk;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c_2 {

    /**
     * One readable entry per call, in order, the text or data last:
     * "connect address", "disconnect", "page paper width height",
     * "text x y size rotate bold arg7 arg8 text", "barcode x y type width height rotate data",
     * "rect lineWidth x0 y0 x1 y1", "line lineWidth x0 y0 x1 y1 flag", "print rotate copies".
     */
    public final List<String> commands = new CopyOnWriteArrayList<String>();

    private final BluetoothDevice device;

    private c_2(BluetoothDevice device) {
        this.device = device;
    }

    /** A printer for the device; the handler gets no messages here. */
    public static c_2 a(BluetoothDevice device, Handler handler) {
        return new c_2(device);
    }

    /** Connects: true when there is a device. */
    public boolean a() {
        commands.add("connect " + (device == null ? null : device.getAddress()));
        return device != null;
    }

    /** Disconnects. */
    public void b() {
        commands.add("disconnect");
    }

    /** Starts a page. */
    public void a(PrinterConstants.LablePaperType paperType, int width, int height) {
        commands.add("page " + paperType + " " + width + " " + height);
    }

    /** Draws text. */
    public void a(int x, int y, String text, PrinterConstants.LableFontSize size, PrinterConstants.PRotate rotate, int bold, int arg7, int arg8) {
        commands.add("text " + x + " " + y + " " + size + " " + rotate + " " + bold + " " + arg7 + " " + arg8 + " " + text);
    }

    /** Draws a barcode. */
    public void a(int x, int y, String data, PrinterConstants.PBarcodeType type, int width, int height, PrinterConstants.PRotate rotate) {
        commands.add("barcode " + x + " " + y + " " + type + " " + width + " " + height + " " + rotate + " " + data);
    }

    /** Draws a rectangle. */
    public void a(int lineWidth, int x0, int y0, int x1, int y1) {
        commands.add("rect " + lineWidth + " " + x0 + " " + y0 + " " + x1 + " " + y1);
    }

    /** Draws a line. */
    public void a(int lineWidth, int x0, int y0, int x1, int y1, boolean flag) {
        commands.add("line " + lineWidth + " " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + flag);
    }

    /** Prints the page. */
    public void a(PrinterConstants.PRotate rotate, int copies) {
        commands.add("print " + rotate + " " + copies);
    }
}
