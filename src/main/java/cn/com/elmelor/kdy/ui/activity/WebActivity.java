/*
 * Maps the intent's "type" to a UmengEvent and to a URL from ApiUrls, sets the title from the
 * event's name and loads the URL in the WebView.
 */
package cn.com.elmelor.kdy.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.base.BaseActivity;
import cn.com.elmelor.kdy.contacts.ApiUrls;
import cn.com.elmelor.kdy.contacts.CommonConstant.UmengEvent;

/**
 * A page of the service tab in a WebView: "type" 105, 107, 108 or 112 picks the page.
 */
public class WebActivity extends BaseActivity {

    @ViewInject(R.id.id_actionbar_theme1_title)
    private TextView titleView;

    @ViewInject(R.id.web_view)
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        UmengEvent page;
        String url;
        // A missing "type" reads as 0; 0 and every other value not listed close the page at once,
        // so the title and the WebView are never touched.
        switch (getIntent().getIntExtra("type", 0)) {
            case 105:
                page = UmengEvent.FUN_WJ;
                url = ApiUrls.forbiddenGoodsUrl;
                break;
            case 107:
                page = UmengEvent.FUN_WLWJ;
                url = ApiUrls.onlineForbiddenGoodsUrl;
                break;
            case 108:
                page = UmengEvent.FUN_BZGF;
                url = ApiUrls.packagingRulesUrl;
                break;
            case 112:
                page = UmengEvent.FUN_FHXZ;
                url = ApiUrls.shippingNoticeUrl;
                break;
            default:
                finish();
                return;
        }
        titleView.setText(page.getEventName());
        // A plain WebViewClient keeps link clicks and redirects inside this WebView instead of
        // handing them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    @OnClick(R.id.id_actionbar_theme1_break)
    public void setViewOnClickListen(View view) {
        finish();
    }
}
