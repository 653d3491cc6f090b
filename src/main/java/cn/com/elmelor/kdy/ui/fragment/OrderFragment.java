/*
 * Keeps one list, orders, which the adapter shows directly, and load fetches a page through
 * OrderQuery into it. initView wires the two refresh callbacks, the page animation's click and the
 * first load. onHiddenChanged reloads whenever the fragment is shown again. Every load builds a
 * new query from the "flag" argument, and currentPage records the last page that returned rows.
 */
package cn.com.elmelor.kdy.ui.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duoduo.lib.adapter.BaseListAdapter;
import com.duoduo.lib.ui.pulltorefresh.library.PullToRefreshBase;
import com.duoduo.lib.ui.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import cn.com.elmelor.kdy.OrderCentreBinder;
import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.base.BaseFragment;
import cn.com.elmelor.kdy.bean.OrderListBean;
import cn.com.elmelor.kdy.task.ListCallback;
import cn.com.elmelor.kdy.task.OrderQuery;
import cn.com.elmelor.kdy.utils.http.RequestPageAnimation;

/**
 * The order tab: pages of the orders of OrderQuery, loaded again each time the tab is shown;
 * pulling down reloads page 1, pulling up adds the next page. The "flag" argument is 1 when the
 * tab was opened from a push: then only the new orders (status 0) are listed.
 */
public class OrderFragment extends BaseFragment {

    @ViewInject(R.id.id_actionbar_theme2_title)
    private TextView titleView;

    @ViewInject(R.id.order_list)
    private PullToRefreshListView listView;

    @ViewInject(R.id.order_page)
    private RequestPageAnimation pageAnimation;

    private List<OrderListBean> orders = new ArrayList<OrderListBean>();
    private OrderAdapter adapter;
    /**
     * The last page that returned at least one row; the next-page load asks for currentPage + 1.
     */
    private int currentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initView() {
        titleView.setText(R.string.tab_order);
        adapter = new OrderAdapter(getActivity());
        adapter.setData(orders);
        listView.setAdapter(adapter);
        // Mode BOTH lets the list refresh from either end, one callback per end.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.d() {
            @Override
            public void a(PullToRefreshBase refreshView) {
                load(1);
            }

            @Override
            public void b(PullToRefreshBase refreshView) {
                // Asks for the page after the last non-empty one, so after an empty page the same
                // page number is asked for again.
                load(currentPage + 1);
            }
        });
        pageAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the page animation view retries from page 1.
                load(1);
            }
        });
        load(1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Being shown again always reloads from page 1, which drops any later pages already
            // loaded.
            load(1);
        }
    }

    /** Page 1 replaces the list, a later page is added to it. */
    private void load(final int page) {
        // getArguments() is used without a null check, so the fragment must be given arguments; a
        // missing "flag" reads as 0 and builds the query with "0".
        int flag = getArguments().getInt("flag");
        OrderQuery query = new OrderQuery(String.valueOf(flag));
        if (flag == 1) {
            query.setOpStatus("0");
        }
        query.setCurrentPage(page);
        query.load(getActivity(), pageAnimation, new ListCallback() {
            @Override
            public void onSuccess(String result) {
                List<OrderListBean> list = JSON.parseArray(result, OrderListBean.class);
                // Example: with pages 1 and 2 shown, a reload of page 1 clears every row and keeps
                // only the new first page.
                if (page == 1) {
                    orders.clear();
                }
                // An empty page leaves currentPage as it was: if page 3 comes back empty,
                // currentPage stays 2 and the next load of a further page asks for 3 again.
                if (!list.isEmpty()) {
                    currentPage = page;
                }
                orders.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                listView.j();
            }
        });
    }

    /**
     * Binds each row to item_order_centre through data binding; a recycled row reuses the binding
     * stored with its view, so only the bean changes.
     */
    private static class OrderAdapter extends BaseListAdapter {

        OrderAdapter(Context context) {
            super(context);
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            OrderCentreBinder binder;
            if (convertView == null) {
                binder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_order_centre, parent, false);
            } else {
                binder = DataBindingUtil.getBinding(convertView);
            }
            binder.setOrderlistbean((OrderListBean) getItem(position));
            // Applies the new bean at once, so a recycled row is returned already showing this
            // position's order and not the previous one.
            binder.executePendingBindings();
            return binder.getRoot();
        }
    }
}
