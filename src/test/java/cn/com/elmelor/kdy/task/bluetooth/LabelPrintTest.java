/*
 * Checks label printing for bills: the text each label draws and where, how PrintTaskManager
 * splits a sub code string into one label per piece and which printer it sends them to, the
 * release of a connector's receiver, and the confirm dialog that opens the print screen. Each test
 * signs in and grants BLUETOOTH_CONNECT first. Label contents are compared as "x y text" strings
 * taken from the commands list of the object c_2.a(null, null) returns, or from
 * HPRTPrinterHelper.commands.
 */
package cn.com.elmelor.kdy.task.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import HPRTAndroidSDKA300.HPRTPrinterHelper;
import cn.com.elmelor.kdy.TestSupport;
import cn.com.elmelor.kdy.db.LuDanInfo;
import cn.com.elmelor.kdy.ui.activity.BluetoothPrintActivity;

import com.duoduo.lib.util.SpUtils;
import com.printer.sdk.c_2;

@RunWith(RobolectricTestRunner.class)
public class LabelPrintTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestSupport.signIn();
        // Granted in setUp so the Bluetooth calls under test run with the permission in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
    }

    private LuDanInfo bill(String billCode, String count, String address, String status) {
        LuDanInfo info = new LuDanInfo();
        info.setBillCode(billCode);
        info.setCount(count);
        info.setReceiverAddress(address);
        info.setJsonStatus(status);
        info.setScanSite("杭州西湖");
        // Every bill gets the same scan site and operation time.
        info.setOptTime("2024-05-06 10:20:00");
        return info;
    }

    /** The text drawn at x, y of each text command, as "x y text". */
    private List<String> texts(c_2 printer) {
        List<String> texts = new ArrayList<String>();
        for (String command : printer.commands) {
            // A limit of 9 parts keeps any spaces of the drawn text in the last part; parts 1 and
            // 2 are x and y.
            String[] parts = command.split(" ", 9);
            if (parts[0].equals("text")) {
                texts.add(parts[1] + " " + parts[2] + " " + parts[8]);
            }
        }
        return texts;
    }

    /** Whether the label of the bill and sub number has all the texts ("x y text"). */
    private boolean label(LuDanInfo info, String subNum, String... texts) {
        // The sub code passed in is the bill code followed by subNum.
        c_2 printer = c_2.a(null, null);
        new LabelPrinter().printLabel(printer, subNum, info.getBillCode() + subNum, info, context);
        // Only inclusion is checked, so any other texts on the label are ignored.
        return texts(printer).containsAll(Arrays.asList(texts));
    }

    @Test
    public void labelPadsCountsAndSerialsWrapsAddressAndMarksStatus() {
        // An 18-character address fills exactly one line, as the cases below show.
        String a18 = "浙江省杭州市西湖区文三路一二三四五六";
        // Count and serial are padded to three digits, so count "7" with sub "5" gives 005/007;
        // status "1" gives Y.
        assertTrue(label(bill("300000000001", "7", a18, "1"), "5",
                "270 485 件数:005/007", "35 485 300000000001 005", "5 255 " + a18, "170 683 Y"));
        // A bill code ending in -4 takes 4 as the serial instead of subNum 12; two extra
        // characters wrap to a second line at y 286, and status "9" gives P.
        assertTrue(label(bill("300000000001-4", "12", a18 + "七八", "9"), "12",
                "270 485 件数:004/012", "35 485 300000000001-4 004", "5 255 " + a18, "5 286 七八", "170 683 P"));
        // A four-digit count stays unpadded; a 36-character address takes two full lines at y 255
        // and 280, and status "3" gives N.
        assertTrue(label(bill("300000000001", "1234", a18 + a18, "3"), "100",
                "270 485 件数:100/1234", "5 255 " + a18, "5 280 " + a18, "170 683 N"));
        // Past 36 characters the second line is cut and ends in "**"; subNum "01" becomes 001, and
        // status "8" also gives N.
        assertTrue(label(bill("300000000001", "2", a18 + a18 + "七八", "8"), "01",
                "270 485 件数:001/002", "5 280 " + a18 + "**", "170 683 N"));
        // A null address still draws an empty text at the first address position.
        assertTrue(label(bill("300000000001", "1", null, "1"), "1", "270 485 件数:001/001", "5 255 "));
    }

    @Test
    public void eachConnectorReleasesItsOwnReceiver() {
        // Both connectors are built before either one disconnects, so each has its own aclReceiver
        // at the same time.
        BluetoothPrinterConnector first = new BluetoothPrinterConnector(context, null);
        BluetoothPrinterConnector second = new BluetoothPrinterConnector(context, null);
        first.disconnect();
        second.disconnect();
        // Only the second receiver is checked: if first.disconnect had released the second's
        // receiver instead of its own, second.disconnect would leave the second's receiver
        // registered.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver == second.aclReceiver));
    }

    @Test
    public void printTaskManagerSplitsSubCodes() {
        c_2 printer = c_2.a(null, null);
        PrintTaskManager manager = PrintTaskManager.getInstance();
        manager.setPrinter(printer);
        LuDanInfo info = bill("300000000001", "3", "江苏省南京市", "1");
        // Empty parts between semicolons are skipped, so this gives two labels, with serials 002
        // from the -2 suffix and 003 from the last three digits.
        info.setBillCodeSub(";300000000001-2;;300000000001003;");
        manager.printLabel(context, info);
        // Each label sends one command starting with "print ", so counting them shows when both
        // labels are done.
        TestSupport.waitUntil(() -> printer.commands.stream().filter(c -> c.startsWith("print ")).count() == 2);
        assertTrue(texts(printer).containsAll(Arrays.asList("270 485 件数:002/003", "270 485 件数:003/003")));

        // With these two flags set and the indexed printLabel, a part that does not end in a
        // serial, such as "x", is printed as 000.
        SpUtils.put(context, "sutengludanprint", true);
        SpUtils.put(context, "isSt", true);
        c_2 stPrinter = c_2.a(null, null);
        manager.setPrinter(stPrinter);
        info.setBillCodeSub("x;300000000001001;");
        manager.printLabel(context, info, 0);
        TestSupport.waitUntil(() -> stPrinter.commands.stream().filter(c -> c.startsWith("print ")).count() == 2);
        assertTrue(texts(stPrinter).containsAll(Arrays.asList("270 485 件数:000/003", "270 485 件数:001/003")));

        // This sub code string prints no label and ends with the reconnect toast instead.
        info.setBillCodeSub("3000;");
        manager.printLabel(context, info, 1);
        assertEquals("打印错误,请尝试重新连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hprtPrinterGetsTheSameLabelThroughItsPort() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Naming the remote device and storing its address under KEY_DEVICE_ADDRESS sends the
        // label through HPRTPrinterHelper instead of a printer set on the manager.
        shadowOf(adapter.getRemoteDevice("00:11:22:33:44:66")).setName("HPRT HM-A300");
        SpUtils.put(context, BluetoothDeviceList.KEY_DEVICE_ADDRESS, "00:11:22:33:44:66");
        // The command list is static, so it is cleared to drop commands from earlier tests.
        HPRTPrinterHelper.commands.clear();
        LuDanInfo info = bill("300000000001", "2", "江苏省南京市", "9");
        info.setBillCodeSub(";300000000001002;");
        PrintTaskManager.getInstance().printLabel(context, info);
        TestSupport.waitUntil(() -> HPRTPrinterHelper.commands.contains("Print"));
        // The label is the same but the coordinates differ: the count text sits at y 475 here, and
        // the barcode carries the full sub code.
        assertTrue(HPRTPrinterHelper.commands.containsAll(Arrays.asList("Text 270 475 24 false 件数:002/002",
                "Barcode 130 320 150 300000000001002", "Text 170 683 24 true P")));
    }

    @Test
    public void confirmDialogOpensThePrintScreen() {
        SpUtils.put(context, "sutengludanprint", true);
        SpUtils.put(context, "isSt", true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The AppCompat AlertDialog needs an AppCompat theme on its activity.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        LuDanInfo info = bill("300000000001", "2", "江苏省南京市", "1");
        info.setBillCodeSub(";300000000001001;300000000001002;");
        PrintConfirmDialog.showPrintConfirm(activity, info, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BluetoothPrintActivity.class.getName(), intent.getComponent().getClassName());
        // index is passed as the string extra "0", and the whole bill is passed as a Serializable.
        assertEquals("0", intent.getStringExtra("index"));
        assertEquals(info.getBillCodeSub(), ((LuDanInfo) intent.getSerializableExtra("ludan")).getBillCodeSub());
        // Confirming also sets RESULT_OK on the calling activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
