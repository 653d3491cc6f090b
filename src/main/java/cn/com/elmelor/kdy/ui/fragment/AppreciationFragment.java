/*
 * Sets the action bar title from tab_appreciation; nothing else is loaded or handled.
 */
package cn.com.elmelor.kdy.ui.fragment;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.base.BaseFragment;

/**
 * The appreciation tab: a titled page, this version gives it no content.
 */
public class AppreciationFragment extends BaseFragment {

    @ViewInject(R.id.id_actionbar_theme2_title)
    private TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_appreciation;
    }

    @Override
    public void initView() {
        titleView.setText(R.string.tab_appreciation);
    }
}
