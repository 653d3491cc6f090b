/*
 * Sends one POST through a new xUtils HttpUtils per call and turns the reply into ListCallback
 * calls and RequestPageAnimation states, with fail choosing between the animation and a toast. The
 * unwrap flag decides whether the body is first checked as an errorcode/errormsg/data envelope.
 */
package cn.com.elmelor.kdy.utils.http;

import android.content.Context;

import cn.com.elmelor.kdy.task.ListCallback;
import cn.com.elmelor.kdy.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Posts a request while a RequestPageAnimation shows its state: loading while it runs, hidden on
 * success, failed with the message on a failure (a toast when there is no animation). The
 * callback gets onStart, then onSuccess only on success, then onFinish.
 */
public class BillQueryRequest {

    private Context context;
    private RequestPageAnimation animation;

    public BillQueryRequest(Context context, RequestPageAnimation animation) {
        this.context = context;
        this.animation = animation;
    }

    /** onSuccess gets the data of an errorcode "0000" reply; another code is a failure with errormsg. */
    public void post(String url, RequestParams params, ListCallback callback) {
        post(url, params, true, callback);
    }

    /** With unwrap false onSuccess gets the whole body, whatever it holds. */
    public void post(String url, RequestParams params, final boolean unwrap, final ListCallback callback) {
        // Retries are set to zero, so a failed request reaches onFailure once instead of being
        // sent again.
        new HttpUtils().configRequestRetryCount(0).send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                if (animation != null) {
                    animation.loading();
                }
                callback.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (unwrap) {
                    JSONObject object;
                    try {
                        // A body that is not JSON takes the same branch as a null parse result and
                        // reports the parse-failure message.
                        object = JSON.parseObject(result);
                    } catch (JSONException e) {
                        object = null;
                    }
                    // Example: {"errorcode":"0001","errormsg":"x"} shows "x"; a reply without
                    // errormsg passes null to fail.
                    if (object == null || !"0000".equals(object.getString("errorcode"))) {
                        fail(object == null ? "数据解析失败" : object.getString("errormsg"));
                        callback.onFinish();
                        return;
                    }
                    // getString on a nested object or array gives its JSON text, so
                    // {"errorcode":"0000","data":[1]} hands "[1]" to onSuccess; without data it
                    // hands null.
                    result = object.getString("data");
                }
                // The animation is hidden before onSuccess so the callback can show its own
                // content; onFinish comes last on every path.
                if (animation != null) {
                    animation.hide();
                }
                callback.onSuccess(result);
                callback.onFinish();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures get a fixed message; the HttpException and its text are not
                // passed on.
                fail("网络请求失败!");
                callback.onFinish();
            }
        });
    }

    private void fail(String message) {
        if (animation != null) {
            animation.failed(message);
        } else {
            ToastUtils.show(context, message);
        }
    }
}
