/*
 * networkConnected holds the last state given to setNetworkConnected, and initView applies it once
 * the views are injected, so a caller may report the state before or after the view exists.
 */
package cn.com.elmelor.kdy.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.base.BaseFragment;

/**
 * The work tab, the main screen's first page; shows a notice while there is no network.
 */
public class WorkFragment extends BaseFragment {

    @ViewInject(R.id.id_actionbar_theme2_title)
    private TextView titleView;

    @ViewInject(R.id.work_network_notice)
    private View networkNotice;

    /**
     * Starts as connected, so the notice is hidden until a disconnect is reported.
     */
    private boolean networkConnected = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    public void initView() {
        titleView.setText(R.string.tab_work);
        setNetworkConnected(networkConnected);
    }

    public void setNetworkConnected(boolean connected) {
        networkConnected = connected;
        // Before initView the notice view is still null, so the state is only stored here and
        // applied later.
        if (networkNotice != null) {
            networkNotice.setVisibility(connected ? View.GONE : View.VISIBLE);
        }
    }
}
