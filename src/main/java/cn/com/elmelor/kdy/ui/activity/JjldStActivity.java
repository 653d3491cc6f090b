package cn.com.elmelor.kdy.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.base.BaseActivity;
import cn.com.elmelor.kdy.bean.CustomFilterBean;
import cn.com.elmelor.kdy.bean.ElectronQuotaBean;
import cn.com.elmelor.kdy.bean.SeriesScanBean;
import cn.com.elmelor.kdy.contacts.ApiUrls;
import cn.com.elmelor.kdy.databinding.BaseBinding;
import cn.com.elmelor.kdy.db.LuDanInfo;
import cn.com.elmelor.kdy.model.AddressModel;
import cn.com.elmelor.kdy.model.LuDanChoiceModel;
import cn.com.elmelor.kdy.task.AddressGeocoder;
import cn.com.elmelor.kdy.task.FilterListener;
import cn.com.elmelor.kdy.task.ListCallback;
import cn.com.elmelor.kdy.task.LuDanUploader;
import cn.com.elmelor.kdy.task.ResultListener;
import cn.com.elmelor.kdy.task.SiteQuery;
import cn.com.elmelor.kdy.ui.view.NumberDecimalEditText;
import cn.com.elmelor.kdy.ui.view.selector.TypeSelectorView;
import cn.com.elmelor.kdy.ui.view.input.CustomEditText;
import cn.com.elmelor.kdy.ui.view.layout.AreaPickerDialog;
import cn.com.elmelor.kdy.utils.BillCodeChecker;
import cn.com.elmelor.kdy.utils.BillCodeUtils;
import cn.com.elmelor.kdy.utils.BillCodeValidator;
import cn.com.elmelor.kdy.utils.BillInfoSaver;
import cn.com.elmelor.kdy.utils.RequestParamsBuilder;
import cn.com.elmelor.kdy.utils.StringUtils;
import cn.com.elmelor.kdy.utils.ToastUtils;
import cn.com.elmelor.kdy.utils.http.MaxAmountCalculator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duoduo.lib.util.DateUtils;
import com.duoduo.lib.util.DialogUtils;
import com.duoduo.lib.util.EditTextUtils;
import com.duoduo.lib.util.NetworkUtils;
import com.duoduo.lib.util.SpUtils;
import com.duoduo.lib.util.StringCheckUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the selector, quota, numeric-input and area-picker callbacks itself, so every
 * asynchronous result in the submit chain and every picker selection comes back into this
 * activity's methods.
 */
public class JjldStActivity extends BaseActivity implements ResultListener, FilterListener, LuDanUploader.QuotaCallback, NumberDecimalEditText.NumericInputListener, AreaPickerDialog.AreaSelectListener {

    /**
     * Each annotated field is looked up by the layout id in its annotation; initView uses them
     * directly, so they must be injected before it runs.
     */
    @ViewInject(R.id.id_actionbar_theme1_title)  private TextView titleView;
    @ViewInject(R.id.view_edittext_erweima)  private CustomEditText barcodeInput;
    @ViewInject(R.id.view_edittext_huicode)  private CustomEditText receiptCodeInput;
    @ViewInject(R.id.id_Jjlr_ld_addressee_regioncounty)  private CustomEditText addresseeRegionInput;
    @ViewInject(R.id.id_Jjlr_ld_addressee_address)   private CustomEditText addresseeAddressInput;
    @ViewInject(R.id.id_Jjlr_ld_mudidi)  private CustomEditText destinationSiteInput;
    @ViewInject(R.id.id_Jjlr_ld_fenbodi)  private TextView destinationCenterView;
    @ViewInject(R.id.Jjlr_ld_billgenre)  private TextView billGenreView;
    @ViewInject(R.id.id_jjludan_chanpin_tv)  private TextView productView;
    @ViewInject(R.id.id_jjludan_paisong_tv)  private TextView dispatchView;
    @ViewInject(R.id.id_Jjlr_ld_mdd)  private TextView destinationView;
    @ViewInject(R.id.Jjlr_ld_weight) private EditText weightInput;
    @ViewInject(R.id.id_hzpz_edt_remark)   private EditText remarkInput;
    /**
     * Escort value is driven by onGoodsValueChanged: from a goods value of 4000 up it is disabled
     * and mirrors the goods value.
     */
    @ViewInject(R.id.Jjlr_ld_escorttheemperor)  private NumberDecimalEditText escortValueInput;
    @ViewInject(R.id.Jjlr_ld_goodsvalue)  private NumberDecimalEditText goodsValueInput;
    @ViewInject(R.id.id_collection_moeny)  private NumberDecimalEditText collectionInput;
    @ViewInject(R.id.Jjlr_ld_arrival_payment) private NumberDecimalEditText arrivalPaymentInput;
    /**
     * Its maximum is set from the remaining electronic quota in validateElectronQuota.
     */
    @ViewInject(R.id.Jjlr_ld_amount)  private NumberDecimalEditText amountInput;
    /**
     * validateElectronQuota disables this layout's children and swaps its background in the
     * electronic branch.
     */
    @ViewInject(R.id.id_sub_number_input)   private RelativeLayout subNumberLayout;
    @ViewInject(R.id.id_jjld_ld_receiverName)  private CustomEditText receiverNameInput;
    @ViewInject(R.id.id_jjld_ld_receiverPhone)  private CustomEditText receiverPhoneInput;

    /**
     * Created in initView; the name and phone selectors report through onFilter codes 2 and 3 and
     * the region selector through code 4.
     */
    private TypeSelectorView receiverNameFilter, receiverPhoneFilter, addresseeFilter;
    /**
     * Created lazily with request code 1002 in both onFilter and ClickActionListener, so
     * onRegionPicked only handles that code.
     */
    private AreaPickerDialog regionDialog;
    /**
     * Formats the site's collection limit with two decimals in the toast from checkSiteCollection.
     */
    private DecimalFormat moneyFormat;
    /**
     * Maps a LuDanInfo field name to the view bound to it; submitBill copies each view's text into
     * the field of the same name by reflection. The map is static, so a later registration under
     * the same name replaces the earlier view.
     */
    private static HashMap<String, View> fieldViews = new HashMap<>();
    private AddressModel addressModel;    // 收货地址信息模型
    /**
     * Created once in initView and filled again on each submit, so values from an earlier attempt
     * stay until they are overwritten.
     */
    private LuDanInfo ludanInfo;
    private TypeSelectorView destinationFilter;
    private SiteQuery destinationQuery;
    private AddressGeocoder addressQuery;
    private LuDanUploader quotaTask;
    /**
     * Holds the region text (slashes removed) last put in front of the address, so a changed
     * region can replace that prefix instead of being added a second time.
     */
    private StringBuffer addressBuffer = new StringBuffer("");
    /**
     * Last quota returned by the uploader; null until the first onResult, and
     * validateElectronQuota queries again while it is null.
     */
    private ElectronQuotaBean electronQuota;
    /**
     * Replaced by resultType from the address match and forced to "9" in submitBill when a matched
     * site was changed by hand; written into the bill as jsonStatus.
     */
    private String resultStatus = "6";                          // 返回的结果状态
    /**
     * Site code and name from the last successful address match; submitBill compares the current
     * inputs against them.
     */
    private String lastDestinationSite = "";
    private String lastDestinationSiteName = "";
    /**
     * The getters fill these lists on demand, and onActivityResult moves the checked flag to the
     * item the user picked.
     */
    private ArrayList<LuDanChoiceModel> billGenreChoices = new ArrayList<>();    // 运单类型
    private ArrayList<LuDanChoiceModel> productChoices = new ArrayList<>();        // 产品类型
    private ArrayList<LuDanChoiceModel> dispatchChoices = new ArrayList<>();      // 派送方式

