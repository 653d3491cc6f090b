package cn.com.elmelor.kdy.ui.activity;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.base.BaseActivity;

/**
 * Prints the labels of the bill in the extra "ludan" on a Bluetooth printer.
 */
public class BluetoothPrintActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_print;
    }
}
