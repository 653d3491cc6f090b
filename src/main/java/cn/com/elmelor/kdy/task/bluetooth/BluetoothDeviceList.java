/*
 * Builds a ListView in code from the default adapter's bonded devices. It keeps the devices in a
 * list ordered like the shown names, so a tapped position picks its device. The tap saves that
 * device's address through SpUtils, returns it as the result and closes the screen.
 */
package cn.com.elmelor.kdy.task.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.duoduo.lib.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired Bluetooth devices; the one picked is stored as the printer and returned with
 * RESULT_OK in EXTRA_DEVICE_ADDRESS.
 */
public class BluetoothDeviceList extends Activity implements AdapterView.OnItemClickListener {

    public static final String EXTRA_DEVICE_ADDRESS = "device_address";
    /** SpUtils key of the chosen printer's address. */
    public static final String KEY_DEVICE_ADDRESS = "printer_address";

    /**
     * Shares its index with the adapter's rows; onItemClick relies on that to map a position to a
     * device.
     */
    private List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<String>();
        // Only devices already paired are listed; no discovery is started here.
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            devices.add(device);
            // Each row shows the name on one line and the address on the next.
            names.add(device.getName() + "\n" + device.getAddress());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String address = devices.get(position).getAddress();
        SpUtils.put(this, KEY_DEVICE_ADDRESS, address);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_DEVICE_ADDRESS, address));
        finish();
    }
}
