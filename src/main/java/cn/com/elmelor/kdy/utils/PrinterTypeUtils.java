/*
 * Decides, from the name of the saved Bluetooth device, whether the HPRT printer path applies.
 */
package cn.com.elmelor.kdy.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import cn.com.elmelor.kdy.task.bluetooth.BluetoothDeviceList;

import com.duoduo.lib.util.SpUtils;

/**
 * Which printer SDK serves the chosen printer.
 */
public class PrinterTypeUtils {

    /** True when the stored printer's Bluetooth name starts with "HPRT"; false when none is stored. */
    public static boolean isHprtPrinter(Context context) {
        String address = SpUtils.getString(context, BluetoothDeviceList.KEY_DEVICE_ADDRESS);
        // A null or malformed stored address fails checkBluetoothAddress, so the adapter is never
        // asked.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        String name = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).getName();
        // getName can be null while the device name is unknown; that counts as not HPRT.
        return name != null && name.startsWith("HPRT");
    }
}
