/*
 * Drives a service tab with two parts: a horizontal strip of feature entries that open other
 * screens, with left and right arrow buttons, and a paged list of daily tips fetched by POST from
 * ApiUrls.dayTipListUrl. The fields pageIndex, pageCount and dayTips are shared paging state that
 * the first load, the two refresh callbacks, the request callbacks and the retry click all read
 * and change. A successful first page replaces the list and is also handed to m_2 under the key
 * daytip_bean. When a request fails while the list is empty, the list under that key is read back,
 * and if it is still empty the no-data layout shows a no-network hint.
 */
package cn.com.elmelor.kdy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.adapter.DayTipFirstAdapter;
import cn.com.elmelor.kdy.adapter.DayTipListAdapter;
import cn.com.elmelor.kdy.base.BaseFragment;
import cn.com.elmelor.kdy.bean.DayTipBean;
import cn.com.elmelor.kdy.bean.PageBean;
import cn.com.elmelor.kdy.bean.json.BaseOther;
import cn.com.elmelor.kdy.contacts.CommonConstant;
import cn.com.elmelor.kdy.contacts.ApiUrls;
import cn.com.elmelor.kdy.task.ItemClickListener;
import cn.com.elmelor.kdy.ui.activity.CostPriceActivity;
import cn.com.elmelor.kdy.ui.activity.DayTipDetailActivity;
import cn.com.elmelor.kdy.ui.activity.OrderStatisActivity;
import cn.com.elmelor.kdy.ui.activity.ServicePlaceActivity;
import cn.com.elmelor.kdy.ui.activity.WebActivity;

import com.alibaba.fastjson.JSON;
import com.duoduo.lib.b.m_2;
import com.duoduo.lib.ui.pulltorefresh.library.PullToRefreshBase;
import com.duoduo.lib.ui.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**服务页面*/
public class ServerFragment extends BaseFragment {

    @ViewInject(R.id.id_actionbar_theme2_title)
    private TextView titleView;

    @ViewInject(R.id.id_actionbar_theme2_feature)
    private ImageView featureView;

    @ViewInject(R.id.id_server_left)
    private ImageView leftArrow;

    @ViewInject(R.id.id_server_right)
    private ImageView rightArrow;

    @ViewInject(R.id.id_server_first)
    private RecyclerView firstRecyclerView;

    @ViewInject(R.id.id_server_third)
    private PullToRefreshListView listView;

    @ViewInject(R.id.act_web_nodata)//无数据布局
    private RelativeLayout noDataLayout;

    @ViewInject(R.id.id_intent_txt)//无数据提示文字
    private TextView intentText;
    
    private DayTipFirstAdapter firstAdapter;

    private DayTipListAdapter dayTipAdapter;

    /**
     * The single list instance passed to dayTipAdapter and indexed by the tip click handler, so
     * every load clears or appends to this same object rather than replacing it.
     */
    private List<DayTipBean> dayTips;

    private LinearLayoutManager layoutManager;

    /*** 页码 */
    private int pageIndex = 1;
    /*** 服务端返回的总数，与已加载条数比较判断是否还有更多 */
    private int pageCount = 0;

