/*
 * Uploads one LuDanInfo record to the bridge endpoint as a one-element JSON array and reacts to
 * the per-bill codes in the reply. On code "1" it marks the bill uploaded, saves it through the
 * activity's dbUtils and LocalBillSaver, shows the print confirmation, and stores the receiver's
 * name and phone as a BillInfo row. The context given to the constructor must be a BaseActivity
 * for uploadBill, whose loading dialog and database it uses. queryElectronQuota separately asks
 * for the site's electronic quota and always answers a parsed response with a non-null bean.
 */
package cn.com.elmelor.kdy.task;

import android.content.Context;
import android.widget.Toast;

import cn.com.elmelor.kdy.base.BaseActivity;
import cn.com.elmelor.kdy.bean.ElectronQuotaBean;
import cn.com.elmelor.kdy.contacts.ApiUrls;
import cn.com.elmelor.kdy.db.BillInfo;
import cn.com.elmelor.kdy.db.LuDanInfo;
import cn.com.elmelor.kdy.task.bluetooth.PrintConfirmDialog;
import cn.com.elmelor.kdy.utils.BillInfoSaver;
import cn.com.elmelor.kdy.utils.LocalBillSaver;
import cn.com.elmelor.kdy.utils.RequestParamsBuilder;
import cn.com.elmelor.kdy.utils.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.duoduo.lib.util.DateUtils;
import com.duoduo.lib.util.SpUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 录单上传工具类
 * 用于处理录单数据上传到服务器的业务逻辑
 */
public class LuDanUploader {

    private Context context;

    public LuDanUploader(Context context) {
        this.context = context;
    }

    /**
     * 配额查询回调接口
     */
    public interface QuotaCallback {
        void onResult(ElectronQuotaBean quota);
    }

