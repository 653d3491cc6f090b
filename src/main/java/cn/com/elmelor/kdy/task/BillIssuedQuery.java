/*
 * Asks the bridge endpoint whether a bill code has been issued. It sends the code, the site name
 * stored in preferences under "sitename", and the method name "qryBillIssued". The outcome reaches
 * SuccessCallback as one boolean. It is true only for errorcode "0000", and false for any other
 * code or for a network failure, when the error text is also shown as a toast.
 */
package cn.com.elmelor.kdy.task;

import android.content.Context;

import cn.com.elmelor.kdy.contacts.ApiUrls;
import cn.com.elmelor.kdy.utils.RequestParamsBuilder;
import cn.com.elmelor.kdy.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.duoduo.lib.util.SpUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 单号下发查询工具类
 * 用于查询单号是否已下发
 */
public class BillIssuedQuery {

    private Context context;

    public BillIssuedQuery(Context context) {
        this.context = context;
    }

    /**
     * 查询成功回调接口
     */
    public interface SuccessCallback {
        void onResult(boolean isSuccess);
    }

    /**
     * 查询单号是否已下发
     * @param site 网点名称
     * @param billCode 单号
     * @param callback 回调接口
     */
    public void queryBillIssued(String site, String billCode, final SuccessCallback callback) {
        HttpUtils httpUtils = new HttpUtils();
        // A retry count of 0 means a failed request is not repeated.
        httpUtils.configRequestRetryCount(0);

        RequestParams params = RequestParamsBuilder.create().add("billCode", billCode).add("siteName", SpUtils.getString(context, "sitename")).conversionParams2("qryBillIssued");
        RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // The toast sits inside the null check, so without a callback a failure shows
                // nothing; s + "" turns a null message into the text "null".
                if (callback != null) {
                    callback.onResult(false);
                    ToastUtils.show(context, s + "");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject mJsonObject = JSONObject.parseObject(responseInfo.result);
                String errorCode = mJsonObject.getString("errorcode");
                String errorMsg = mJsonObject.getString("errormsg");

                // Only the exact code "0000" counts as issued; a missing errorcode is null and
                // takes the false path.
                if ("0000".equals(errorCode)) {
                    if (callback != null) {
                        callback.onResult(true);
                    }
                } else {
                    // On this path too, the server's errormsg is shown only when a callback is
                    // present.
                    if (callback != null) {
                        callback.onResult(false);
                        ToastUtils.show(context, errorMsg);
                    }
                }
            }
        };
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.bridgeDisposeUrl, params, requestCallBack);
    }
}