    /**
     * Sent as psize with each request; together with pageCount as the total, it sets how many
     * pull-ups are needed before loading stops.
     */
    private int pageSize = 5;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_server;
    }

    @Override
    public void initView() {
        titleView.setText(R.string.title_server);
        featureView.setImageResource(R.mipmap.index_notify);

        dayTips = new ArrayList<DayTipBean>();
        firstRecyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        firstRecyclerView.setLayoutManager(layoutManager);
        firstAdapter = new DayTipFirstAdapter(getActivity());
        firstRecyclerView.setAdapter(firstAdapter);
        dayTips = new ArrayList<DayTipBean>();
        // Both pull directions are enabled: refreshListener's a restarts from page 1 and b asks
        // for the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(refreshListener);
        dayTipAdapter = new DayTipListAdapter(getActivity(), dayTips);
        listView.setAdapter(dayTipAdapter);
        setListeners();
    }

    /**
     * Moves the feature strip toward the item just past the visible range: forward to the item
     * after the last visible one, backward to the one before the first visible one.
     */
    private void scrollToAdjacent(boolean isNext) {
        try {
            // Both values come from the horizontal layout manager, so they are adapter positions
            // of the strip items currently on screen.
            int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = layoutManager.findLastVisibleItemPosition();
            int position;
            if (isNext) {
                position = lastItemPosition + 1;
            } else {
                position = firstItemPosition - 1;
            }
            if (position <= firstItemPosition || position > lastItemPosition) {
                firstRecyclerView.scrollToPosition(position);
                return;
            }
            int top = firstRecyclerView.getChildAt(position - firstItemPosition).getTop();
            firstRecyclerView.smoothScrollBy(0, top);
        } catch (Exception e) {
        }
    }

    /**
     * State 1 shows only the right arrow, 2 only the left, 3 both; any other value leaves both
     * arrows as they are.
     */
    public void setArrowVisibility(int state) {
        switch (state) {
            case 1:
                rightArrow.setVisibility(View.VISIBLE);
                leftArrow.setVisibility(View.INVISIBLE);
                break;
            case 2:
                rightArrow.setVisibility(View.INVISIBLE);
                leftArrow.setVisibility(View.VISIBLE);
                break;
            case 3:
                rightArrow.setVisibility(View.VISIBLE);
                leftArrow.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setListeners() {
        firstRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The three checks run in this order, so when more than one matches, the last
                // matching call decides; for example, when every item fits on screen, the first
                // and second both match and only the left arrow stays visible.
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();

                if (firstItemPosition == 0) {
                    setArrowVisibility(1);
                }
                // getItemCount is the strip's item total, so the last visible position plus one
                // equalling it means the final entry is on screen.
                if (lastItemPosition + 1 == firstAdapter.getItemCount()) {
                    setArrowVisibility(2);
                }
                if (firstItemPosition > 0 && lastItemPosition + 1 < firstAdapter.getItemCount()) {
                    setArrowVisibility(3);
                }
            }
        });

        firstAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                // Each case records an analytics event with MobclickAgent before opening its
                // screen; positions above 6 match no case and do nothing.
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(getActivity(), CommonConstant.UmengEvent.FUN_STATIS.getEventId());
                        startActivity(new Intent(getActivity(), OrderStatisActivity.class));
                        break;
                    case 1:
                        MobclickAgent.onEvent(getActivity(), CommonConstant.UmengEvent.FUN_SERVICCE.getEventId());
                        startActivity(new Intent(getActivity(), ServicePlaceActivity.class));
                        break;
                    case 2:
                        MobclickAgent.onEvent(getActivity(), CommonConstant.UmengEvent.FUN_WJ.getEventId());
                        intent = new Intent(getActivity(), WebActivity.class);
                        // WebActivity is told which page to show only through the integer type
                        // extra; cases 2, 4, 5 and 6 differ only in the event id and this value.
                        intent.putExtra("type", 105);
                        startActivity(intent);
                        break;
                    case 3:
                        MobclickAgent.onEvent(getActivity(), CommonConstant.UmengEvent.FUN_COST.getEventId());
                        startActivity(new Intent(getActivity(),CostPriceActivity.class));
                        break;
                    case 4:
                        MobclickAgent.onEvent(getActivity(), CommonConstant.UmengEvent.FUN_WLWJ.getEventId());
                        intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("type", 107);
                        startActivity(intent);
                        break;
                    case 5:
                        MobclickAgent.onEvent(getActivity(), CommonConstant.UmengEvent.FUN_BZGF.getEventId());
                        //包装规范
                        intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("type", 108);
                        startActivity(intent);
                        break;
                    case 6:
                        MobclickAgent.onEvent(getActivity(), CommonConstant.UmengEvent.FUN_FHXZ.getEventId());
                        intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("type", 112);
                        startActivity(intent);
                        break;
                }
            }
        });

        dayTipAdapter.setOnDayTipItemClickListener(new DayTipListAdapter.OnDayTipItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes dayTips, the same list the adapter shows, and the detail screen
                // receives that tip's id under DayTipDetailActivity.EXTRA_ID.
                startActivity(new Intent(getActivity(),DayTipDetailActivity.class).putExtra(DayTipDetailActivity.EXTRA_ID,dayTips.get(position).getId()));
            }
        });
    }

    /**
     * Both callbacks wait 500 ms on a Handler before acting, and both call listView.j() right
     * after issuing the request rather than from the response callbacks.
     */
    PullToRefreshBase.d refreshListener = new PullToRefreshBase.d() {
        @Override
        public void a(PullToRefreshBase refreshView) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageIndex = 1;
                    pageCount = 0;
                    loadData();
                    listView.j();
                }
            }, 500);
        }

        @Override
        public void b(PullToRefreshBase refreshView) {
            LogUtils.i("上拉加载");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: with pageCount 12 and pageSize 5, pages 1 and 2 bring dayTips to 5
                    // and then 10, both below 12, so page 3 is requested; after it the size is 12
                    // and the next pull only shows the toast. While pageCount is still 0, such as
                    // just after a reset and before a response arrives, nothing further is
                    // requested.
                    if (dayTips.size() >= pageCount) {
                        showToast("没有更多数据");
                    } else {
                        pageIndex = pageIndex + 1;
                        loadData();
                    }
                    listView.j();
                }
            }, 500);
        }
    };

    /**
     * Posts pindex and psize from the current paging fields; the callbacks below decide whether
     * the result replaces dayTips, extends it or falls back to the list stored under daytip_bean.
     */
    public void loadData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("pindex", pageIndex+"");
        params.addBodyParameter("psize", pageSize+"");
        sendRequest(HttpRequest.HttpMethod.POST, ApiUrls.dayTipListUrl, params, new RequestCallBack<String>() {
            @Override
            public void onCancelled() {
                super.onCancelled();
                LogUtils.e("网络异常");
                // A page that did not arrive is asked for again on the next pull-up.
                pageIndex = Math.max(1, pageIndex - 1);
                // The stored list and the no-network layout are used only when nothing is shown
                // yet, so a failed later page keeps the tips already loaded on screen.
                if (dayTips != null && dayTips.size() == 0) {
                    //网络异常，加载本地缓存
                    loadCachedData();

                    if (dayTips != null && dayTips.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        intentText.setText("暂无网络");
                        listView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e("网络异常");
                showToastRes(R.string.link_network_failure);
                // Example: a pull for page 3 that fails sets pageIndex back to 2, so the next pull
                // asks for page 3 again; on page 1 the floor keeps it at 1.
                pageIndex = Math.max(1, pageIndex - 1);

                if (dayTips != null && dayTips.size() == 0) {
                    //网络异常，加载本地缓存
                    loadCachedData();

                    // Setting the text to 暂无网络 also arms the retry, because setViewOnClickListen
                    // reloads only when the no-data text equals this exact string.
                    if (dayTips != null && dayTips.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        intentText.setText("暂无网络");
                        listView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    //解析请求返回的数据
                    String mResult = responseInfo.result;
                    LogUtils.i("mResult= " + mResult);
                    BaseOther baseOther = JSON.parseObject(mResult, BaseOther.class);
                    // Only status 1 is handled as success; any other status shows the server
                    // message and leaves dayTips as it was.
                    if (baseOther.getStatus() == 1) {
                        PageBean pageBean = JSON.parseObject(baseOther.getPage(), PageBean.class);
                        // Overwritten on each successful response, even when this page's data
                        // array turns out empty.
                        pageCount = pageBean.getPcount();

                        List<DayTipBean> dayTipList = JSON.parseArray(baseOther.getData(), DayTipBean.class);
                        // A missing or empty data array leaves dayTips untouched, even for page 1,
                        // so an empty first page keeps the previous items.
                        if (dayTipList != null && dayTipList.size() > 0) {

                            // Page 1 clears the list before appending, so a refresh replaces items
                            // rather than duplicating them; only this first page is handed to m_2,
                            // under the same key loadCachedData reads.
                            if (1 == pageIndex) {
                                dayTips.clear();
                                //添加缓存数据
                                m_2 cacheUtil = new m_2(getActivity());
                                cacheUtil.a("daytip_bean", dayTipList);
                            }

                            dayTips.addAll(dayTipList);
                        }
                    } else {
                        showToast(baseOther.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("每日一学解析异常");
                }

                // Runs after the try block, so parse failures also reach it; which view is shown
                // then depends only on whether dayTips holds anything.
                if (dayTips.size() > 0) {
                    dayTipAdapter.setData(dayTips);

                    noDataLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    intentText.setText("暂无数据");
                    listView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads back the list stored under daytip_bean and appends it to dayTips; a null or empty
     * result changes nothing, and any exception is ignored.
     */
    private void loadCachedData() {
        try {
            //加载本地缓存
            m_2 cacheUtil = new m_2(getActivity());
            List<DayTipBean> dayTipList = (List<DayTipBean>) cacheUtil.a("daytip_bean",
                    List.class);

            if (dayTipList != null && dayTipList.size() > 0) {
                dayTips.addAll(dayTipList);
                dayTipAdapter.setData(dayTips);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Makes the first request, using the initial pageIndex of 1, once the host activity has
        // been created.
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            //横向列表回到第一项
            firstRecyclerView.scrollToPosition(0);
        }
    }

    @OnClick({R.id.id_actionbar_theme2_feature,R.id.id_server_left,R.id.id_server_right,R.id.act_web_nodata})
    public void setViewOnClickListen(View v) {
        switch (v.getId()) {
            case R.id.id_actionbar_theme2_feature:
                showToast("该功能暂未开放~");
                break;
            case R.id.id_server_left:
                scrollToAdjacent(false);
                break;
            case R.id.id_server_right:
                scrollToAdjacent(true);
                break;
            case R.id.act_web_nodata://无网络时点击重新加载
                // The no-data layout also appears with 暂无数据 after an empty successful response;
                // only the no-network text restarts loading from page 1 when tapped.
                if ("暂无网络".equals(intentText.getText().toString())) {
                    pageIndex = 1;
                    pageCount = 0;
                    loadData();
                }
                break;
        }
    }
}
