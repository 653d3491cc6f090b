// Stand-in for the HPRT printer SDK: no device; keeps each call in order in a public list.
package HPRTAndroidSDKA300;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HPRTPrinterHelper {

    public static final String PRINT_NAME_A300 = "A300";

    /** Each call, one readable entry each, e.g. "PortOpen Bluetooth,00:11:22:33:44:55". */
    public static final List<String> commands = Collections.synchronizedList(new ArrayList<String>());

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
        boolean ok = parts.length == 2 && "Bluetooth".equals(parts[0]) && BluetoothAdapter.checkBluetoothAddress(parts[1]);
        return ok ? 0 : -1;
    }

    public static void PortClose() {
        commands.add("PortClose");
    }
}
