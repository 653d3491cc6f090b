/*
 * Connects to a Bluetooth printer along one of two paths, chosen by
 * PrinterTypeUtils.isHprtPrinter. On the HPRT path, openPort opens a port from an address string
 * and passes the result code to the handler. On the other path, bindDevice builds the printer from
 * the saved address, bonds the device if it is unpaired, and then runs the connection on
 * ConnectThread. requestBluetooth either asks to enable the adapter or opens the device list, and
 * onDeviceResult takes the chosen address and connects. aclReceiver, registered in the
 * constructor, tears down the matching connection on each ACL disconnect and then notifies the
 * handler.
 */
package cn.com.elmelor.kdy.task.bluetooth;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import cn.com.elmelor.kdy.utils.PrinterTypeUtils;

import com.duoduo.lib.util.SpUtils;
import com.lidroid.xutils.util.LogUtils;
import com.printer.sdk.c_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BluetoothPrinterConnector implements PrinterConnection {

  /**
   * Used as an Activity by requestBluetooth, so it must be an Activity when that method is called.
   */
  private Context context;
  private Handler handler;
  private c_2 printer;
  private String address;
  private BluetoothDevice device;
  private IntentFilter filter;
  private BluetoothAdapter bluetoothAdapter;

  /**
   * Whether this instance's aclReceiver is registered; it guards unregisterReceiver, which throws
   * IllegalArgumentException for a receiver that is not registered.
   */
  public boolean receiverRegistered;

  /**
   * Static, so it is shared by every instance; ConnectThread sets it from the printer's a()
   * result, disconnect clears it, and aclReceiver reads it.
   */
  public static boolean connected;

  public BluetoothPrinterConnector(Context context, Handler handler) {
    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    this.context = context;
    this.handler = handler;
    filter = new IntentFilter();
    filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
    //注册广播
    context.registerReceiver(aclReceiver, filter);
    receiverRegistered = true;
  }

  public void disconnect() {
    if (printer != null) {
      printer.b();
      printer = null;
      connected = false;
    }
    // Both steps are guarded, so a second call does nothing.
    if (receiverRegistered) {
      context.unregisterReceiver(aclReceiver);
      receiverRegistered = false;
    }
  }

  /** The label printer of the bound device; null before bindDevice and after disconnect. */
  public c_2 getPrinter() {
    return printer;
  }

  public void connect(Context context, Handler handler) {
    // Ignores both parameters and uses the context and handler given to the constructor.
    if (PrinterTypeUtils.isHprtPrinter(this.context)) {
      openPort();
    } else {
      bindDevice();
    }
  }

  public void onDeviceResult(Intent data) {
    // Only openPort reads this field; the non-HPRT path ignores it because bindDevice reads the
    // address saved under KEY_DEVICE_ADDRESS.
    address = data.getExtras().getString(BluetoothDeviceList.EXTRA_DEVICE_ADDRESS);
    if (PrinterTypeUtils.isHprtPrinter(context)) {
      openPort();
    } else {
      reconnect();
      LogUtils.i("SPRT  思普瑞特");
    }
  }
  public void closePort(){
    // Exceptions from PortClose are printed and swallowed, so the receiver is still unregistered.
    try {
      HPRTPrinterHelper.PortClose();
    } catch (Exception e) {
        e.printStackTrace();
    }
    if (receiverRegistered) {
      context.unregisterReceiver(aclReceiver);
      receiverRegistered = false;
    }
  }

  public void requestBluetooth() {
    Intent intent;
    // Request code 2 asks to enable the adapter and request code 1 opens the device list; the
    // Activity's result handling tells the two apart.
    if (!bluetoothAdapter.isEnabled()) {
      intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      ((Activity) context).startActivityForResult(intent, 2);
    } else {
      intent = new Intent(context, BluetoothDeviceList.class);
      ((Activity) context).startActivityForResult(intent, 1);
    }
  }

  public void reconnect() {
    bindDevice();
  }

  /**
   * 获取蓝牙连接状态的广播
   */
  public BroadcastReceiver aclReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
      if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {// 蓝牙断开
        if(PrinterTypeUtils.isHprtPrinter(BluetoothPrinterConnector.this.context)){
          closePort();
        }else{
          // Disconnects from other devices are ignored; teardown happens only when the bound
          // device drops while it is marked connected.
          if (device != null && printer != null && connected) {
            // 判断设备是否相同
            if (device.equals(BluetoothPrinterConnector.this.device)) {
              disconnect();
            }
          }
        }
        // Sent for every ACL disconnect, whatever the printer type or device.
        handler.obtainMessage(103).sendToTarget();
      }
    }
  };

  /**
   * 需要配对时发起配对，否则直接连接打印机
   */
  private void pairDevice(boolean needsBonding) {
    // With bonding, createBond is called through reflection and its result is discarded; the
    // connection then waits for bondReceiver to see BOND_BONDED.
    if (needsBonding) {
      IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
      context.registerReceiver(bondReceiver, filter);
      Method m;
      try {
        m = BluetoothDevice.class.getMethod("createBond");
        ((Boolean) m.invoke(device)).booleanValue();
      } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
          | InvocationTargetException e) {
          e.printStackTrace();
      }
    } else {
      new ConnectThread().start();
    }
  }

  /**
   * 获得配置蓝牙广播
   */
  private BroadcastReceiver bondReceiver = new BroadcastReceiver() {

    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
        BluetoothDevice bondDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Bond events for other devices are skipped, so the receiver stays registered until the
        // bound device settles.
        if (!device.equals(bondDevice)) {
          return;
        }
        switch (bondDevice.getBondState()) {
          // Bonding failed or was removed, so the receiver is dropped and no connection is
          // attempted.
          case BluetoothDevice.BOND_NONE:
            BluetoothPrinterConnector.this.context.unregisterReceiver(bondReceiver);
            break;
          case BluetoothDevice.BOND_BONDING:
            break;
          case BluetoothDevice.BOND_BONDED:
            // Bonded, so the receiver is dropped and the connection starts on a background thread.
            BluetoothPrinterConnector.this.context.unregisterReceiver(bondReceiver);
            if (printer != null) {
              new ConnectThread().start();
            }
            break;
        }
      }
    }
  };

  /**
   * Runs the printer's a() off the calling thread; if it throws, the message is logged and
   * connected keeps its old value.
   */
  private class ConnectThread extends Thread {

    public void run() {
      if (printer != null) {
        try {
          connected = printer.a();
        } catch (Exception e) {
          LogUtils.e(e.getMessage());
        }
      }
    }
  }

  private void bindDevice() {
    String devaddress = SpUtils.getString(context, BluetoothDeviceList.KEY_DEVICE_ADDRESS);
    // getRemoteDevice throws IllegalArgumentException for a malformed address, and this method
    // does not catch it.
    device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(devaddress);
    printer = c_2.a(device, handler);

    boolean needsBonding = false;
    // Only BOND_NONE starts bonding; a device that is still BOND_BONDING counts as not needing it
    // and connects directly.
    if (device.getBondState() == BluetoothDevice.BOND_NONE) {// 未配对
      IntentFilter filter = new IntentFilter();
      filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
      context.registerReceiver(bondReceiver, filter);
      needsBonding = true;
    }
    pairDevice(needsBonding);
  }
  /**
   * 连接打开端口
   */
  public void openPort(){
    try{
      // Falls back to the saved address when no device was chosen through onDeviceResult.
      address = (this.address == null) ? SpUtils.getString(context, BluetoothDeviceList.KEY_DEVICE_ADDRESS) : address;
      new HPRTPrinterHelper(context.getApplicationContext(),HPRTPrinterHelper.PRINT_NAME_A300);
      // For example, address 00:11:22:33:44:55 gives the port string
      // "Bluetooth,00:11:22:33:44:55".
      int iResultCode = HPRTPrinterHelper.PortOpen("Bluetooth" + "," + address);
      Message msgrst = new Message();
      // The raw result code becomes msg.what, so the handler must tell it apart from 103.
      msgrst.what = iResultCode;
      handler.sendMessage(msgrst);
    }catch( Exception e){
        e.printStackTrace();
    }

  }
}
