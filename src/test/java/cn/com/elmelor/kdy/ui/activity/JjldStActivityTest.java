/*
 * Drives the JjldStActivity waybill entry screen under Robolectric, signed in and online by
 * default. The first test fills a waybill: receiver suggestions fill the receiver fields, leaving
 * the address matches it to a site, and a choice activity's result is fed back. Scan codes posted
 * on EventBus become sub codes, and submitting saves LuDanInfo and BillInfo rows, offers printing
 * and uploads the bill. The offline test expects a notice and then closing. The last test fixes
 * one field at a time, so each submit shows the next validation message in the order the activity
 * checks them. Helpers read the newest message dialog, reach the EditText inside CustomEditText
 * fields and wait for asynchronous work with TestSupport.waitUntil.
 */
package cn.com.elmelor.kdy.ui.activity;

import static cn.com.elmelor.kdy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.TestSupport;
import cn.com.elmelor.kdy.contacts.ApiUrls;
import cn.com.elmelor.kdy.db.BillInfo;
import cn.com.elmelor.kdy.db.LuDanInfo;
import cn.com.elmelor.kdy.model.LuDanChoiceModel;
import cn.com.elmelor.kdy.task.ListCallback;
import cn.com.elmelor.kdy.ui.view.input.CustomEditText;
import cn.com.elmelor.kdy.utils.RequestParamsBuilder;
import cn.com.elmelor.kdy.utils.SiteDbHelper;
import cn.com.elmelor.kdy.utils.http.BillQueryRequest;

@RunWith(RobolectricTestRunner.class)
public class JjldStActivityTest {

    /**
     * Set by start() or built directly in a test. Every view helper below reads through it, so it
     * must be set before they are called.
     */
    private JjldStActivity activity;

    @Before
    public void setUp() {
        // Each test starts signed in and online. withoutNetworkTellsAndCloses turns the network
        // off again before it builds the activity.
        TestSupport.signIn();
        TestSupport.setNetwork(true);
    }

    /** The latest message dialog (loading dialogs left out). */
    static Dialog dialog() {
        // Searches from the most recently shown dialog backwards and skips ProgressDialog. A
        // loading dialog opened after a message therefore does not hide that message. Returns null
        // when only loading dialogs, or none, were shown.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (!(dialogs.get(i) instanceof ProgressDialog)) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    static String message() {
        // Returns null when there is no dialog, or when the dialog has no android.R.id.message
        // view.
        TextView text = dialog() == null ? null : (TextView) dialog().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    private CustomEditText custom(int id) {
        return activity.findViewById(id);
    }

    private TextView field(int id) {
        View view = activity.findViewById(id);
        // CustomEditText fields are read through their inner EditText and all other views are cast
        // to TextView, so one helper serves both kinds of id.
        return view instanceof CustomEditText ? ((CustomEditText) view).getEditText() : (TextView) view;
    }

    private void type(int id, String text) {
        field(id).setText(text);
    }

    private String text(int id) {
        return field(id).getText().toString();
    }

    private static ListView popupList() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns null unless the latest popup is on screen. Its content view is taken to be the
        // suggestion ListView.
        return popup != null && popup.isShowing() ? (ListView) popup.getContentView() : null;
    }

