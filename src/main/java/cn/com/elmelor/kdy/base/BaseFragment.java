/*
 * Inflates the page layout, injects annotated fields against that view, then runs initView. It
 * also offers toasts and a request helper that checks the network before sending.
 */
package cn.com.elmelor.kdy.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duoduo.lib.util.NetworkUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import cn.com.elmelor.kdy.utils.ToastUtils;

/**
 * Base of the tab pages: inflates getLayoutId, injects the annotated views, then calls initView.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Injection uses the inflated view, because the fragment has no content view of its own;
        // initView runs after it so the fields are already set.
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public void showToast(String message) {
        ToastUtils.show(getActivity(), message);
    }

    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    /** Without a network the request is not sent and the callback gets onCancelled. */
    public void sendRequest(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            callBack.onCancelled();
            return;
        }
        // A new HttpUtils is made for every call; the fragment must be attached, because the
        // network check uses getActivity.
        new HttpUtils().send(method, url, params, callBack);
    }
}
