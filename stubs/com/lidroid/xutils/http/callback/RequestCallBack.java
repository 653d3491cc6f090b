/*
 * Stand-in for the xUtils 2 library: the callback of HttpUtils.send, called on the main looper.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Has no onLoading progress callback, unlike xUtils.
 */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    public void onCancelled() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
