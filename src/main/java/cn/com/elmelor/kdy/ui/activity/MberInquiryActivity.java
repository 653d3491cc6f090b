/*
 * Looks up a waybill by code and prints labels for a range of its pieces. The code can be typed
 * in, passed in through the "result" extra, or scanned through request 200. A successful query
 * fills the result binding and a name/value list, records the lookup locally with type "01", and
 * keeps the parsed bean in dhcxBean. Printing works only after such a query: it checks the
 * start/end range, builds a LuDanInfo whose sub-code string lists every piece, saves it locally,
 * and then opens BluetoothPrintActivity. The default start piece (0 or 1) depends on the
 * "sutengludanprint" and "isSt" flags that MainActivity's settings request stores.
 */
package cn.com.elmelor.kdy.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.adapter.NameValueAdapter;
import cn.com.elmelor.kdy.base.BaseActivity;
import cn.com.elmelor.kdy.bean.CustomFilterBean;
import cn.com.elmelor.kdy.bean.DhcxBean;
import cn.com.elmelor.kdy.bean.NameAndValue;
import cn.com.elmelor.kdy.contacts.ApiUrls;
import cn.com.elmelor.kdy.databinding.BillResultFragment;
import cn.com.elmelor.kdy.db.BillInfo;
import cn.com.elmelor.kdy.db.LuDanInfo;
import cn.com.elmelor.kdy.task.FilterListener;
import cn.com.elmelor.kdy.task.ListCallback;
import cn.com.elmelor.kdy.ui.view.selector.TypeSelectorView;
import cn.com.elmelor.kdy.ui.view.input.CustomEditText;
import cn.com.elmelor.kdy.utils.BillCodeValidator;
import cn.com.elmelor.kdy.utils.BillInfoSaver;
import cn.com.elmelor.kdy.utils.KeyboardUtils;
import cn.com.elmelor.kdy.utils.LocalBillSaver;
import cn.com.elmelor.kdy.utils.RequestParamsBuilder;
import cn.com.elmelor.kdy.utils.StringUtils;
import cn.com.elmelor.kdy.utils.http.BillQueryRequest;
import cn.com.elmelor.kdy.utils.http.RequestPageAnimation;

