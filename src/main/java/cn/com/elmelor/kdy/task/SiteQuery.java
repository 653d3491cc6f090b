/*
 * Looks up the destination and site names for a town by POSTing it as siteName to the desSite
 * endpoint, then passes both names to DestinationCallback. The request is made once, with xUtils
 * retries turned off. The callback fires only for errorcode "0000" with a data object present, and
 * failures or other codes are only logged or dropped.
 */
package cn.com.elmelor.kdy.task;

import android.content.Context;

import cn.com.elmelor.kdy.contacts.ApiUrls;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

public class SiteQuery {

    private Context context;

    public SiteQuery(Context context) {
        this.context = context;
    }

    public interface DestinationCallback {

        void onResult(String destinationName, String siteName);
    }

    /**
     * 地址查询 目的站点信息
     */
    public void queryDestination(String town, final DestinationCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("siteName", town);
        params.addBodyParameter("key", "YOUR_API_KEY");

        HttpUtils httpUtils = new HttpUtils().configRequestRetryCount(0);
        RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // On a failure the message is logged and the callback is not told.
                LogUtils.e(s);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject mJsonObject = JSONObject.parseObject(responseInfo.result);

                String errorCode = mJsonObject.getString("errorcode");
                String errorMsg = mJsonObject.getString("errormsg");
                // The whole response is logged before its code is checked.
                LogUtils.i("mJsonObject " + mJsonObject.toString());

                if ("0000".equals(errorCode)) {
                    JSONObject jsonObject = mJsonObject.getJSONObject("data");
                    // A "0000" response without a data object ends without a callback.
                    if (jsonObject != null) {
                        // fastjson returns null for a missing key, so either name can reach the
                        // callback as null.
                        String desName = jsonObject.getString("DESTINATION_NAME");
                        String siteName = jsonObject.getString("SITE_NAME");
                        if (callback != null) {
                            callback.onResult(desName, siteName);
                        }
                    }
                }
            }
        };
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.desSiteUrl, params, requestCallBack);
    }
}