    // 收件人地址信息监听
    TextWatcher addresseeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            StringBuffer regionValue = new StringBuffer(addresseeRegionInput.getText());
            StringBuffer addressValue = new StringBuffer(addresseeAddressInput.getText());
            // Slashes are stripped from both texts so the comparison and the prefix replacement
            // work on the same form as addressBuffer.
            String rValue = regionValue.toString().replace("/", "");
            String aValue = addressValue.toString().replace("/", "");

            if (!rValue.contentEquals(addressBuffer)) {
                int length = rValue.length();
                addresseeAddressInput.setEditText(rValue + aValue.replace(addressBuffer, ""));
                // Setting the address text also fires addressWatcher, which clears the destination
                // labels.
                addresseeAddressInput.getEditText().setSelection(length);
            }
            // The buffer is always reset to the current region, even when the region did not
            // change, so the next edit compares against it.
            addressBuffer.delete(0, addressBuffer.length());
            addressBuffer.append(rValue);
        }
    };

    // 收货地址监听
    TextWatcher addressWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            // Any address edit discards the destination and center labels, so they have to be
            // filled again by a new address or site match before submitBill accepts the site.
            destinationView.setText("");
            destinationCenterView.setText("");
        }
    };

    // 目的网点监听
    TextWatcher destinationWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            // Editing the site code invalidates the labels in the same way; code that writes the
            // site text must set the labels afterwards, as queryDestinationSite and
            // queryAddressSite do.
            destinationView.setText("");
            destinationCenterView.setText("");
        }
    };

    @BindingAdapter("android:bindTextViewFieldSt")
    public static void bindTextViewField(TextView textView, String fieldName) {
        fieldViews.put(fieldName, textView);
    }

    /** 检查预付账户余额 **/
    private void checkPrepayBalance(String site, String person, String ownSite) {
        checkPrepayBalanceWithCallback(site, person, ownSite, null);
    }

    /**
     * Passed to the region dialog as its preselection; onFilter case 4 sets the first entry from
     * the selected item's code.
     */
    private int[] dialogSelection = { 0, 0, 0 };
    /**
     * True only while a quota reply belongs to a submit (set by checkArrivalPayment and handler
     * code 1); validateElectronQuota resets it and continues the chain. When it is false a reply
     * only refreshes the amount limit and shows the quota.
     */
    private boolean quotaRequested = false;
    /**
     * 检查预付账户余额
     *
     * @param site 开单网点
     * @param person 开单客户
     * @param ownSite 所属网点
     * @param callback 回调方法
     */
    private void checkPrepayBalanceWithCallback(String site, String person, String ownSite, final ResultListener callback) {
        RequestParamsBuilder builder;

        if ("".equals(site)) {
            builder = RequestParamsBuilder.create().add("rec", "").add("", person).add("ownsite", ownSite);
        } else {
            builder = RequestParamsBuilder.create().add("rec", site).add("", "").add("ownsite", "").add(new HashMap<String, Object>());
        }
        // Serialises the collected pairs under the method name k8qryBalanceAccount and posts them
        // to the bridge URL.
        RequestParams params = builder.conversionParams("k8qryBalanceAccount");
        sendRequest(false, HttpRequest.HttpMethod.POST, ApiUrls.bridgeDisposeUrl, params, new ListCallback() {
            @Override
            public void onSuccess(String data) {
                JSONObject object = JSONObject.parseObject(data);
                LogUtils.i("mResult = " + data);

                if (object != null && !object.isEmpty()) {
                    double watchMoney = object.getDouble("watchMoney");
                    double curMoney = object.getDouble("curMoney");
                    // Example: curMoney 500 and watchMoney 200 give 300, which is above the
                    // warning level, so without a callback the tip shows both amounts. A
                    // difference of exactly 0 shows nothing without a callback and counts as
                    // success with one.
                    double diffMoney = curMoney - watchMoney;
                    // 当前预付款余额大于预警额度
                    if (diffMoney > 0.0 && callback == null) {
                        showMessage(getResources().getString(R.string.balance_account_tip1) + curMoney + getResources().getString(R.string.balance_account_tip2) + watchMoney + "");
                    }
                    // 当前预付款余额小于预警额度余额不足
                    if (diffMoney < 0.0) {
                        String title = "";
                        if (site == null || StringUtils.isEmpty(site)) {
                            title = "";
                        } else {
                            title = "";
                        }
                        if (callback == null) {
                            DialogUtils.showDialog(JjldStActivity.this, title);
                        } else {
                            callback.onBalanceResult(false, title);
                        }
                        return;
                    }

                    // Reaching here with a callback means the balance is at or above the warning
                    // level, so the submit chain continues to the upload.
                    if (callback != null) {
                        callback.onBalanceResult(true, "");
                        return;
                    }
                } else {
                    // An empty or unparsable response shows this dialog even when a callback was
                    // given; the callback is never called, so a pending submit stops here.
                    DialogUtils.showDialog(JjldStActivity.this, "当前账户无预付款，请开预付款");
                }
            }
        });
    }
    /** 验证代收是否可用 **/
    private void checkSiteCollection(String site, final boolean checkArrival) {
        // checkArrival is true when called from submitBill, so a pass moves on to arrival checks,
        // and false when a destination site was chosen in the selector, so a pass goes on to name
        // the site.
        RequestParams params = RequestParamsBuilder.create().add("site", site).conversionParams("k8qrySiteMessageByName");
        sendRequest(HttpRequest.HttpMethod.POST, ApiUrls.bridgeDisposeUrl, params, new ListCallback() {
            @Override
            public void onSuccess(String data) {
                JSONArray array = JSONArray.parseArray(data);
                // Only the first site in the returned array is checked.
                JSONObject siteInfo = JSONObject.parseObject(array.getString(0));
                String allowToPayment = siteInfo.getString("blAllowTopayment");
                String allowAgentMoney = siteInfo.getString("blAllowAgentMoney");
                String goodsPaymentLimit = siteInfo.getString("goodsPaymentLimited");
                String inputCollection = collectionInput.getText().toString();
                String inputArrivalPayment = arrivalPaymentInput.getText().toString();
                String title = "";

                // 代收不为空
                if (!StringUtils.isEmpty(inputCollection)) {
                    // A site with blAllowAgentMoney "0" cannot take collection money, so the
                    // chosen site text and selector choice are cleared, and the user has to pick
                    // another site.
                    if ("0".equals(allowAgentMoney)) {
                        title += "" + "";
                        destinationSiteInput.getEditText().setText(null);
                        destinationFilter.setSelectedBean(null);
                    } else if (StringCheckUtils.isNumber(goodsPaymentLimit) && Double.valueOf(goodsPaymentLimit) > 0 && Double.valueOf(goodsPaymentLimit) < Double.valueOf(collectionInput.getText().toString())) {
                        ToastUtils.showLong(getApplicationContext(), "[" + site + "]代收不能大于" + moneyFormat.format(Double.valueOf(goodsPaymentLimit)));
                        if (checkArrival) {
                            return;
                        }
                    }
                }
                // 到付不为空时检查网点到付设置
                if ("0".equals(allowToPayment) && !StringUtils.isEmpty(inputArrivalPayment)) {
                    title += "";
                    destinationSiteInput.getEditText().setText(null);
                    destinationFilter.setSelectedBean(null);
                }
                // 前面验证不过,返回
                if (!"".equals(title)) {
                    ToastUtils.showLong(getApplicationContext(), "[" + site + "" + title);
                    return;
                }

                // Code 4 goes on to checkArrivalPayment within the submit; code 0 asks for the
                // matched site's name and center.
                if (checkArrival) {
                    messageHandler.sendEmptyMessage(4);
                } else {
                    messageHandler.sendEmptyMessage(0);
                }
            }
        });
    }
    /** 验证运单电子子单额度 **/
    private void validateElectronQuota() {
        // Reached from onResult. Only the bill genre that matches the compared literal is checked
        // against the quota; for any other genre the method returns without a message, and a
        // submit waiting on this reply goes no further.
        String type = billGenreView.getText().toString();
        final String title;

        if ("".equals(type)) {
            // In this branch the sub-number input is disabled and restyled, and any error left on
            // the amount field is cleared.
            for (int i = 0; i < this.subNumberLayout.getChildCount(); i++) {
                subNumberLayout.getChildAt(i).setEnabled(false);
            }
            subNumberLayout.setBackgroundResource(R.drawable.input_edt_order_bg2);
            amountInput.setError(null);

            if (electronQuota == null) {
                // No quota is known yet, so it is queried again and the user is told; the next
                // reply comes back into onResult.
                quotaTask.queryElectronQuota(this);
                title = "当前电子子单额度获取失败,正在重新获取!";
            } else {
                // The amount field's maximum follows the remaining sub-order count, which
                // MaxAmountCalculator converts.
                amountInput.setMaxValue(MaxAmountCalculator.calculate(electronQuota.getLeftSub()));
                // A reply that was not requested by a submit (at start-up or after a genre change)
                // only reports the quota, clears the amount when none is left, and stops.
                if (!quotaRequested) {
                    ToastUtils.showShort(getApplicationContext(), "当前电子子单额度为:" + electronQuota.getLeftSub());
                    if (electronQuota.getLeftSub() <= 0) {
                        amountInput.setText(null);
                    }
                    return;
                } else {
                    quotaRequested = false;
                }

                if (electronQuota.getLeftSub() <= 0) {
                    amountInput.setText(null);
                    title = "当前电子子单额度不足";
                } else {
                    // The piece count must fit the remaining quota. Example: leftSub 3 and count
                    // "5" show the limit and stop the submit; with count "3" it continues.
                    if (electronQuota.getLeftSub() < Integer.valueOf(ludanInfo.getCount())) {
                        showMessage("件数不能大于电子子单额度：" + electronQuota.getLeftSub());
                        return;
                    }
                    // Code 3 runs the prepaid-balance check with this activity as callback, the
                    // last check before upload.
                    messageHandler.sendEmptyMessage(3);
                    return;
                }
            }
        } else {
            return;
        }
        showMessage(title);
    }

    private void submitBill() {
        try {
            // Copies the text of every bound view into the LuDanInfo field of the same name.
            // field.set with a String requires such fields to be String-typed; any other type
            // throws IllegalArgumentException, which is not caught here but in the click handler.
            Field[] fields = ludanInfo.getClass().getDeclaredFields();
            for (Field field : fields) {
                TextView view = (TextView) fieldViews.get(field.getName());
                if (view != null) {
                    field.setAccessible(true);
                    String fieldData = view.getText().toString();
                    field.set(ludanInfo, fieldData);
                    field.setAccessible(false);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtils.e("");
            showMessage("将XML中数据添加到字段失败");
        }

        String code = barcodeInput.getText().toString();
        ludanInfo.setReceipt(receiptCodeInput.getText().toString());
        // Besides checking the code, validateBillCode copies the address text into ludanInfo, so
        // the address is also required from this point.
        if (!validateBillCode(code)) {
            return;
        }
        String title;
        if (StringUtils.isEmptyOrZero(ludanInfo.getCount(), true)) {
            title = "件数不能为空或0";
        } else if((code.substring(0, 3).equals("666") && !ludanInfo.getProductType().equals("")) || (!code.substring(0, 3).equals("666") && ludanInfo.getProductType().equals(""))) {
            title = "请将产品类型修改为经济普货";
        } else {
            // 保价下的包装类型、物品名称和寄件人名称必填
            if (!TextUtils.isEmpty(ludanInfo.getInsuredValue())) {
                if (TextUtils.isEmpty(ludanInfo.getPackType()) || TextUtils.isEmpty(ludanInfo.getGoodsName())) {
                    title = "包装类型和物品名称不能为空";
                    showMessage(title);
                    return;
                }
                if (TextUtils.isEmpty(ludanInfo.getSenderName())) {
                    title = "请输入寄件人名称";
                    showMessage(title);
                    return;
                }
            }
            if (StringUtils.isEmpty(ludanInfo.getGoodsMoney())) {
                title = "货物价值不能为空";
            } else if (StringUtils.isEmpty(ludanInfo.getVolumWeight()) || TextUtils.isEmpty(ludanInfo.getVolumWeight())) {
                title = "体积重不能为空";
            } else if (StringUtils.isEmpty(ludanInfo.getWeight())) {
                title = "实重不能为空";
            } else {
                // Receiver name and phone are read from the inputs here instead of through the
                // reflective copy.
                ludanInfo.setReceiverName(EditTextUtils.getText(receiverNameInput.getEditText()));
                ludanInfo.setReceiverPhone(EditTextUtils.getText(receiverPhoneInput.getEditText()));

                if (StringUtils.isEmpty(ludanInfo.getReceiverName())) {
                    title = "收件人不能为空";
                } else if (StringUtils.isEmpty(ludanInfo.getReceiverPhone())) {
                    title = "收件人手机不能为空";
                } else if (!StringUtils.isEmpty(destinationSiteInput.getText())) {
                    String site = destinationSiteInput.getText().replace(" ", "");
                    // A site is accepted only with a selector choice still set, a non-empty center
                    // label and non-blank site text, which means a pick or a match must have
                    // happened after the last edit.
                    if (destinationFilter.getSelectedBean() != null && !StringUtils.isEmpty(destinationCenterView.getText().toString()) && !"".equals(site)) {
                        if(site.toUpperCase().indexOf("") != 0) {
                            title = "示例录单，必须使用EX开头网点";
                        } else if (!StringUtils.isEmpty(ludanInfo.getReceipt()) && !BillCodeValidator.isValidReceipt(this, ludanInfo.getReceipt())) {
                            title = "";
                        } else {
                            addressModel.setRegion(addresseeRegionInput.getText());
                            if (StringUtils.isEmpty(addressModel.getRegion())) {
                                title = "请输入正确的收货地址省市区";
                            } else {
                                String type = billGenreView.getText().toString();
                                ludanInfo.setBlElectronic("0");
                                // In the electronic branch the remark is replaced with generated
                                // sub-codes: for count 3 and code C it holds three lines, C
                                // followed by StringUtils.formatIndex(i) for i = 1, 2, 3. The bill
                                // is then flagged electronic "1"; any other genre stays "0".
                                if ("".equals(type)) {
                                    if (Integer.parseInt(ludanInfo.getCount()) >= 1) {
                                        String data = "";
                                        for (int i = 1; i < Integer.parseInt(ludanInfo.getCount()) + 1; i++) {
                                            data += (code + StringUtils.formatIndex(i) + "\n");
                                        }
                                        remarkInput.setText(data);
                                    }
                                    ludanInfo.setBlElectronic("1");
                                }
                                String remark = remarkInput.getText().toString();
                                // The remark lines, whether generated or scanned by onScanCall,
                                // must pass checkSubCodes against the piece count before they are
                                // joined into billCodeSub.
                                if (!BillCodeUtils.checkSubCodes(this, remark, ludanInfo.getCount())) {
                                    return;
                                }
                                ludanInfo.setBillCodeSub(BillCodeUtils.joinSubCodes(remark));
                                // 货物价值大于等于4000
                                if (Integer.parseInt(ludanInfo.getGoodsMoney()) > 3999) {
                                    // 保价是必填项
                                    if (StringUtils.isEmpty(ludanInfo.getInsuredValue())) {
                                        title = "货物价值大于等于4000,保价为必填项！";
                                        showMessage(title);
                                        return;
                                    }
                                    if (Integer.parseInt(ludanInfo.getInsuredValue()) < Integer.parseInt(ludanInfo.getGoodsMoney())) {
                                        title = "保价不能小于货物价值！";
                                        showMessage(title);
                                        return;
                                    }
                                    ludanInfo.setInsuredValue(ludanInfo.getGoodsMoney());
                                }
                                ludanInfo.setWeight(weightInput.getText().toString());
                                // Each submit gets a new local id, and operator and site identity
                                // come from the stored preferences.
                                String localId = BillInfoSaver.generateId();
                                ludanInfo.setId(localId);
                                ludanInfo.setBillCode(code);
                                ludanInfo.setSiteCode(SpUtils.getString(this, "sitecode"));
                                ludanInfo.setScanSite(SpUtils.getString(this, "sitename"));
                                ludanInfo.setScanMan(SpUtils.getString(this, "empname"));
                                ludanInfo.setScanManCode(SpUtils.getString(this, "empcode"));
                                ludanInfo.setIsupload("0");
                                ludanInfo.setUploadtime("");
                                ludanInfo.setOptDate(DateUtils.getCurrentDate());
                                ludanInfo.setOptTime(DateUtils.getCurrentTime());
                                ludanInfo.setSendSite(SpUtils.getString(this, "sitename"));
                                ludanInfo.setSendDate(DateUtils.getCurrentTime());
                                ludanInfo.setDestination(destinationView.getText().toString());
                                ludanInfo.setDispatchSite(site);
                                ludanInfo.setDestinationCenter(destinationCenterView.getText().toString().trim());
                                ludanInfo.setRegisterSite(SpUtils.getString(this, "sitename"));
                                if(TextUtils.isEmpty(ludanInfo.getVolumWeight())) {
                                    ludanInfo.setVolumWeight("0");
                                }
                                // The settlement weight is the larger of real and volume weight.
                                // Example: weight 2.5 and volume weight 3.0 give "3.0". An empty
                                // volume weight was set to "0" just above, so the parse does not
                                // fail on it.
                                double realWeight = Double.parseDouble(ludanInfo.getWeight());
                                double volumWeight = Double.parseDouble(ludanInfo.getVolumWeight());
                                double maxWeight = (realWeight < volumWeight) ? volumWeight : realWeight;
                                ludanInfo.setSettlementWeight(maxWeight + "");
                                ludanInfo.setEmpName(SpUtils.getString(this, "empname"));
                                String toPayment = ludanInfo.getTopayment();
                                ludanInfo.setPaymentType(StringUtils.isEmpty(toPayment) ? "" : "");
                                String address = addressModel.getRegion().replaceAll("/","");
                                ludanInfo.setReceiverAddress(ludanInfo.getReceiverAddress());
                                ludanInfo.setScanType("");
                                ludanInfo.setRemark("");
                                // When the address matched a site but the user then changed the
                                // site or center text, status "9" replaces the match's resultType.
                                if (addressMatched == true && (!destinationSiteInput.getText().equals(lastDestinationSite) || !destinationCenterView.getText().equals(lastDestinationSiteName))) {
                                    resultStatus = "9";
                                }
                                ludanInfo.setJsonStatus(resultStatus);
                                BillCodeChecker checker = new BillCodeChecker(this);
                                if (! checker.checkBillCodes(ludanInfo.getBillCode(), ludanInfo.getReceipt(), ludanInfo.getBillCodeSub())) {
                                    return;
                                }

                                // A positive collection needs the site's collection rules checked
                                // first, and that check goes on to checkArrivalPayment through
                                // handler code 4. Otherwise the arrival check runs at once.
                                String moneyValue = collectionInput.getText().toString();
                                if (!StringUtils.isEmpty(moneyValue) && Double.valueOf(moneyValue) > 0) {
                                    checkSiteCollection(site, true);
                                } else {
                                    checkArrivalPayment();
                                }
                                // Returning here keeps the final showMessage for validation
                                // failures only; the chain now goes on asynchronously.
                                return;
                            }
                        }
                    } else {
                        title = "";
                    }
                } else {
                    title = "网点不能为空";
                }
            }
        }
        // Single exit for failures that set title; branches that show their own message return
        // before reaching it.
        showMessage(title);
    }
    /** 检查到付 **/
    private void checkArrivalPayment() {
        // A positive arrival payment first needs the overweight-fee check. Otherwise the quota is
        // requested with quotaRequested set, so the reply goes on through validateElectronQuota.
        String moneyValue = arrivalPaymentInput.getText().toString();
        if (!StringUtils.isEmpty(moneyValue) && Double.valueOf(moneyValue) > 0) {
            queryOverWeightFee();
        } else {
            quotaRequested = true;
            quotaTask.queryElectronQuota(this);
        }
    }
    /** 运单类型数据 **/
    private ArrayList<LuDanChoiceModel> getBillGenreChoices() {
        // Filled once with a single checked entry, so the choice screen always offers one genre.
        if (billGenreChoices.size() == 0) {
            LuDanChoiceModel choiceInfo = new LuDanChoiceModel();
            choiceInfo.setChecked(true);
            choiceInfo.setName("");
            billGenreChoices.add(choiceInfo);
        }
        return billGenreChoices;
    }
    /** 产品类型数据 **/
    private ArrayList<LuDanChoiceModel> getProductChoices() {
        String code = barcodeInput.getText().toString();
        // A 666-prefixed barcode rebuilds the list as one checked entry on every call, which drops
        // any earlier pick.
        if (!StringUtils.isEmpty(code) && code.substring(0, 3).equals("666")) {
            productChoices.clear();
            LuDanChoiceModel choiceModel = new LuDanChoiceModel();
            choiceModel.setChecked(true);
            choiceModel.setName("");
            productChoices.add(choiceModel);
            return productChoices;
        }

        // For other barcodes an empty or single-entry list is rebuilt as one unchecked entry, so
        // it is also rebuilt after the 666 case.
        if (productChoices.size() == 0 || productChoices.size() == 1) {
            productChoices.clear();
            LuDanChoiceModel choiceModel = new LuDanChoiceModel();
            choiceModel.setChecked(false);
            choiceModel.setName("");
            productChoices.add(choiceModel);
        }
        return productChoices;
    }
    /** 派送方式 **/
    private ArrayList<LuDanChoiceModel> getDispatchChoices() {
        // Built once with two entries, the first checked by default.
        if (dispatchChoices.size() == 0) {
            LuDanChoiceModel choiceModel1 = new LuDanChoiceModel();
            choiceModel1.setChecked(true);
            choiceModel1.setName("");
            LuDanChoiceModel choiceModel2 = new LuDanChoiceModel();
            choiceModel2.setChecked(false);
            choiceModel2.setName("");

            dispatchChoices.add(choiceModel1);
            dispatchChoices.add(choiceModel2);
        }
        return dispatchChoices;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jjld_st;
    }

    @Override
    public void onFilter(int targetViewId, int resultCode, CustomFilterBean data) {
        // resultCode is the number each selector was registered with in initView: 1 destination
        // site, 2 receiver name, 3 receiver phone, 4 addressee region.
        switch (resultCode) {
            // 目的网点选择
            case 1:
                if (data != null) {
                    checkSiteCollection(data.getName(), false);
                }
                break;
            // 收件人选择
            case 2: case 3:
                // Choosing a receiver first clears the region, address, phone and name, so nothing
                // from the previous receiver remains.
                addresseeRegionInput.setEditText("");
                addresseeAddressInput.setEditText("");
                receiverPhoneInput.setText("");
                receiverNameInput.setText("");

                if (data != null) {
                    receiverNameFilter.setSelectedBean(null);
                    receiverPhoneFilter.setSelectedBean(null);
                    // The selectors are paused while their text is set in code, so that setting it
                    // does not start a new lookup; only filtering is resumed afterwards, and
                    // querying stays paused.
                    receiverNameFilter.setFilterPaused(true);
                    receiverPhoneFilter.setFilterPaused(true);
                    receiverNameFilter.setQueryPaused(true);
                    receiverPhoneFilter.setQueryPaused(true);
                    // As written, the phone field takes the item's name and the name field takes
                    // its code.
                    receiverPhoneInput.setText(data.getName());
                    receiverNameInput.setText(data.getCode());
                    receiverNameFilter.setFilterPaused(false);
                    receiverPhoneFilter.setFilterPaused(false);

                    // The value from getBlAllowAgentMoney is used as the receiver's address: it
                    // fills the address, starts a site match and is geocoded into a region.
                    String ownerAddress = data.getBlAllowAgentMoney();
                    if(!StringUtils.isEmpty(ownerAddress)) {
                        EditTextUtils.setText(addresseeAddressInput.getEditText(), ownerAddress);
                        queryAddressSite();

                        addressQuery.geocodeAddress(ownerAddress, new AddressGeocoder.GeocodeCallback() {
                            @Override
                            public void onResult(String address) {
                                if (!StringUtils.isEmpty(address)) {
                                    addresseeFilter.setFilterPaused(true);
                                    EditTextUtils.setText(addresseeRegionInput.getEditText(), address);
                                    addresseeFilter.setFilterPaused(false);
                                    // Writing the region fires addresseeWatcher, which puts the
                                    // region in front of the address; writing ownerAddress again
                                    // afterwards restores the address as received.
                                    EditTextUtils.setText(addresseeAddressInput.getEditText(), ownerAddress);
                                }
                            }
                        });
                    }
                }
                break;
            // 收货地址选择
            case 4:
                if (data != null) {
                    // The region is cleared and the picker opened, with its first level
                    // preselected from the item's code; a non-numeric code throws
                    // NumberFormatException.
                    addresseeRegionInput.setText("");
                    if (regionDialog == null) {
                        regionDialog = new AreaPickerDialog(this, 1002);
                        regionDialog.setAreaSelectListener(this);
                    }
                    regionDialog.show();
                    dialogSelection[0] = Integer.parseInt(data.getCode());
                    regionDialog.setSelection(dialogSelection);
                }
                break;
        }
    }

    @Override
    public void onRegionPicked(int requestCode, String province, String city, String area) {
        switch (requestCode) {
            case 1002:
                String rValue = province + city + area;
                addressModel.setRegion(rValue);
                addresseeRegionInput.setEditText(rValue);

                int length = rValue.length();
                addresseeRegionInput.getEditText().setSelection(length);
                StringBuffer addressValue = new StringBuffer(addresseeAddressInput.getText());
                String aValue = addressValue.toString().replace("/", "");
                if (!rValue.contentEquals(addressBuffer)) {
                    addresseeAddressInput.setEditText(rValue + aValue.replace(addressBuffer, ""));
                    addresseeAddressInput.getEditText().setSelection(length);
                }
                addressBuffer.delete(0, addressBuffer.length());
                addressBuffer.append(rValue);
                break;
        }
    }

    // 地址是否匹配成功
    private boolean addressMatched = false;
    /**
     * Built on the thread that creates the activity, so network callbacks use it to move the next
     * step of the chain onto that thread. Codes: 0 name the selected site, 1 request the quota for
     * a submit, 2 report that the arrival payment is not enough, 3 check the prepaid balance with
     * a callback, 4 check the arrival payment.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    if (destinationFilter.getSelectedBean() != null) {
                        queryDestinationSite();
                    }
                    break;
                // 获取电子子单额度
                case 1:
                    quotaRequested = true;
                    quotaTask.queryElectronQuota(JjldStActivity.this);
                    break;
                case 2:
                    showMessage(getResources().getString(R.string.arrival_pay_unenough));
                    break;
                case 3:
                    // The stored employeeType decides whether the balance is looked up by employee
                    // and owning site or by the site alone, as in initView.
                    String ownSite = SpUtils.getString(JjldStActivity.this, "sitename");
                    String person = SpUtils.getString(JjldStActivity.this, "empname");
                    if ("".equals(SpUtils.getString(JjldStActivity.this, "employeeType"))) {
                        checkPrepayBalanceWithCallback("", person, ownSite, JjldStActivity.this);
                    } else {
                        checkPrepayBalanceWithCallback(ownSite, "", "", JjldStActivity.this);
                    }
                    break;
                case 4:
                    checkArrivalPayment();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    // 单号监听
    TextWatcher billCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() >= 3 && s.toString().substring(0, 3).equals("666")) {
                productView.setText("");
            }

            if (s.length() >= 3 && !s.toString().substring(0, 3).equals("666")) {
                productView.setText("");
            }
        }
    };

    @Override
    public void onResult(ElectronQuotaBean data) {
        // Every quota reply, at start-up, after a genre change or during a submit, is stored and
        // then judged by validateElectronQuota.
        this.electronQuota = data;
        validateElectronQuota();
    }

    @Override
    public void onGoodsValueChanged(String goodsValue, String oldValue) {
        String goodsAmount;
        // An empty goods value counts as 0 and clears the escort value.
        if (StringUtils.isEmpty(goodsValue)) {
            goodsAmount = "0";
            escortValueInput.setText("");
        } else {
            goodsAmount = goodsValue;
        }
        // From 4000 up the escort value is locked and mirrors the goods value. Example: changing
        // from 4500 to 3000 unlocks it and resets it to "0", because the old value was 4000 or
        // more.
        if (Integer.parseInt(goodsAmount) >= 4000) {
            if (escortValueInput.isEnabled()) {
                escortValueInput.setEnabled(false);
                escortValueInput.setBackgroundColor(Color.parseColor(""));
            }
            escortValueInput.setText(goodsValue);
        } else {
            if (!escortValueInput.isEnabled()) {
                escortValueInput.setEnabled(true);
                escortValueInput.setBackgroundColor(Color.WHITE);
            }

            if (Integer.parseInt(oldValue) >= 4000) {
                escortValueInput.setText("0");
            }
        }
    }

    @Override
    public void onBalanceResult(boolean isSuccess, String txt) {
        // Last step of the submit chain: a sufficient balance starts the upload, otherwise the
        // reason is shown and nothing is uploaded.
        if (isSuccess) {
            uploadBill();
        } else {
            DialogUtils.showDialog(this, txt);
        }
    }

    /** 初始化 **/
    @Override
    public void initView() {
        titleView.setText("");
        BaseBinding baseBinding = (BaseBinding) binding;
        // addressModel is bound into the layout here, and ludanInfo is created before any watcher
        // or callback can use them.
        moneyFormat = new DecimalFormat("0.00");
        addressModel = new AddressModel();
        addressModel.setLabel("");
        baseBinding.setAddressModel(addressModel);
        ludanInfo = new LuDanInfo();

        EditTextUtils.applyInputFilter(barcodeInput.getEditText());
        EditTextUtils.applyInputFilter(receiverPhoneInput.getEditText());
        addresseeRegionInput.getEditText().setTextSize(12);
        addresseeAddressInput.getEditText().setTextSize(12);
        destinationSiteInput.getEditText().setTextSize(12);
        barcodeInput.getEditText().setTextSize(12);
        receiptCodeInput.getEditText().setTextSize(12);
        receiverNameInput.getEditText().setTextSize(12);
        receiverPhoneInput.getEditText().setTextSize(12);
        // The watchers are attached after text sizes and filters are set, so only user or code
        // edits from now on trigger them.
        barcodeInput.getEditText().addTextChangedListener(billCodeWatcher);
        addresseeRegionInput.getEditText().addTextChangedListener(addresseeWatcher);
        addresseeAddressInput.getEditText().addTextChangedListener(addressWatcher);
        destinationSiteInput.getEditText().addTextChangedListener(destinationWatcher);

        barcodeInput.getEditText().setSingleLine();
        // The listener numbers given below match the cases in onFilter. The destination selector
        // reports through messageHandler, and its result reaches onFilter case 1.
        destinationFilter = new TypeSelectorView(JjldStActivity.this, destinationSiteInput, 1);
        destinationFilter.setLabel("");
        receiverNameFilter = new TypeSelectorView(JjldStActivity.this, receiverNameInput, 7, "");
        receiverPhoneFilter = new TypeSelectorView(JjldStActivity.this, receiverPhoneInput, 7, "");
        addresseeFilter = new TypeSelectorView(JjldStActivity.this, addresseeRegionInput, 8);
        destinationFilter.setFilterHandler(1, JjldStActivity.this, messageHandler);
        receiverNameFilter.setFilterListener(2, JjldStActivity.this);
        receiverPhoneFilter.setFilterListener(3, JjldStActivity.this);
        addresseeFilter.setFilterListener(4, JjldStActivity.this);
        // Codes 1002 and 1003 start the scanner and come back in onActivityResult, 1005 opens the
        // region picker, and 1006 starts an address match.
        barcodeInput.setOnClickImageView(new ClickActionListener(1002));
        receiptCodeInput.setOnClickImageView(new ClickActionListener(1003));
        addresseeRegionInput.setOnClickImageView(new ClickActionListener(1005));
        addresseeAddressInput.setOnClickImageView(new ClickActionListener(1006));

        receiverNameFilter.setQueryMethod("qryCustomerDisp");
        receiverPhoneFilter.setQueryMethod("qryCustomerDisp");
        receiverPhoneFilter.setInputMode(1);
        receiverNameFilter.setPopupWidth(290);
        receiverPhoneFilter.setPopupWidth(290);
        receiverNameFilter.setDisplayField(2);
        receiverPhoneFilter.setDisplayField(1);

        // Leaving the address field starts an address match, which fills the destination site and
        // labels.
        addresseeAddressInput.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //匹配地址
                    LogUtils.i("");
                    queryAddressSite();
                }
            }
        });
        // Registered for onScanCall; onDestroy unregisters.
        EventBus.getDefault().register(this);
        goodsValueInput.setAddTextWatcher(this);
        // With network type 0 a dialog that cannot be cancelled only offers to close the activity.
        // Otherwise the prepaid balance is checked once at start-up and only reported.
        if (NetworkUtils.getNetworkType(this) == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("");
            builder.setMessage(R.string.show_network_conn_not);
            builder.setCancelable(false);
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.show();
        } else {
            String ownSite = SpUtils.getString(JjldStActivity.this, "sitename");
            String person = SpUtils.getString(JjldStActivity.this, "empname");
            if ("".equals(SpUtils.getString(JjldStActivity.this, "employeeType"))) {
                checkPrepayBalance("", person, ownSite);
            } else {
                checkPrepayBalance(ownSite, "", "");
            }
        }
        // The uploader is created and the first quota requested even when offline; that reply only
        // reports the quota because quotaRequested is still false.
        quotaTask = new LuDanUploader(this);
        quotaTask.queryElectronQuota(this);
        this.destinationQuery = new SiteQuery(this);
        this.addressQuery = new AddressGeocoder(this);
    }
    /** 验证运单号码 **/
    public boolean validateBillCode(String barcode) {
        String message;
        // Copying the address here means every caller, submitBill and queryAddressSite, also
        // requires a receiver address.
        ludanInfo.setReceiverAddress(addresseeAddressInput.getText().toString());

        if (StringUtils.isEmpty(barcode)) {
            message = "单号不能为空";
        } else if (!BillCodeValidator.isValid(this, barcode)) {
            message = "请输入正确的单号";
        } else if (TextUtils.isEmpty(ludanInfo.getReceiverAddress())) {
            message = "收件地址不能为空";
        } else {
            return true;
        }

        showMessage(message);
        return false;
    }

    /** 电子单据上传 **/
    public void uploadBill() {
        // Called only from onBalanceResult, after every check in the chain has passed.
        quotaTask.upload(ludanInfo);
    }
    /** 获取匹配网点正确名称 **/
    public void queryDestinationSite() {
        final String destinationCode = destinationSiteInput.getText().toString();
        // The reply writes the site text first and the labels after it, because writing the text
        // fires destinationWatcher, which clears the labels.
        this.destinationQuery.queryDestination(destinationCode, new SiteQuery.DestinationCallback() {
            @Override
            public void onResult(String destinationName, String centerName) {
                destinationFilter.setSelectedBean(null);
                destinationFilter.setFilterText(true, destinationCode);
                destinationSiteInput.setEditText(destinationCode);
                destinationView.setText(StringUtils.nullToEmpty(destinationName));
                destinationCenterView.setText(StringUtils.nullToEmpty(centerName));
                destinationFilter.setFilterPaused(false);
            }
        });
    }
    /** 匹配地址 **/
    public void queryAddressSite() {
        LogUtils.i("" + addresseeAddressInput.getText().toString());
        String code = barcodeInput.getText().toString();

        // Matching requires a valid barcode and an address, so leaving the address field with an
        // empty barcode shows the barcode message instead of matching.
        if (!validateBillCode(code)) {
            return;
        }
        String address = addresseeAddressInput.getText().toString().replace("/", "");
        showLoading(true);
        // Retries are turned off, so a failed request fails once and clears the site straight
        // away.
        HttpUtils httpUtils = new HttpUtils().configRequestRetryCount(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("address", address);
        params.addBodyParameter("", "123456");
        params.addBodyParameter("key", "");
        params.addBodyParameter("layer", "");
        RequestCallBack callBack = new RequestCallBack<String>(){
            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e("DownloadManagers.onFailure 异常" + s);
                // A network failure clears the matched site and center and the match flag; the
                // last matched values stay as they were.
                addressMatched = false;
                destinationSiteInput.setEditText("");
                destinationCenterView.setText("");
                LogUtils.i("");
                dismissLoading();
            }

            @Override
            public void onStart() {
                LogUtils.i("");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = JSONObject.parseObject(responseInfo.result);
                    addressMatched = true;
                    resultStatus = object.getString("resultType");
                    String desSite = object.getString("desSite");
                    String desSiteName = object.getString("desSiteName");
                    String desSiteDesc = object.getString("desSiteDes");

                    // The response is stored as a match only when resultType is "1"; any other
                    // value still fills the fields, but addressMatched stays false.
                    if (StringUtils.isEmpty(resultStatus) || !"1".equals(resultStatus)) {
                        addressMatched = false;
                    }
                    // The selector choice is cleared while the matched site text is written;
                    // submitBill requires a selector choice, so a matched site alone does not pass
                    // that check.
                    destinationFilter.setSelectedBean(null);
                    destinationFilter.setFilterText(true, desSite);
                    destinationSiteInput.setEditText(StringUtils.nullToEmpty(desSite));
                    destinationView.setText(StringUtils.nullToEmpty(desSiteDesc));
                    destinationCenterView.setText(StringUtils.nullToEmpty(desSiteName));
                    destinationFilter.setFilterPaused(false);
                    dismissLoading();

                    // Kept so that submitBill can tell whether the user later changed the matched
                    // site or center.
                    lastDestinationSite = desSite;
                    lastDestinationSiteName = desSiteName;
                } catch (Exception e) {
                    e.printStackTrace();
                    addressMatched = false;
                    destinationSiteInput.setEditText("");
                    destinationCenterView.setText("");
                    LogUtils.e("");
                    destinationFilter.setFilterPaused(false);
                    lastDestinationSite = "";
                    lastDestinationSiteName = "";
                    dismissLoading();
                    showMessage("地址匹配失败，请手动输入");
                }
            }
        };
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.thirdDesNameUrl,params, callBack);
    }
    /** 获取超重费用 **/
    public void queryOverWeightFee() {
        String sendSite = SpUtils.getString(this, "sitename");
        String dispatchSite = ludanInfo.getDispatchSite();
        String weight;

        // The fee is asked for the larger of volume and real weight. Example: volume 3.0 and
        // weight 2.5 send 3.0.
        if (Double.valueOf(ludanInfo.getVolumWeight()) > Double.valueOf(ludanInfo.getWeight())) {
            weight = ludanInfo.getVolumWeight();
        } else {
            weight = ludanInfo.getWeight();
        }

        double maxWeight = Double.valueOf(weight);
        String productType = ludanInfo.getProductType();
        String sendDate = ludanInfo.getSendDate();

        RequestParams params = RequestParamsBuilder.create().add("classType", "").add("sendSite", sendSite).add("dispatchSite", dispatchSite).add("weight", maxWeight).add("timeLimited", productType).add("", "").add("sendDate", sendDate).conversionParams2("qryOverWeightFee");
        HttpUtils httpUtils = new HttpUtils();
        RequestCallBack callBack = new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtils.i("");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = JSONObject.parseObject(responseInfo.result);
                    // With errorcode "0000": no data, or a fee of at least the arrival payment, go
                    // on to the quota (code 1). A fee below it, for example fee 20 against arrival
                    // 30, reports insufficient arrival payment (code 2). Any other error code also
                    // gives code 2.
                    if ("0000".equals(object.getString("errorcode"))) {
                        if (!object.containsKey("data")) {
                            messageHandler.sendEmptyMessage(1);
                        } else if (object.getDouble("data") != null) {
                            if (!(object.getDouble("data") < Double.valueOf(arrivalPaymentInput.getText().toString()))) {
                                messageHandler.sendEmptyMessage(1);
                            } else {
                                messageHandler.sendEmptyMessage(2);
                            }
                        } else {
                            messageHandler.sendEmptyMessage(1);
                        }
                    } else {
                        messageHandler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage("");
                    return;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showMessage("");
            }
        };

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.bridgeDisposeUrl, params, callBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers return no Intent and are ignored.
        if (data == null) {
            return;
        }

        // The choice screens return the picked index and text; the checked flag moves to that
        // index so the screen opens with it selected next time.
        if (requestCode == 500) {
            int location = data.getIntExtra("position", 0);
            String value = data.getStringExtra("val");
            for (int i = 0; i < billGenreChoices.size(); i++) {
                billGenreChoices.get(i).setChecked(false);
            }
            billGenreChoices.get(location).setChecked(true);
            billGenreView.setText(value);
            // A genre change clears the sub-codes and refreshes the quota; with quotaRequested
            // false the reply only updates the limit and toast.
            remarkInput.setText("");
            quotaTask.queryElectronQuota(this);
        } if (requestCode == 501) {
            int location = data.getIntExtra("position", 0);
            String value = data.getStringExtra("val");
            for (int i = 0; i < productChoices.size(); i++) {
                productChoices.get(i).setChecked(false);
            }
            productChoices.get(location).setChecked(true);
            productView.setText(value);
        } if (requestCode == 502) {
            int location = data.getIntExtra("position", 0);
            String value = data.getStringExtra("val");
            for (int i = 0; i < dispatchChoices.size(); i++) {
                dispatchChoices.get(i).setChecked(false);
            }
            dispatchChoices.get(location).setChecked(true);
            dispatchView.setText(value);
        }

        // Scan results for the main barcode are rejected when they contain "-", because such codes
        // are sub-numbers.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            String billCode = data.getStringExtra("result");
            if (billCode.contains("-")) {
                showMessage("当前是子单号,不能作为录入单号!");
                return;
            }
            barcodeInput.setText(billCode);
        } if (requestCode == 1003 && resultCode == RESULT_OK) {
            String receipt = data.getStringExtra("result");
            receiptCodeInput.setText(receipt);
        }
    }

    /**
     * Routes the image-button clicks of the input fields by the request code it was created with.
     */
    class ClickActionListener implements View.OnClickListener {
        private int requestCode;

        public ClickActionListener(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View v) {
            if (requestCode == 1005) {
                if (regionDialog == null) {
                    regionDialog = new AreaPickerDialog(JjldStActivity.this, 1002);
                    regionDialog.setAreaSelectListener(JjldStActivity.this);
                }
                regionDialog.show();
            } else if (requestCode == 1006) {
                LogUtils.i("" + ludanInfo.getReceiverAddress());
                queryAddressSite();
            } else {
                Intent intent = new Intent(JjldStActivity.this, MipcaCaptureActivity.class);
                startActivityForResult(intent, requestCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The selectors are released before super.onDestroy, and EventBus is unregistered after
        // it.
        this.destinationFilter.release();
        receiverNameFilter.release();
        receiverPhoneFilter.release();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanCall(String value) {
        if(!BillCodeValidator.isValidSubCode(this, value)) {
            showMessage("");
            SeriesScanBean seriesScanBean = new SeriesScanBean(500, value);
            EventBus.getDefault().post(seriesScanBean);
            return;
        }

        String remark = remarkInput.getText().toString();
        // Blank lines are dropped while the list is rebuilt. Example: remark "A\n\nB" plus "C"
        // becomes "A\nB\nC\n".
        String[] lines = remark.split("\n");
        ArrayList<String> strList = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            if (lines[i] != null && !"".equals(lines[i].trim())) {
                strList.add(lines[i]);
            }
        }
        // A code that is already in the list is refused, so each sub-code appears only once.
        if (strList.contains(value)) {
            showMessage("");

            SeriesScanBean seriesScanBean = new SeriesScanBean(500, value);
            EventBus.getDefault().post(seriesScanBean);
            return;
        }

        strList.add(value);
        StringBuffer sb = new StringBuffer();
        for (String item : strList) {
            sb.append(item + "\n");
        }
        remarkInput.setText(sb);

        SeriesScanBean seriesScanBean = new SeriesScanBean(200, value);
        EventBus.getDefault().post(seriesScanBean);
    }

    @Override
    @OnClick({R.id.id_actionbar_theme1_break, R.id.Jjlr_ld_billgenre, R.id.id_jjludan_chanpin, R.id.id_jjludan_paisong, R.id.id_sub_number_continuity_scan, R.id.jjld_ludan_ld_complete })
    public void setViewOnClickListen(View view) {
        Intent intent;

        // The choice screens use request codes 500 to 502, which onActivityResult handles; the
        // continuous scan uses 200.
        switch (view.getId()) {
            case R.id.id_actionbar_theme1_break:
                finish();
                break;
            case R.id.Jjlr_ld_billgenre:
                intent = new Intent(this, ReduceLuDanChoice.class);
                intent.putExtra("title", "");
                intent.putParcelableArrayListExtra("parcelableLuDan", getBillGenreChoices());
                startActivityForResult(intent, 500);
                break;
            case R.id.id_jjludan_chanpin:
                intent = new Intent(this, ReduceLuDanChoice.class);
                intent.putExtra("title", "");
                intent.putParcelableArrayListExtra("parcelableLuDan", getProductChoices());
                startActivityForResult(intent, 501);
                break;
            case R.id.id_jjludan_paisong:
                intent = new Intent(this, ReduceLuDanChoice.class);
                intent.putExtra("title", "");
                intent.putParcelableArrayListExtra("parcelableLuDan", getDispatchChoices());
                startActivityForResult(intent, 502);
                break;
            case R.id.id_sub_number_continuity_scan:
                intent = new Intent(this, MipcaCaptureActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.jjld_ludan_ld_complete:
                // A focused numeric field is made non-focusable in touch mode and loses focus
                // before the form is read, so any handling it does on losing focus is finished
                // before submitBill runs; it stays non-focusable in touch mode afterwards.
                View focusedView = getCurrentFocus();
                if (focusedView != null && focusedView instanceof NumberDecimalEditText) {
                    focusedView.setFocusableInTouchMode(false);
                    focusedView.clearFocus();
                }
                // Runtime failures in the synchronous part of submitBill, such as
                // NumberFormatException from parseInt or the reflective copy, are caught here and
                // shown as the exception text.
                try {
                    submitBill();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("");
                    showMessage(e + "");
                }
                break;
        }
    }
}
