/*
 * Shows the shared titled-page layout with the name of the FUN_COST event as its title; the action
 * bar's back button is the only click handled, and it closes the page.
 */
package cn.com.elmelor.kdy.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.base.BaseActivity;
import cn.com.elmelor.kdy.contacts.CommonConstant.UmengEvent;

/**
 * The 价格时效 page of the service tab: a titled page, this version gives it no content.
 */
public class CostPriceActivity extends BaseActivity {

    @ViewInject(R.id.id_actionbar_theme1_title)
    private TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_titled_page;
    }

    @Override
    public void initView() {
        // The visible title is the event's name itself, so renaming the event also renames the
        // page.
        titleView.setText(UmengEvent.FUN_COST.getEventName());
    }

    @Override
    @OnClick(R.id.id_actionbar_theme1_break)
    public void setViewOnClickListen(View view) {
        finish();
    }
}
