/*
 * Tests MberInquiryActivity, which looks up a bill from the "result" extra, a scan result or the
 * typed code. It shows the bill's fields, routes it and a range of piece labels to
 * BluetoothPrintActivity, and disables printing for bills it cannot print. One test runs the full
 * print path: it pairs a device through BluetoothDeviceList, waits for BluetoothPrinterConnector
 * to connect, and reads back the commands recorded on the printer. Other tests cover unknown,
 * empty and unprintable codes, the print-range checks and the data-bound result layout.
 */
package cn.com.elmelor.kdy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.TestSupport;
import cn.com.elmelor.kdy.bean.DhcxBean;
import cn.com.elmelor.kdy.databinding.BillResultFragment;
import cn.com.elmelor.kdy.db.BillInfo;
import cn.com.elmelor.kdy.db.DbUtilsHelper;
import cn.com.elmelor.kdy.db.LuDanInfo;
import cn.com.elmelor.kdy.task.bluetooth.BluetoothDeviceList;
import cn.com.elmelor.kdy.task.bluetooth.BluetoothPrinterConnector;
import cn.com.elmelor.kdy.ui.view.input.CustomEditText;

import com.printer.sdk.c_2;

@RunWith(RobolectricTestRunner.class)
public class MberInquiryActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestSupport.signIn();
        // Bluetooth calls in the print path check this permission, so it is granted before any
        // test runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
    }

    private MberInquiryActivity lookUp(String billCode) {
        MberInquiryActivity activity = Robolectric.buildActivity(MberInquiryActivity.class,
                new Intent(context, MberInquiryActivity.class).putExtra("result", billCode)).setup().get();
        // Waits for either outcome: a toast means the lookup failed, and a filled end-of-range
        // field means it succeeded.
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null || !text(activity, R.id.id_mberInquiry_numberb_et).isEmpty());
        return activity;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void looksUpBillAndPrintsItsLabelsOnPairedPrinter() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // One bonded, named device is set up so the device list has exactly one row to pick.
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("LP-80");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // The connection flag is static and outlives a test, so it is reset before the wait on it
        // below.
        BluetoothPrinterConnector.connected = false;

        MberInquiryActivity activity = lookUp("300000000001");
        assertEquals("300000000001", text(activity, R.id.id_mberInquiry_billcode));
        assertEquals("南京分拨中心", text(activity, R.id.id_mberInquiry_destinationcenter));
        assertEquals("120.00", text(activity, R.id.id_mberInquiry_goodspayment));
        assertEquals(23, ((ListView) activity.findViewById(R.id.id_mberInquiry_lv)).getAdapter().getCount());
        // The range defaults to the first through the last piece; this bill has 2.
        assertEquals("1", text(activity, R.id.id_mberInquiry_numbera_et));
        assertEquals("2", text(activity, R.id.id_mberInquiry_numberb_et));
        // The lookup also saves the bill locally as BillInfo of type "01".
        assertEquals("01", DbUtilsHelper.getDbUtils(context).findAll(BillInfo.class).get(0).getType());

        activity.findViewById(R.id.id_mberInquiry_print_bt).performClick();
        Intent printIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", printIntent.getStringExtra("index"));
        // Printing saves a LuDanInfo whose sub codes are ';'-separated with a leading and a
        // trailing ';'.
        assertEquals(";300000000001001;300000000001002;", DbUtilsHelper.getDbUtils(context).findAll(LuDanInfo.class).get(0).getBillCodeSub());

        BluetoothPrintActivity print = Robolectric.buildActivity(BluetoothPrintActivity.class, printIntent).setup().get();
        // The print screen asks for a device by starting the list for a result. The test picks row
        // 0 and passes the result back, and the connection then completes asynchronously.
        ShadowActivity.IntentForResult pick = shadowOf(print).getNextStartedActivityForResult();
        BluetoothDeviceList list = Robolectric.buildActivity(BluetoothDeviceList.class, pick.intent).setup().get();
        ListView devices = (ListView) shadowOf(list).getContentView();
        devices.performItemClick(null, 0, 0);
        shadowOf(print).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        TestSupport.waitUntil(() -> BluetoothPrinterConnector.connected);

        print.findViewById(R.id.bluetooth_print_print).performClick();
        c_2 printer = print.connector.getPrinter();
        // One "print" command is expected per label, so 2 means pieces 001 and 002 have both been
        // sent.
        TestSupport.waitUntil(() -> printer.commands.stream().filter(c -> c.startsWith("print ")).count() == 2);
        List<String> label = new ArrayList<String>();
        // Only the first label's commands are kept, up to its print command. Text commands are
        // reduced to their printed content and every other command to its name.
        for (String command : printer.commands.subList(0, printer.commands.indexOf("print Rotate_0 1"))) {
            // The limit of 9 keeps the spaces inside the content that follows the eighth field. A
            // trailing MM-dd HH:mm time is masked so the check does not depend on the clock.
            label.add(command.startsWith("text ") ? command.split(" ", 9)[8].replaceAll("\\d\\d-\\d\\d \\d\\d:\\d\\d$", "MM-dd HH:mm")
                    : command.split(" ")[0]);
        }
        assertEquals("[connect, page, 定日达,  南京分拨中心,  江苏南京, 收件人:张三, 收件电话:13800000001, 到付金额:0.00, "
                + "代收金额:120.00, 江苏省南京市鼓楼区湖南路1号, 派送, barcode, 300000000001 001, 件数:001/002, 寄件人:李四, "
                + "回单号:, 寄件电话:13800000002, 客户单号:, 货品名称:茶叶, 包装类型:纸箱, 寄件公司:西湖茶行, 已验视, 版本B17090109, "
                + "Y, 杭州西湖 zhangsan MM-dd HH:mm, rect, line, line, line, line, line, "
                + "line, line, line, line, line, line]", label.toString());
        assertTrue(printer.commands.contains("barcode 130 320 CODE128 3 150 Rotate_0 300000000001001"));
        // The second label has its own piece count, so each label carries its own sequence number.
        assertTrue(printer.commands.contains("text 270 485 Size_24 Rotate_0 0 0 0 件数:002/002"));
    }

    @Test
    public void unknownEmptyAndTraditionalBills() {
        MberInquiryActivity activity = lookUp("999999999999");
        assertEquals("当前输入订单还未录入,查询失败!", ShadowToast.getTextOfLatestToast());

        CustomEditText input = activity.findViewById(R.id.view_edittext_erweima);
        input.getImageView().performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // An empty scan result puts an error on the input field instead of starting a lookup.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", ""));
        assertEquals("订单号不允许为空", input.getEditText().getError().toString());

        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "300000000002"));
        // This bill is still shown, with a dispatch mode of 自提, but its type blocks printing, so
        // the print button is disabled.
        TestSupport.waitUntil(() -> "该单号类型为传统子单,无法打印".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("自提", text(activity, R.id.id_mberInquiry_dispatchmode));
        assertFalse(activity.findViewById(R.id.id_mberInquiry_print_bt).isEnabled());
    }

    @Test
    public void typedCodeIsCheckedLookedUpAndItsPrintRangeChecked() {
        MberInquiryActivity activity = Robolectric.buildActivity(MberInquiryActivity.class).setup().get();
        CustomEditText input = activity.findViewById(R.id.view_edittext_erweima);
        // 11 digits, one short of the 12 used elsewhere, so the format check rejects it before any
        // request.
        input.setText("30000000003");
        activity.findViewById(R.id.id_mberInquiry_inquiry).performClick();
        assertEquals("请输入正确的单号", ShadowToast.getTextOfLatestToast());
        input.setText("300000000003");
        activity.findViewById(R.id.id_mberInquiry_inquiry).performClick();
        TestSupport.waitUntil(() -> "3".equals(text(activity, R.id.id_mberInquiry_numberb_et)));
        // Each row holds a start, an end and the expected toast, checked against a total of 3
        // pieces. The order follows the activity's checks: empty start, empty end, start below 1,
        // start above end, end above total.
        String[][] cases = {{"", "3", "起始订单数不能为空"}, {"1", "", "末尾订单数不能为空"}, {"0", "3", "起始订单数不能小于1"},
                {"3", "2", "起始订单数不能大于末尾订单数"}, {"1", "4", "末尾订单数不能大于总订单数"}};
        for (String[] c : cases) {
            ((EditText) activity.findViewById(R.id.id_mberInquiry_numbera_et)).setText(c[0]);
            ((EditText) activity.findViewById(R.id.id_mberInquiry_numberb_et)).setText(c[1]);
            activity.findViewById(R.id.id_mberInquiry_print_bt).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No case got past validation, so no print activity was started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void boundViewsFollowTheirOwnProperty() {
        // The binding class is inflated on its own, without an activity, so only data binding is
        // exercised.
        BillResultFragment binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_nactivitymber_inquiry, null, false);
        TextView pieces = binding.getRoot().findViewById(R.id.id_mberInquiry_piecenumber);
        TextView date = binding.getRoot().findViewById(R.id.id_mberInquiry_registerdate);
        TextView site = binding.getRoot().findViewById(R.id.id_mberInquiry_registersite);
        DhcxBean bean = new DhcxBean();
        bean.setRegisterSite("杭州西湖");
        binding.showBill(bean);
        binding.executePendingBindings();
        // The site view is cleared by hand after the first bind. Later changes to the piece count
        // and date update only their own views, so the cleared site stays empty.
        site.setText("");
        bean.setPieceNumber("5");
        bean.setRegisterDate("2024-06-01 08:00:00");
        binding.executePendingBindings();
        assertEquals("5", pieces.getText().toString());
        assertEquals("2024-06-01 08:00:00", date.getText().toString());
        assertEquals("", site.getText().toString());
    }
}
