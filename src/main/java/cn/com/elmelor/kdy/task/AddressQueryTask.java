/*
 * Looks up data for an address by POSTing it, with a fixed id and key, to the desName endpoint,
 * and passes the raw response text to a QueryCallback. One path goes through BillQueryRequest,
 * which drives a RequestPageAnimation and reports success through a ListCallback. The other path
 * sends directly with xUtils and no retries, and forwards failures to onError. Neither path parses
 * the response.
 */
package cn.com.elmelor.kdy.task;

import android.content.Context;

import cn.com.elmelor.kdy.contacts.ApiUrls;
import cn.com.elmelor.kdy.utils.http.BillQueryRequest;
import cn.com.elmelor.kdy.utils.http.RequestPageAnimation;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

/**
 * 按地址查询工具类
 */
public class AddressQueryTask {

    /**
     * 查询回调接口
     */
    public interface QueryCallback {
        /**
         * Receives the response body exactly as the server sent it.
         */
        void onSuccess(String result);
        /**
         * In queryByAddress it gets the failure message. queryByAddressWithDialog does not call it:
         * its animation shows the failure.
         */
        void onError(String error);
    }

    /**
     * 根据地址查询（带请求动画）
     * @param context 上下文
     * @param animation 请求动画
     * @param address 查询的地址字符串
     * @param callback 回调接口
     */
    public void queryByAddressWithDialog(Context context, RequestPageAnimation animation, String address, final QueryCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("address", address);
        params.addBodyParameter("id", "123456");
        params.addBodyParameter("key", "YOUR_API_KEY");

        // A new BillQueryRequest is built on every call from the given context and animation.
        BillQueryRequest billQueryRequest = new BillQueryRequest(context, animation);
        // Only onSuccess is overridden; a failure shows on the animation.
        billQueryRequest.post(ApiUrls.desNameUrl, params, false, new ListCallback() {
            @Override
            public void onSuccess(String result) {
                // A null callback is allowed; the result is then dropped.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * 根据地址查询（不带请求动画）
     * @param address 查询的地址字符串
     * @param callback 回调接口
     */
    public void queryByAddress(String address, final QueryCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("address", address);
        params.addBodyParameter("id", "123456");
        params.addBodyParameter("key", "YOUR_API_KEY");

        // A retry count of 0 means one attempt before onFailure runs.
        HttpUtils httpUtils = new HttpUtils().configRequestRetryCount(0);
        RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                // The failure message is logged even when no callback is given, and is then passed
                // unchanged to onError.
                LogUtils.e(s);
                if (callback != null) {
                    callback.onError(s);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is handed over unparsed, and decoding is left to the callback.
                String result = responseInfo.result;
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        };
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.desNameUrl, params, requestCallBack);
    }
}
