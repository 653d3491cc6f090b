/*
 * Starts a chain with create(), turns it into body parameters with conversionParams, and posts it
 * through send to the bridge URL. Each public request helper is fire-and-forget: it names a list
 * type, and on success the reply's data string is written under that same name, so readers fetch
 * it with e.g. SpUtils.getString(context, "areas"). Errors never reach the caller; send only logs
 * them.
 */
package cn.com.elmelor.kdy.utils;

import android.content.Context;

import cn.com.elmelor.kdy.bean.ServicePlaceBean;
import cn.com.elmelor.kdy.contacts.ApiUrls;
import cn.com.elmelor.kdy.task.ListCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.duoduo.lib.util.SpUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.Map;

/**
 * Builds bridge requests (create().add(...).conversionParams(methodId)) and makes the base-data
 * requests of the main screen: sites go into DDPPS_SITE_INFO, every other list is stored as its
 * JSON text in SpUtils under its name.
 */
public class RequestParamsBuilder extends RequestHashMap {

    public static RequestParamsBuilder create() {
        return new RequestParamsBuilder();
    }

    /**
     * Overridden only to narrow the return type, so a chain started with create() stays a
     * RequestParamsBuilder.
     */
    @Override
    public RequestParamsBuilder add(String key, Object value) {
        super.add(key, value);
        return this;
    }

    @Override
    public RequestParamsBuilder add(Map<String, Object> values) {
        super.add(values);
        return this;
    }

    /** The lists renewed once a day or for a new login: "areas" and the site's "customers". */
    public static void refreshDailyData(Context context) {
        // Two independent requests; either may finish first or fail alone.
        requestBaseData(context, "areas");
        requestBaseData(context, "customers");
    }

    public static void requestInquiryData(Context context) {
        requestBaseData(context, "inquiryData");
    }

    public static void requestMarketTypes(Context context) {
        requestBaseData(context, "marketTypes");
    }

    public static void requestBusinessPoints(Context context) {
        requestBaseData(context, "businessPoints");
    }

    /**
     * Requests the "accountMarketType" list and stores it under that key, the same way as the
     * other helpers.
     */
    public static void saveAccountMarketType(Context context) {
        requestBaseData(context, "accountMarketType");
    }

    public static void requestStations(Context context) {
        requestBaseData(context, "stations");
    }

    public static void requestShuttleBuses(Context context) {
        requestBaseData(context, "shuttleBuses");
    }

    /** Replaces the rows of DDPPS_SITE_INFO with the sites of the reply. */
    public static void requestSiteInfo(final Context context) {
        send(create().conversionParams("k8qrySiteInfo"), new ListCallback() {
            @Override
            public void onSuccess(String data) {
                // The data string is parsed as an array of ServicePlaceBean. An exception thrown
                // here is caught and logged in send.
                new SiteDbHelper(context).saveSites(JSON.parseArray(data, ServicePlaceBean.class));
            }
        });
    }

    /** Asks for the list named type for the signed-in site and employee and stores it under type. */
    private static void requestBaseData(final Context context, final String type) {
        RequestParams params = create().add("type", type).add("site", SpUtils.getString(context, "sitename"))
                .add("empName", SpUtils.getString(context, "empname")).conversionParams("k8qryBaseData");
        send(params, new ListCallback() {
            @Override
            public void onSuccess(String data) {
                // The stored copy is overwritten only on success, so a failed request leaves the
                // previous list in place.
                SpUtils.put(context, type, data);
            }
        });
    }

    /** Hands the data of an errorcode "0000" reply to the callback; anything else is only logged. */
    private static void send(RequestParams params, final ListCallback callback) {
        // Retry count 0 means a failed POST is reported once and not retried. The reply arrives in
        // the xUtils callback, so the helpers return before it comes back.
        new HttpUtils().configRequestRetryCount(0).send(HttpRequest.HttpMethod.POST, ApiUrls.bridgeDisposeUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The try also covers the callback, so an exception thrown while storing the data
                // is logged as a parse failure. An empty or non-JSON reply ends up in the catch
                // too.
                try {
                    JSONObject object = JSON.parseObject(responseInfo.result);
                    if ("0000".equals(object.getString("errorcode"))) {
                        callback.onSuccess(object.getString("data"));
                    } else {
                        // Any other errorcode, including a missing one, only logs errormsg.
                        LogUtils.e(object.getString("errormsg"));
                    }
                } catch (Exception e) {
                    LogUtils.e("基础数据解析失败: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network or HTTP failure only the message is logged.
                LogUtils.e(s);
            }
        });
    }
}