    /**
     * 保存账号信息到数据库
     * @param name 收件人姓名
     * @param phone 收件人电话
     * @param activity 基础Activity，用于获取数据库连接
     */
    private void saveBillInfo(String name, String phone, BaseActivity activity) {
        // An empty name or an empty phone returns before anything is stored.
        if (StringUtils.isEmpty(name)) {
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        BillInfo info = new BillInfo();
        // The id joins name and phone with "#", so name "A" and phone "123" give "A#123"; the name
        // goes into billCode and the phone into remark1.
        info.setId(name + "#" + phone);
        info.setBillCode(name);
        info.setRemark1(phone);
        info.setType("06");
        info.setUpdateTime(DateUtils.getCurrentTime());
        // The row is stamped with the current time and starts out marked as not uploaded ("0").
        info.setIsUpload("0");
        BillInfoSaver.save(activity.dbUtils, info);
    }

    /**
     * 上传账单（默认不打印确认）
     * @param bill 录单数据
     */
    public void upload(LuDanInfo bill) {
        // Uploads with showPrintConfirm false, and that flag is passed on to PrintConfirmDialog.
        uploadBill(bill, false);
    }

    /**
     * 上传账单到服务器
     * @param bill 录单数据
     * @param showPrintConfirm 是否显示打印确认对话框
     */
    public void uploadBill(final LuDanInfo bill, final boolean showPrintConfirm) {

        // 非承包区员工不上传承包区字段
        String empType = SpUtils.getString(context, "employeeType");
        // Any other employee type, including a missing one (null), clears the contract area before
        // serialization.
        if (!"承包区".equals(empType) && bill != null) {
            bill.setContractArea(null);//去除该字段
        }

        // The context must be a BaseActivity, or this cast throws ClassCastException before any
        // request is sent.
        final BaseActivity activity = (BaseActivity) context;
        List<LuDanInfo> list = new ArrayList<>();
        // The single bill is wrapped in a list so the data parameter is a JSON array with one
        // element.
        list.add(bill);
        String jsonArray = JSONObject.toJSONString(list);
        RequestParams params = new RequestParams();
        params.addBodyParameter("methodId", "k8uploadBill");
        params.addBodyParameter("data", jsonArray);
        params.addBodyParameter("token", "YOUR_TOKEN");
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, ApiUrls.bridgeDisposeUrl, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // Loading is shown only while the activity is alive; each result path below
                // dismisses it under the same check.
                if (activity != null && !activity.isFinishing()) {
                    activity.showLoading(true);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject jsonObject = JSONObject.parseObject(responseInfo.result);
                String errorCode = jsonObject.getString("errorcode");
                String errorMsg = jsonObject.getString("errormsg");

                // "0000" means the server handled the request; the outcome for each bill is in the
                // data object, whose values are compared as strings.
                if ("0000".equals(errorCode)) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    Set<Map.Entry<String, Object>> entries = dataObject.entrySet();
                    // Each entry of data is checked in turn, and loading is dismissed after every
                    // entry.
                    for (Map.Entry<String, Object> entry : entries) {
                        String value = String.valueOf(entry.getValue());
                        if (value.equals("1")) {
                            try {
                                // isupload is set to "1" before saving so the stored row records
                                // the upload; if dbUtils.save throws DbException, the local save,
                                // print confirmation, toast and receiver save are all skipped.
                                bill.setIsupload("1");
                                activity.dbUtils.save(bill);
                                // 保存本地数据库
                                new LocalBillSaver(context).save(bill, null);
                                // 显示打印确认页面
                                PrintConfirmDialog.showPrintConfirm(context, bill, showPrintConfirm);

                                // The success toast and the receiver save after it run only when
                                // every step above finishes without an exception.
                                Toast.makeText(context, "录单成功", Toast.LENGTH_SHORT).show();
                                //存储到数据库    账号
                                saveBillInfo(bill.getReceiverName(), bill.getReceiverPhone(), activity);
                            } catch (DbException e) {
                                if (activity != null && !activity.isFinishing()) {
                                    activity.dismissLoading();
                                }
                                e.printStackTrace();
                                LogUtils.e("数据保存失败");
                                Toast.makeText(context, "数据保存失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Other values pick a message: "2" reports a duplicate main or sub
                            // bill number, "-1" a bill number or site problem, and anything else
                            // is turned into text by StringUtils.toMessage.
                            if (value.equals("2")) {
                                Toast.makeText(context, "主单号或子单号重复!", Toast.LENGTH_SHORT).show();
                            } else if (!value.equals("-1")) {
                                Toast.makeText(context, StringUtils.toMessage(value), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "单号或填写网点异常", Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (activity != null && !activity.isFinishing()) {
                            activity.dismissLoading();
                        }
                    }
                } else {
                    // A code other than "0000" shows the server's errormsg after the failure text;
                    // a missing errormsg appears as "null".
                    Toast.makeText(context, "网络请求失败!" + errorMsg, Toast.LENGTH_SHORT).show();
                    if (activity != null && !activity.isFinishing()) {
                        activity.dismissLoading();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure shows a generic message and leaves the bill unchanged.
                Toast.makeText(context, "网络请求失败!", Toast.LENGTH_SHORT).show();
                if (activity != null && !activity.isFinishing()) {
                    activity.dismissLoading();
                }
            }
        });

    }

    /**
     * 查询电子配额/子单额度
     * @param callback 查询结果回调
     */
    public void queryElectronQuota(final QuotaCallback callback) {
        HttpUtils httpUtils = new HttpUtils();

        // The site and employee name come from preferences under "sitename" and "empname" and are
        // packed with the method name "k8qrySiteElectronicLimit".
        RequestParams params = RequestParamsBuilder.create().add("site", SpUtils.getString(context, "sitename")).add("empName", SpUtils.getString(context, "empname")).conversionParams("k8qrySiteElectronicLimit");
        LogUtils.i("子单额度3  子单额度:empname " + SpUtils.getString(context, "empname"));

        RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request is only logged, and the callback is not called.
                LogUtils.e("子单额度-->" + s);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject mJsonObject = JSONObject.parseObject(responseInfo.result);
                String errorCode = mJsonObject.getString("errorcode");
                String errorMsg = mJsonObject.getString("errormsg");
                LogUtils.i("mJsonObject " + mJsonObject.toString());
                if ("0000".equals(errorCode)) {
                    LogUtils.i("剩余子单 ++ ");
                    List<ElectronQuotaBean> beanList = null;
                    String dataJson = mJsonObject.getString("data");
                    LogUtils.i("剩余子单" + dataJson);
                    try {
                        // A data value that cannot be parsed as an ElectronQuotaBean array is
                        // caught here and leaves beanList null.
                        beanList = JSONObject.parseArray(dataJson, ElectronQuotaBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null callback stops here, after the response has been parsed and logged.
                    if (callback == null) {
                        return;
                    }
                    // Only the first bean is passed; an empty or null list, like any code other
                    // than "0000", yields a new empty ElectronQuotaBean instead of null.
                    if (beanList != null && beanList.size() > 0) {
                        callback.onResult(beanList.get(0));
                    } else {
                        callback.onResult(new ElectronQuotaBean());
                    }
                } else {
                    if (callback == null) {
                        return;
                    }
                    callback.onResult(new ElectronQuotaBean());
                }
            }
        };
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.bridgeDisposeUrl, params, requestCallBack);
    }
}
