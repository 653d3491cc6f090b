// Stand-in for the HPRT printer SDK: no device; keeps each call in order in a public list.
package HPRTAndroidSDKA300;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HPRTPrinterHelper {

    public static final String PRINT_NAME_A300 = "A300";

    /** Each call, one readable entry each, e.g. "PortOpen Bluetooth,00:11:22:33:44:55". */
    public static final List<String> commands = new CopyOnWriteArrayList<String>();

    public HPRTPrinterHelper(Context context, String printerName) {
        commands.add("init " + printerName);
    }

    /**
     * Opens "Bluetooth,address": 0 when the address is a valid Bluetooth address,
     * otherwise -1.
     */
    public static int PortOpen(String portSetting) {
        commands.add("PortOpen " + portSetting);
        String[] parts = portSetting.split(",", 2);
        // Succeeds for any well-formed "Bluetooth,address" without connecting to anything, so 0
        // here says nothing about a printer being reachable, unlike the SDK, which opens a real
        // port.
        boolean ok = parts.length == 2 && "Bluetooth".equals(parts[0]) && BluetoothAdapter.checkBluetoothAddress(parts[1]);
        return ok ? 0 : -1;
    }

    public static void PortClose() {
        commands.add("PortClose");
    }

    /** Starts a label page of width x height dots. */
    public static void PageSize(int width, int height) {
        commands.add("PageSize " + width + " " + height);
    }

    public static void Text(int x, int y, int size, boolean bold, String text) {
        commands.add("Text " + x + " " + y + " " + size + " " + bold + " " + text);
    }

    /** A CODE128 barcode. */
    public static void Barcode(int x, int y, int height, String data) {
        commands.add("Barcode " + x + " " + y + " " + height + " " + data);
    }

    public static void Line(int x0, int y0, int x1, int y1) {
        commands.add("Line " + x0 + " " + y0 + " " + x1 + " " + y1);
    }

    public static void Box(int x0, int y0, int x1, int y1) {
        commands.add("Box " + x0 + " " + y0 + " " + x1 + " " + y1);
    }

    /** Prints the page. */
    public static void Print() {
        commands.add("Print");
    }
}