import com.alibaba.fastjson.JSONObject;
import com.duoduo.lib.util.DateUtils;
import com.duoduo.lib.util.EditTextUtils;
import com.duoduo.lib.util.SpUtils;
import com.duoduo.lib.util.StringCheckUtils;
import com.duoduo.lib.ui.MyListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MberInquiryActivity extends BaseActivity implements FilterListener {

    @ViewInject(R.id.view_edittext_erweima)
    private CustomEditText billCodeInput;//输入框
    @ViewInject(R.id.id_mberInquiry_numbera_et)
    private EditText startNumberEt;//开始计算
    @ViewInject(R.id.id_mberInquiry_numberb_et)
    private EditText endNumberEt;//结束计算
    @ViewInject(R.id.id_order_detail_page)
    private RequestPageAnimation pageAnimation;
    //结果listView
    @ViewInject(R.id.id_mberInquiry_lv)
    private MyListView resultListView;

    private BillResultFragment resultFragment;
    /**
     * Null until a query succeeds; the print button does nothing while it is null.
     */
    private DhcxBean dhcxBean;
    /**
     * The first entry is left out when the list is shown.
     */
    private List<NameAndValue> nameValues;// 单号基本信息->名+值
    private NameValueAdapter nameValueAdapter;//单号信息的适配器
    private TypeSelectorView billCodeFilter;

    /**
     * 保存数据到本地
     *
     * @param type 类别
     */
    private void saveBillInfo(String type) {
        // Reads the input's current text rather than the queried bean's code.
        String billNo = EditTextUtils.getText(billCodeInput.getEditText());
        if (StringUtils.isEmpty(billNo)) {
            return;
        }
        BillInfo billInfo = new BillInfo();
        // The id joins code and type, so bill "ABC" with type "01" becomes "ABC_01", and repeated
        // lookups of one bill reuse the same id.
        billInfo.setId(billNo + "_" + type);
        billInfo.setBillCode(billNo);
        billInfo.setType(type);
        billInfo.setUpdateTime(DateUtils.getCurrentTime());
        // "0" marks the record as not yet uploaded.
        billInfo.setIsUpload("0");
        BillInfoSaver.save(context, billInfo);
    }

    /**
     * 验证单号
     */
    private boolean validateBillCode() {
        String billCode = billCodeInput.getText();
        //判断单号是否为空， 在查询单号是否合格
        if (StringUtils.isEmpty(billCode) || !BillCodeValidator.isValid(this, billCode)) {
            showToast("请输入正确的单号");
            return false;
        }
        return true;
    }

    /**
     * 查询单号信息，并显示
     *
     */
    private void queryBill() {
        // Hides the keyboard first so the result area is not covered.
        KeyboardUtils.hideSoftInput(this, billCodeInput.getEditText());
        String billCode = billCodeInput.getText();
        if (TextUtils.isEmpty(billCode)) {
            billCodeInput.getEditText().setError("订单号不允许为空");
            return;
        }
        RequestParams params = RequestParamsBuilder.create()
                .add("billCode", billCode)
                .conversionParams("k8searchBill");
        new BillQueryRequest(this, pageAnimation).post(ApiUrls.bridgeDisposeUrl, params, new ListCallback() {
            @Override
            public void onSuccess(String json) {
                // An empty body or "{}" means the bill has not been entered yet; the loading view
                // is hidden here because no result will be shown.
                if ("{}".equals(json) || StringUtils.isEmpty(json)) {
                    pageAnimation.hide();
                    showToast("当前输入订单还未录入,查询失败!");
                    return;
                }
                dhcxBean = JSONObject.parseObject(json, DhcxBean.class);
                // Amounts are reformatted once here and are later copied unchanged into the print
                // data.
                dhcxBean.setToPayment(StringUtils.formatAmount(dhcxBean.getToPayment()));
                dhcxBean.setGoodsPayment(StringUtils.formatAmount(dhcxBean.getGoodsPayment()));
                resultFragment.showBill(dhcxBean);

                boolean sutengludanprint = SpUtils.getBoolean(MberInquiryActivity.this, "sutengludanprint");
                boolean isSt = SpUtils.getBoolean(MberInquiryActivity.this, "isSt");
                // Start defaults to 0 only when both flags are true, otherwise to 1. End defaults
                // to the piece count, so by default every piece is printed.
                if (sutengludanprint && isSt) {
                    startNumberEt.setText("0");
                } else {
                    startNumberEt.setText("1");
                }
                endNumberEt.setText(dhcxBean.getPieceNumber());
                nameValues = dhcxBean.getNameAndValuesPjqd(dhcxBean);
                // Shows entries from index 1 onward, which requires getNameAndValuesPjqd to return
                // at least one entry.
                nameValueAdapter.setData(nameValues.subList(1, nameValues.size()));
                saveBillInfo("01");
                // Only warns; the lookup is still saved and the print button stays available.
                if ("0".equals(dhcxBean.getBlElectronic())) {
                    showToast("该单号类型为传统子单,无法打印");
                }
            }
        });
    }

    /**
     * 打印
     */
    // 起始数字/ 末尾数字 直接打印
    private void printLuDan() {
        String startNumber = startNumberEt.getText().toString();
        String endNumber = endNumberEt.getText().toString();
        if (StringUtils.isEmpty(startNumber)) {
            showToast("起始订单数不能为空");
            return;
        }
        if (StringUtils.isEmpty(endNumber)) {
            showToast("末尾订单数不能为空");
            return;
        }
        boolean isSt = SpUtils.getBoolean(this, "isSt");
        int start = Integer.parseInt(startNumber);
        int end = Integer.parseInt(endNumber);

        // 0 is accepted as a start only when "isSt" is set: with isSt false a start of 0 is
        // rejected, with isSt true it passes.
        if (start < 1 && !isSt) {
            showToast("起始订单数不能小于1");
            return;
        }
        if (start > end) {
            showToast("起始订单数不能大于末尾订单数");
            return;
        }
        // The end is limited by the bill's piece count; for example, 3 pieces allows an end of at
        // most 3.
        if (end > Integer.parseInt(dhcxBean.getPieceNumber())) {
            showToast("末尾订单数不能大于总订单数");
            return;
        }

        LuDanInfo luDanInfo = new LuDanInfo();
        luDanInfo.setBillCode(dhcxBean.getBillCode());
        luDanInfo.setProductType(dhcxBean.getProductType());
        luDanInfo.setDestination(dhcxBean.getDestination());
        luDanInfo.setDispatchSite(dhcxBean.getDispatchSite());
        luDanInfo.setDestinationCenter(dhcxBean.getDestinationCenter());
        luDanInfo.setCount(dhcxBean.getPieceNumber());
        luDanInfo.setReceiverAddress(dhcxBean.getAcceptManAddress());
        luDanInfo.setOptTime(DateUtils.getCurrentTime());
        luDanInfo.setRegisterSite(dhcxBean.getRegisterSite());
        luDanInfo.setScanSite(SpUtils.getString(this, "sitename"));
        luDanInfo.setDispatchMode(dhcxBean.getDispatchMode());
        luDanInfo.setSettlementWeight(dhcxBean.getWeight());
        String billCodeSub;
        // With isSt and start 0 the string has no leading ";". For example, bill B with start 1
        // and end 3 gives ";B" + formatIndex(1) + ";B" + formatIndex(2) + ";B" + formatIndex(3) +
        // ";".
        if (isSt && start == 0) {
            billCodeSub = "";
        } else {
            billCodeSub = ";";
        }
        // The range is inclusive, giving end - start + 1 entries.
        for (int i = start; i <= end; i++) {
            billCodeSub += luDanInfo.getBillCode() + StringUtils.formatIndex(i) + ";";
        }
        luDanInfo.setBillCodeSub(billCodeSub);
        luDanInfo.setJsonStatus(dhcxBean.getJsonstatus());
        luDanInfo.setReceiverName(dhcxBean.getAcceptMan());
        luDanInfo.setReceiverPhone(dhcxBean.getAcceptManPhone());
        luDanInfo.setTopayment(dhcxBean.getToPayment());
        luDanInfo.setGoodsPayment(dhcxBean.getGoodsPayment());
        luDanInfo.setReceipt(dhcxBean.getrBillcode());
        luDanInfo.setSenderName(dhcxBean.getSendMan());
        luDanInfo.setSenderPhone(dhcxBean.getSendManPhone());
        luDanInfo.setSenderCompany(dhcxBean.getSendManCompany());
        luDanInfo.setSenderAddress(dhcxBean.getSendManAddress());
        luDanInfo.setGoodsName(dhcxBean.getGoodsName());
        luDanInfo.setPackType(dhcxBean.getPackType());
        // The print screen opens only in the save callback, so the local save comes first. The
        // start number travels as the string extra "index".
        new LocalBillSaver(this).save(luDanInfo, new LocalBillSaver.UploadCallback() {
            @Override
            public void onComplete(String json) {
                //跳转到蓝牙打印页面
                Intent intent = new Intent(MberInquiryActivity.this, BluetoothPrintActivity.class);
                intent.putExtra("ludan", luDanInfo);
                intent.putExtra("index", String.valueOf(start));
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nactivitymber_inquiry;
    }

    @Override
    public void onFilter(int requestCode, int resultCode, CustomFilterBean data) {
        switch (resultCode) {
            // Only result code 1, registered in initView, re-runs the query with the input's
            // current text; the request code is not checked.
            case 1:
                if (data != null) {
                    queryBill();
                }
                break;
        }
    }

    @Override
    public void initView() {

        EditTextUtils.moveCursorToEnd(billCodeInput.getEditText());
        Intent intent = getIntent();
        // A code passed in by the caller fills the input and is queried at once.
        String data = intent.getStringExtra("result");
        if (StringCheckUtils.isNotEmpty(data)) {
            billCodeInput.setText(data);//赋值：
            queryBill();
            billCodeInput.getEditText().setSelection(billCodeInput.getText().length());
        }
        //设置处理照相机的二维码
        billCodeInput.setOnClickImageView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到拍照界面扫描二维码
                Intent cameraIntent = new Intent(MberInquiryActivity.this, MipcaCaptureActivity.class);
                // Request code 200 is the one onActivityResult checks for the scan result.
                startActivityForResult(cameraIntent, 200);
            }
        });

        // The base class binding must be a BillResultFragment or this cast throws.
        resultFragment = (BillResultFragment) binding;//初始化Fragment
        pageAnimation.hide();

        nameValues = new ArrayList<NameAndValue>();//listView的显示的基本信息
        nameValueAdapter = new NameValueAdapter(MberInquiryActivity.this);//适配器
        resultListView.setAdapter(nameValueAdapter);
        nameValueAdapter.setData(nameValues);

        billCodeFilter = new TypeSelectorView(this, billCodeInput, 4, "01");
        // Registers this activity under code 1, the case onFilter handles.
        billCodeFilter.setFilterListener(1, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描二维码
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // The scanner returns the code under "result", the same key initView reads from its
            // launch intent.
            String scanResult = data.getStringExtra("result");
            billCodeInput.setText(scanResult);//赋值：
            queryBill();
        }
    }

    @Override
    protected void onDestroy() {
        // billCodeFilter is created in initView, so this relies on initView having run.
        billCodeFilter.release();
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.activity_order_detail_iv_break, R.id.id_mberInquiry_inquiry, R.id.id_mberInquiry_print_bt})
    public void setViewOnClickListen(View v) {
        switch (v.getId()) {
            case R.id.activity_order_detail_iv_break:
                finish();
                break;
            case R.id.id_mberInquiry_inquiry:
                if (validateBillCode()) {//判断
                    queryBill();
                }
                break;
            case R.id.id_mberInquiry_print_bt: {
                // The print click is ignored until a query has filled dhcxBean.
                if (dhcxBean != null) {
                    printLuDan();
                }
            }
            break;
        }
    }
}
