/*
 * Sets up every screen in a fixed order in onCreate. It gives subclasses a toast, a message
 * dialog, one shared loading dialog and a request helper that ties the loading dialog to a
 * request's start and finish.
 */
package cn.com.elmelor.kdy.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import cn.com.elmelor.kdy.db.DbUtilsHelper;
import cn.com.elmelor.kdy.task.ListCallback;
import cn.com.elmelor.kdy.utils.ToastUtils;
import cn.com.elmelor.kdy.utils.http.BillQueryRequest;

/**
 * Base of the app's screens: sets the layout of getLayoutId through data binding (binding is null
 * for a plain layout), injects the annotated views and click methods, then calls initView.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context context;
    /**
     * Set in onCreate from DbUtilsHelper for this activity; it is null before then.
     */
    public DbUtils dbUtils;
    protected ViewDataBinding binding;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        dbUtils = DbUtilsHelper.getDbUtils(this);
        // This must come before inject, which looks up the annotated views in the content set
        // here; initView runs last so subclasses see the injected fields and the binding.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        ViewUtils.inject(this);
        initView();
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    /** Target of the subclasses' @OnClick methods. */
    public void setViewOnClickListen(View view) {
    }

    public void showToast(String message) {
        ToastUtils.show(this, message);
    }

    public void showMessage(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", null).show();
    }

    public void showLoading(boolean cancelable) {
        // The dialog is created on first use and then reused, so repeated calls show one dialog;
        // the cancelable flag is applied on every call.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Does nothing when no dialog was created or it is already hidden, so onFinish can call it
        // every time.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void sendRequest(HttpRequest.HttpMethod method, String url, RequestParams params, ListCallback callback) {
        // Shows the loading dialog by default.
        sendRequest(true, method, url, params, callback);
    }

    /**
     * Posts through BillQueryRequest, which hands the reply's data to the callback; with
     * showLoading the loading dialog stays up until the request ends.
     */
    public void sendRequest(final boolean showLoading, HttpRequest.HttpMethod method, String url, RequestParams params, final ListCallback callback) {
        // Wraps the caller's callback: onStart shows the dialog when asked, onSuccess passes
        // straight through, and onFinish always calls dismissLoading, whether or not this request
        // showed the dialog.
        new BillQueryRequest(this, null).post(url, params, new ListCallback() {
            @Override
            public void onStart() {
                if (showLoading) {
                    showLoading(true);
                }
                callback.onStart();
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFinish() {
                dismissLoading();
                callback.onFinish();
            }
        });
    }
}
