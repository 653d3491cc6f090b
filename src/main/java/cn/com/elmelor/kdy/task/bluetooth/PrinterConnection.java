/*
 * Declares the connector lifecycle: request Bluetooth or a device choice, connect, handle the
 * chosen device, and disconnect while unregistering broadcasts.
 */
package cn.com.elmelor.kdy.task.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public interface PrinterConnection {
  /**
   * 蓝牙未开启时请求开启，否则打开设备列表
   */
  public void requestBluetooth();

  /**
   * 连接打印机
   */
  public void connect(Context context, Handler handler);

  /**
   * 处理选择设备的结果并连接
   */
  public void onDeviceResult(Intent data);

  /**
   * 断开打印机并注销广播
   */
  public void disconnect();
}