    /** Taps a dialog's button; the dialog hands the tap on through the main looper. */
    static void tap(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submitShows(String expected) {
        activity.findViewById(R.id.jjld_ludan_ld_complete).performClick();
        // The wait needs an exact match. Each step expects a different message, so the dialog left
        // over from the previous submit never satisfies it.
        waitUntil(() -> expected.equals(message()));
    }

    private void start() {
        activity = Robolectric.buildActivity(JjldStActivity.class).setup().get();
        // The activity opens with a message dialog containing "5000.0". Tests that call start()
        // begin with that dialog already shown.
        waitUntil(() -> message() != null && message().contains("5000.0"));
    }

    @Test
    public void entersChecksAndUploadsWaybill() throws Exception {
        // Site data is fetched and stored first, because the later address-to-site match looks
        // sites up in SiteDbHelper.
        RequestParamsBuilder.requestSiteInfo(RuntimeEnvironment.getApplication());
        waitUntil(() -> !new SiteDbHelper(RuntimeEnvironment.getApplication()).findSites("西湖").isEmpty());
        start();
        waitUntil(() -> "当前电子子单额度为:50".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.view_edittext_erweima, "666000000001");

        // a receiver picked from the customer suggestions fills name, phone, address and region
        type(R.id.id_jjld_ld_receiverName, "西湖");
        waitUntil(() -> popupList() != null);
        // Each suggestion row is the name and phone separated by a space. Clicking row 0 fills the
        // receiver fields and, asynchronously, the region.
        assertEquals("西湖茶行 13800000002", popupList().getAdapter().getItem(0));
        popupList().performItemClick(null, 0, 0);
        waitUntil(() -> text(R.id.id_Jjlr_ld_addressee_regioncounty).equals("浙江省杭州市西湖区"));
        assertEquals("西湖茶行/13800000002/浙江省杭州市西湖区文三路5号",
                text(R.id.id_jjld_ld_receiverName) + "/" + text(R.id.id_jjld_ld_receiverPhone) + "/" + text(R.id.id_Jjlr_ld_addressee_address));
        // leaving the address field matches it to a site
        custom(R.id.id_Jjlr_ld_addressee_address).getEditText().requestFocus();
        // Moving focus to the weight field takes it off the address field, and that focus loss
        // starts the site match.
        activity.findViewById(R.id.Jjlr_ld_weight).requestFocus();
        waitUntil(() -> text(R.id.id_Jjlr_ld_fenbodi).equals("杭州分拨中心"));
        assertEquals("杭州西湖", text(R.id.id_Jjlr_ld_mudidi));
        // the destination site's suggestions are the stored sites
        type(R.id.id_Jjlr_ld_mudidi, "西湖");
        waitUntil(() -> popupList() != null);
        popupList().performItemClick(null, 0, 0);
        waitUntil(() -> text(R.id.id_Jjlr_ld_fenbodi).equals("杭州分拨中心"));
        assertEquals("浙江杭州", text(R.id.id_Jjlr_ld_mdd));

        // a choice list's pick comes back checked
        activity.findViewById(R.id.id_jjludan_paisong).performClick();
        // The click starts ReduceLuDanChoice for a result. Robolectric does not link the two
        // activities, so the test builds the choice screen from the captured intent and passes its
        // result back by hand.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        ReduceLuDanChoice choice = Robolectric.buildActivity(ReduceLuDanChoice.class, pick.intent).setup().get();
        RecyclerView rows = choice.findViewById(R.id.id_reduce_ludan_choice_list);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();
        shadowOf(activity).receiveResult(pick.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        activity.findViewById(R.id.id_jjludan_paisong).performClick();
        // A second click sends the current list in the "parcelableLuDan" extra. Row 1 checked and
        // row 0 unchecked proves the returned pick was kept.
        ArrayList<LuDanChoiceModel> again = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableArrayListExtra("parcelableLuDan");
        assertTrue(again.get(1).isChecked() && !again.get(0).isChecked());

        // a continuous scan adds each new sub code once
        EventBus.getDefault().post("666000000001001");
        // The same code is posted twice but appears once in the remark field, each code on its own
        // line.
        EventBus.getDefault().post("666000000001001");
        assertEquals("666000000001001\n", text(R.id.id_hzpz_edt_remark));

        type(R.id.Jjlr_ld_amount, "2");
        type(R.id.Jjlr_ld_goodsvalue, "100");
        type(R.id.Jjlr_ld_weight, "2");
        type(R.id.id_jjld_volum_weight, "2");
        type(R.id.id_collection_moeny, "100");
        type(R.id.Jjlr_ld_arrival_payment, "20");
        activity.findViewById(R.id.jjld_ludan_ld_complete).performClick();
        waitUntil(() -> "是否执行打印?".equals(message()));
        assertEquals("录单成功", ShadowToast.getTextOfLatestToast());
        LuDanInfo saved = activity.dbUtils.findAll(LuDanInfo.class).get(0);
        // The three getters are joined into one string. With an amount of 2, both sub codes are
        // stored ';'-separated: the scanned 001 and also 002. The upload flag is 1.
        assertEquals("666000000001;666000000001001;666000000001002;1", saved.getBillCode() + saved.getBillCodeSub() + saved.getIsupload());
        BillInfo receiver = activity.dbUtils.findAll(BillInfo.class).get(0);
        // The receiver is saved as a BillInfo of type "06" whose id is name#phone.
        assertEquals("06 西湖茶行#13800000002", receiver.getType() + " " + receiver.getId());
        // Earlier started activities, such as the choice screen, are cleared so that the next
        // started activity read below is the print screen.
        shadowOf(activity).clearNextStartedActivities();

        tap(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent print = shadowOf(activity).getNextStartedActivity();
        assertEquals(BluetoothPrintActivity.class.getName(), print.getComponent().getClassName());
        assertEquals(saved.getId(), ((LuDanInfo) print.getSerializableExtra("ludan")).getId());
        // Accepting print passes the saved LuDanInfo, under the "ludan" extra, to
        // BluetoothPrintActivity and finishes this screen.
        assertTrue(activity.isFinishing());

        final String[] found = new String[1];
        // Reads the bill back from the server to prove the upload happened. The one-element array
        // lets the anonymous callback hand its result out to the waiting test.
        new BillQueryRequest(activity, null).post(ApiUrls.bridgeDisposeUrl, RequestParamsBuilder.create().add("billCode", "666000000001")
                .conversionParams2("k8searchBill"), new ListCallback() {
            @Override
            public void onSuccess(String data) {
                found[0] = data;
            }
        });
        waitUntil(() -> found[0] != null);
        assertTrue(found[0].contains("\"acceptMan\":\"西湖茶行\""));
        // The response body is the assertion message, so a failure shows what came back.
        assertTrue(found[0], found[0].contains("\"jsonstatus\":\"1\""));
    }

    @Test
    public void withoutNetworkTellsAndCloses() {
        TestSupport.setNetwork(false);
        activity = Robolectric.buildActivity(JjldStActivity.class).setup().get();
        // With no network the message dialog is already shown when setup() returns, without any
        // waiting.
        assertEquals("网络未连接，请检查网络设置", message());
        tap(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void submitChecksInOrder() {
        start();
        submitShows("单号不能为空");
        type(R.id.view_edittext_erweima, "12345");
        // A 5-digit code fails the format check that "666000000002" passes.
        submitShows("请输入正确的单号");
        type(R.id.view_edittext_erweima, "666000000002");
        submitShows("收件地址不能为空");
        type(R.id.id_Jjlr_ld_addressee_address, "浙江省杭州市西湖区文三路5号");
        submitShows("件数不能为空或0");
        type(R.id.Jjlr_ld_amount, "1");
        // A different waybill code triggers the product-type message. The earlier code is restored
        // before the remaining checks.
        type(R.id.view_edittext_erweima, "300000000009");
        submitShows("请将产品类型修改为经济普货");
        type(R.id.view_edittext_erweima, "666000000002");
        // With a value in Jjlr_ld_escorttheemperor, the next check asks for package type and goods
        // name.
        type(R.id.Jjlr_ld_escorttheemperor, "500");
        submitShows("包装类型和物品名称不能为空");
        type(R.id.id_jjld_pack_type, "纸箱");
        type(R.id.id_jjld_goods_name, "茶叶");
        submitShows("请输入寄件人名称");
        type(R.id.id_jjld_sender_name, "李四");
        submitShows("货物价值不能为空");
        type(R.id.Jjlr_ld_goodsvalue, "600");
        submitShows("体积重不能为空");
        type(R.id.id_jjld_volum_weight, "1");
        submitShows("实重不能为空");
        type(R.id.Jjlr_ld_weight, "1");
        submitShows("收件人不能为空");
        type(R.id.id_jjld_ld_receiverName, "王五");
        submitShows("收件人手机不能为空");
        type(R.id.id_jjld_ld_receiverPhone, "13900000009");
        submitShows("网点不能为空");
        // The address field's image button starts the site match directly, without a focus change.
        custom(R.id.id_Jjlr_ld_addressee_address).getImageView().performClick();
        waitUntil(() -> text(R.id.id_Jjlr_ld_fenbodi).equals("杭州分拨中心"));
        // A site is now set but the region field is still empty, so the region check fails next.
        submitShows("请输入正确的收货地址省市区");

        // the region: a province from the suggestions opens the area picker on it
        type(R.id.id_Jjlr_ld_addressee_regioncounty, "江");
        waitUntil(() -> popupList() != null);
        assertEquals("江苏省", popupList().getAdapter().getItem(1));
        // Picking "江苏省" opens the area picker dialog. Accepting it as shown fills the region field
        // with the full province, city and district text.
        popupList().performItemClick(null, 1, 1);
        tap(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("江苏省南京市鼓楼区", text(R.id.id_Jjlr_ld_addressee_regioncounty));
        custom(R.id.id_Jjlr_ld_addressee_address).getImageView().performClick();
        waitUntil(() -> text(R.id.id_Jjlr_ld_fenbodi).equals("杭州分拨中心"));
        type(R.id.view_edittext_huicode, "666000000002");
        // A receipt code equal to the main code is rejected. It is then emptied so the
        // arrival-payment check can be reached.
        submitShows("回单号不能与主单号或子单号相同");
        type(R.id.view_edittext_huicode, "");
        type(R.id.Jjlr_ld_arrival_payment, "200");
        // An arrival payment of 200 is refused as over the limit; the first test submitted 20
        // successfully.
        submitShows("到付额度不足");
    }
}
