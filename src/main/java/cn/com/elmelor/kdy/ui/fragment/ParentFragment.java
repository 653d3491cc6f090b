/*
 * Shows the user's name, code and site, read from SpUtils under "empname", "empcode" and
 * "sitename"; code and site are formatted into the parent_code and parent_site strings.
 */
package cn.com.elmelor.kdy.ui.fragment;

import android.widget.TextView;

import com.duoduo.lib.util.SpUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.base.BaseFragment;

/**
 * The "me" tab: the signed-in user's name, code and site.
 */
public class ParentFragment extends BaseFragment {

    @ViewInject(R.id.id_actionbar_theme2_title)
    private TextView titleView;

    @ViewInject(R.id.parent_name)
    private TextView nameView;

    @ViewInject(R.id.parent_code)
    private TextView codeView;

    @ViewInject(R.id.parent_site)
    private TextView siteView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parent;
    }

    @Override
    public void initView() {
        titleView.setText(R.string.tab_person);
        // The values are read only in initView, so a later change to the stored values shows only
        // after the view is built again.
        nameView.setText(SpUtils.getString(getActivity(), "empname"));
        codeView.setText(getString(R.string.parent_code, SpUtils.getString(getActivity(), "empcode")));
        siteView.setText(getString(R.string.parent_site, SpUtils.getString(getActivity(), "sitename")));
    }
}
