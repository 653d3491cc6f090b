/*
 * Drives one print session for a bill. initView reads the intent, builds a
 * BluetoothPrinterConnector bound to this activity's handler, and then either connects right away
 * or asks for Bluetooth, depending on the stored address. The results of the device list and of
 * the Bluetooth prompt come back through onActivityResult and move the connector's flow on. The
 * print button hands the connector's printer to the shared PrintTaskManager. onDestroy releases
 * the connection in the way that matches the printer type.
 */
package cn.com.elmelor.kdy.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.base.BaseActivity;
import cn.com.elmelor.kdy.db.LuDanInfo;
import cn.com.elmelor.kdy.task.bluetooth.BluetoothDeviceList;
import cn.com.elmelor.kdy.task.bluetooth.BluetoothPrinterConnector;
import cn.com.elmelor.kdy.task.bluetooth.PrintTaskManager;
import cn.com.elmelor.kdy.utils.PrinterTypeUtils;

import com.duoduo.lib.util.SpUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Prints the labels of the bill in the extra "ludan" on a Bluetooth printer: the printer chosen
 * before is connected at once, otherwise one is picked from the paired devices; print sends each
 * sub-code through PrintTaskManager. The extra "index" is the first piece's number, as text.
 */
public class BluetoothPrintActivity extends BaseActivity {

    @ViewInject(R.id.id_actionbar_theme1_title)
    private TextView titleText;
    @ViewInject(R.id.bluetooth_print_bill)
    private TextView billText;
    @ViewInject(R.id.bluetooth_print_device)
    private TextView deviceText;

    BluetoothPrinterConnector connector;
    private LuDanInfo ludan;
    private int index;

    // 103: the printer dropped; the HPRT port sends 0 when it opened and anything else when not.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 103) {
                showToast("打印机已断开");
            } else if (msg.what != 0) {
                showToast("打印机连接失败");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_print;
    }

    @Override
    public void initView() {
        titleText.setText("蓝牙打印");
        ludan = (LuDanInfo) getIntent().getSerializableExtra("ludan");
        String start = getIntent().getStringExtra("index");
        // A missing "index" extra becomes -1; a present one must be a decimal integer, or parseInt
        // throws NumberFormatException and initView stops.
        index = start == null ? -1 : Integer.parseInt(start);
        // The "ludan" extra is required: when it is absent, ludan is null and getBillCode throws
        // NullPointerException.
        billText.setText(ludan.getBillCode());
        connector = new BluetoothPrinterConnector(this, handler);
        // checkBluetoothAddress returns false for null and for anything but the upper-case
        // "XX:XX:XX:XX:XX:XX" form, so a missing or malformed stored address goes to
        // requestBluetooth instead.
        if (BluetoothAdapter.checkBluetoothAddress(SpUtils.getString(this, BluetoothDeviceList.KEY_DEVICE_ADDRESS))) {
            showDevice();
            connector.connect(this, handler);
        } else {
            connector.requestBluetooth();
        }
    }

    private void showDevice() {
        deviceText.setText("打印机:" + SpUtils.getString(this, BluetoothDeviceList.KEY_DEVICE_ADDRESS));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled device list or a refused Bluetooth prompt returns here and leaves the
        // connector as it was; nothing is retried.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 1 is the device list, 2 the prompt that turned Bluetooth on.
        if (requestCode == 1) {
            // The address shown is read from SpUtils, not from the returned data.
            showDevice();
            connector.onDeviceResult(data);
        } else if (requestCode == 2) {
            // The prompt returned RESULT_OK, so requestBluetooth runs again with Bluetooth now on.
            connector.requestBluetooth();
        }
    }

    @Override
    @OnClick({R.id.id_actionbar_theme1_break, R.id.bluetooth_print_choose, R.id.bluetooth_print_print})
    public void setViewOnClickListen(View v) {
        switch (v.getId()) {
            case R.id.id_actionbar_theme1_break:
                finish();
                break;
            case R.id.bluetooth_print_choose:
                connector.requestBluetooth();
                break;
            case R.id.bluetooth_print_print:
                // connected is a static flag on BluetoothPrinterConnector, and it is checked only
                // for printers other than HPRT; for an HPRT printer, printing goes ahead without
                // it.
                if (!PrinterTypeUtils.isHprtPrinter(this) && !BluetoothPrinterConnector.connected) {
                    showToast("请先连接打印机");
                    return;
                }
                PrintTaskManager manager = PrintTaskManager.getInstance();
                // setPrinter runs before printLabel on every press, so the shared manager always
                // prints with this activity's current connector printer.
                manager.setPrinter(connector.getPrinter());
                manager.printLabel(this, ludan, index);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The same isHprtPrinter split as the print button: closePort for HPRT printers,
        // disconnect for the others.
        if (PrinterTypeUtils.isHprtPrinter(this)) {
            connector.closePort();
        } else {
            connector.disconnect();
        }
        super.onDestroy();
    }
}
