/*
 * Logs every Tencent tauth UI callback: errors with their code, message and detail, cancellation,
 * and completion, which is then handed to doComplete for subclasses to override.
 */
package cn.com.elmelor.kdy.task.pay;

import com.lidroid.xutils.util.LogUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ SDK 事件回调
 */
public class PayUiListener implements IUiListener {

    public PayUiListener(){

    }

    @Override
    public void onComplete(Object o) {
        // o must be non-null, since toString is called on it here and again in doComplete.
        LogUtils.i("onComplete:"+o.toString());
        doComplete(o);
    }

    protected void doComplete(Object o) {
        LogUtils.i("onComplete:"+o.toString());
    }

    @Override
    public void onError(UiError e) {
        LogUtils.e("onError:code:" + e.errorCode + ", msg:"+ e.errorMessage + ", detail:" + e.errorDetail);
    }

    @Override
    public void onCancel() {
        LogUtils.i("onCancel");
    }
}
