/*
 * Fetches one tip with a POST to dayTipDetailUrl and fills the title, time and content views from
 * the reply. The reply is a BaseOther envelope whose data field holds the tip as a JSON string. A
 * status other than 1 shows the server's message and leaves the views empty, and a network failure
 * shows a fixed toast.
 */
package cn.com.elmelor.kdy.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.base.BaseActivity;
import cn.com.elmelor.kdy.bean.DayTipBean;
import cn.com.elmelor.kdy.bean.json.BaseOther;
import cn.com.elmelor.kdy.contacts.ApiUrls;

/**
 * One daily tip, EXTRA_ID, as dayTipDetailUrl gives it.
 */
public class DayTipDetailActivity extends BaseActivity {

    public static final String EXTRA_ID = "id";

    @ViewInject(R.id.id_actionbar_theme1_title)
    private TextView titleView;

    @ViewInject(R.id.day_tip_title)
    private TextView tipTitle;

    @ViewInject(R.id.day_tip_time)
    private TextView tipTime;

    @ViewInject(R.id.day_tip_content)
    private TextView tipContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_day_tip_detail;
    }

    @Override
    public void initView() {
        titleView.setText(R.string.server_day_tip);
        RequestParams params = new RequestParams();
        // A missing EXTRA_ID yields null here, and the request is still sent.
        params.addBodyParameter("id", getIntent().getStringExtra(EXTRA_ID));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiUrls.dayTipDetailUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                BaseOther baseOther = JSON.parseObject(responseInfo.result, BaseOther.class);
                // Only status 1 counts as success; any other value, such as 0, stops here with the
                // server's msg.
                if (baseOther.getStatus() != 1) {
                    showToast(baseOther.getMsg());
                    return;
                }
                // data arrives as a JSON string, so it is parsed a second time into the
                // DayTipBean.
                DayTipBean tip = JSON.parseObject(baseOther.getData(), DayTipBean.class);
                tipTitle.setText(tip.getTitle());
                tipTime.setText(tip.getCreateTime());
                tipContent.setText(tip.getContent());
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The exception and its message are ignored; the user sees only the fixed
                // link_network_failure string.
                showToast(getString(R.string.link_network_failure));
            }
        });
    }

    @Override
    @OnClick(R.id.id_actionbar_theme1_break)
    public void setViewOnClickListen(View view) {
        finish();
    }
}
