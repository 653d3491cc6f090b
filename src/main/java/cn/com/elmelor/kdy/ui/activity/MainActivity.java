/*
 * Hosts the app's bottom-tab home screen, swapping five lazily created fragments inside one
 * container by hiding and showing them, with currentFragment always tracking the visible one.
 * onCreate shows a WorkFragment first, then selects the order tab if launched from a push
 * notification and the work tab otherwise. A connectivity broadcast receiver pushes the
 * mobile/Wi-Fi state into that WorkFragment. The order tab's visibility starts from a stored flag
 * and is then overwritten by an asynchronous settings request. onCreate also starts push alias
 * setup, daily and base data requests, the image directory, the database handle and location
 * tracking.
 */
package cn.com.elmelor.kdy.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.contacts.ApiUrls;
import cn.com.elmelor.kdy.db.DbUtilsHelper;
import cn.com.elmelor.kdy.service.MyService;
import cn.com.elmelor.kdy.ui.DdpApplication;
import cn.com.elmelor.kdy.ui.fragment.AppreciationFragment;
import cn.com.elmelor.kdy.ui.fragment.OrderFragment;
import cn.com.elmelor.kdy.ui.fragment.ParentFragment;
import cn.com.elmelor.kdy.ui.fragment.ServerFragment;
import cn.com.elmelor.kdy.ui.fragment.WorkFragment;
import cn.com.elmelor.kdy.utils.LocationHelper;
import cn.com.elmelor.kdy.utils.RequestParamsBuilder;
import cn.com.elmelor.kdy.utils.StringUtils;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSONObject;
import com.duoduo.lib.util.AppManager;
import com.duoduo.lib.util.DateUtils;
import com.duoduo.lib.util.FileUtils;
import com.duoduo.lib.util.SpUtils;
import cn.com.elmelor.kdy.utils.ToastUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

/**
 * 主页
 */
public class MainActivity extends FragmentActivity {
    /**
     * Holds the last tab button passed to selectTab, which marks it checked.
     */
    RadioButton checkedTabButton;
    private String TAG = "MainActivity";
    /**
     * Must be non-null before switchFragment, onActivityResult or a tab switch runs; onCreate sets
     * it to workFragment before the first switchFragment(null) call.
     */
    private Fragment currentFragment; // 全局变量，保存目前显示的Fragment
    private NetworkChangeReceiver networkReceiver; // 网络切换监听广播

    private Fragment workFragment;//工作Fragment

    private Fragment serverFragment;//服务Fragment
    private Fragment appreciationFragment;//欣赏Fragment
    private Fragment orderFragment;//订单Fragment
    private Fragment personFragment;//我Fragment

    /**
     * 还没有初始化
     */
    private boolean initialized = false;

    /**
     * Receives the result code of the push alias registration; every branch only writes the code
     * to the log, and nothing else depends on the outcome.
     */
    private TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            if (code == 0) {
                LogUtils.i("code = " + "" + code);
            } else if (code == 6002) {
                LogUtils.i("code = " + "" + code);
            }
            LogUtils.i("code = " + code);
        }
    };

    /**
     * 网络切换监听广播
     */
    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();

            // Ignores broadcasts until a WorkFragment exists, because the state is only pushed
            // into that fragment.
            if (workFragment == null) {
                return;
            }
            // 没有移动网络的设备上 mobNetInfo 为 null
            boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
            boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
            // Only mobile and Wi-Fi are consulted, so the fragment is told "connected" when either
            // one reports connected and "disconnected" otherwise.
            if (!mobConnected && !wifiConnected) {
                ((WorkFragment) workFragment).setNetworkConnected(false);
            } else {
                ((WorkFragment) workFragment).setNetworkConnected(true);
            }
        }

    }

    /**
     * 切换底部标签对应的Fragment
     */
    public void selectTab(View view, int flag) {
        LogUtils.i("onClickView---fragment");
        // Stays null for an id matching none of the five tabs; switchFragment then takes its null
        // branch instead of switching.
        Fragment targetFragment = null;
        switch (view.getId()) {

            case R.id.id_main_order://接单跳转页面
                if (orderFragment == null) {
                    orderFragment = new OrderFragment();
                }
                targetFragment = orderFragment;
                // A fresh Bundle replaces the order fragment's arguments on every selection: tab
                // clicks pass flag 0 and push launches pass flag 1.
                Bundle bundle = new Bundle();
                bundle.putInt("flag", flag);
                orderFragment.setArguments(bundle);
                break;

            case R.id.id_main_serve://延伸服务跳转页面
                if (serverFragment == null) {
                    serverFragment = new ServerFragment();
                }
                targetFragment = serverFragment;
                break;

            case R.id.id_main_work://工作页面跳转页面 默认第一次跳转的页面
                if (workFragment == null) {
                    workFragment = new WorkFragment();
                }
                targetFragment = workFragment;
                break;

            case R.id.id_main_appreciation://欣赏页面跳转页面
                if (appreciationFragment == null) {
                    appreciationFragment = new AppreciationFragment();
                }
                targetFragment = appreciationFragment;
                break;
            case R.id.id_main_person://我的页面跳转页面
                if (personFragment == null) {
                    personFragment = new ParentFragment();
                }
                targetFragment = personFragment;
                break;
        }
        // The view must be a RadioButton; every tab passed here is cast without a check.
        checkedTabButton = (RadioButton) view;
        checkedTabButton.setChecked(true);
        switchFragment(targetFragment);
    }

    private void switchFragment(Fragment targetFragment) {
        // Reselecting the visible tab stops here. In onCreate this is why onClickView(work)
        // changes nothing after switchFragment(null) has already added the work fragment.
        if (targetFragment == currentFragment) {
            return; // 避免重复显示相同的fragment
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A null target means the initial display: currentFragment is added without hiding
        // anything and stays current.
        if (targetFragment == null) {
            transaction.add(R.id.center_content, currentFragment);
        } else {
            // Each fragment is added once and afterwards only hidden or shown, so hidden tabs keep
            // their views and state.
            if (!targetFragment.isAdded()) { // 当targetFragment尚未加入
                // Activity时
                transaction.hide(currentFragment).add(R.id.center_content,
                        targetFragment);
            } else {
                transaction.hide(currentFragment).show(targetFragment);
            }
            currentFragment = targetFragment;
        }
        // Allowing state loss lets a switch go through even after the activity's state was saved,
        // for example from onNewIntent; the change may then be missing if the activity is
        // restored.
        transaction.commitAllowingStateLoss(); // 以Transaction的方式提交显示操作
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the fragment that is visible at that moment.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 再次按返回键，退出程序
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // A second press within 2000 ms exits. For example, a press 1500 ms after the last one
        // exits, while a press 2500 ms after it shows the toast again and restarts the window.
        if (time - lastBackPressTime < 2000) {
            try {
                MobclickAgent.onKillProcess(this);
                AppManager.getInstance().exitApp(this);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block runs whether the exit calls succeed or throw, so the process
                // is killed in both cases.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                finish();
            }
        } else {
            ToastUtils.show(this, "再按一次退出程序");
            lastBackPressTime = time;
        }
    }

    /**
     * Tab clicks go through here with flag 0; only the push paths pass flag 1.
     */
    public void onClickView(View view) {
        selectTab(view, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 设置页面为竖屏模式
         */
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);

        if (JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.resumePush(getApplicationContext());
        }
        AppManager.getInstance().addActivity(this);

        // The work fragment must be current before switchFragment(null), because that call adds
        // currentFragment to the container.
        workFragment = new WorkFragment();
        currentFragment = workFragment;
        switchFragment(null);
        // The response arrives later and may override the visibility that the next two lines set
        // from the stored "dingdansys" flag.
        requestOrderSwitch();

        boolean isCanSeeOrder = SpUtils.getBoolean(this, "dingdansys");
        findViewById(R.id.id_main_order).setVisibility(isCanSeeOrder ? View.VISIBLE : View.GONE);

        /**
         * 获取是否通过点击推送消息跳转过来
         */
        Bundle pushBundle = getIntent().getExtras();
        // A push launch is recognised when the extra's value equals its own key constant.
        if (pushBundle != null && JPushDialogActivity.EXTRA_FROM_PUSH.equals(pushBundle.getString(JPushDialogActivity.EXTRA_FROM_PUSH))) {//标识是通过推送开启：
            selectTab(findViewById(R.id.id_main_order), 1);
        } else {
            onClickView(findViewById(R.id.id_main_work));
        }

        //开启网络监听广播:
        registerNetworkReceiver();
        setupPushAlias();
        checkAppUpdate();
        DbUtils dbUtils = DbUtilsHelper.getDbUtils(this);//实例化数据库框架
        FileUtils.setRootDir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/alongbang/image/");
        FileUtils.setDbUtils(dbUtils);
        LocationHelper.getInstance().start(false, MainActivity.this);//启动定位

        // Runs the refresh once, on the second launch. On the first launch "nofirststart" is still
        // unset, so the block is skipped and the flag is set at the end. On the second launch
        // UPDATECODE reads 0, so the refresh runs and UPDATECODE becomes 1. Later launches skip
        // it.
        if (SpUtils.getInt(this, "UPDATECODE") == 0 && SpUtils.getBoolean(this, "nofirststart")) {
            SpUtils.put(this, "UPDATECODE", 1);
            RequestParamsBuilder.refreshDailyData(MainActivity.this);
        }
        SpUtils.put(this, "nofirststart", true);
    }

    private void setupPushAlias() {
        // The alias is sitecode and empcode joined with no separator. Push is resumed before the
        // alias is set.
        String alias = SpUtils.getString(this, "sitecode") + SpUtils.getString(this, "empcode");
        JPushInterface.resumePush(this.getApplicationContext());
        JPushInterface.setAliasAndTags(this.getApplicationContext(), alias, null, aliasCallback);
        // JPush keeps at most the three latest notifications in the notification bar.
        JPushInterface.setLatestNotificationNumber(getApplicationContext(), 3);
    }

    @Override
    protected void onDestroy() {

        // The receiver is registered in onCreate; the null check covers teardown before that
        // point.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver); // 关闭网络监听
        }
        // MyService is stopped together with this activity.
        Intent service = new Intent(this, MyService.class);
        stopService(service);
        super.onDestroy();
    }

    /**
     * 日期或账号变化时刷新数据，并加载基础数据
     */
    private void checkAppUpdate() {
        String savedDay = SpUtils.getString(this, "toDay");
        String today = DateUtils.getToday();
        String username = SpUtils.getString(this, "username");
        String username2 = SpUtils.getString(this, "username2");
        // Refreshes when the stored day differs from today or the account has changed, then stores
        // both values, so the refresh runs at most once per day per account.
        if (!savedDay.equals(today) || !username.equals(username2)) {
            SpUtils.put(this, "username2", username);
            SpUtils.put(this, "toDay", today);
            RequestParamsBuilder.refreshDailyData(MainActivity.this);
            LogUtils.i("执行了更新");
        }
        // These base-data requests run on every onCreate, whether or not the refresh above ran.
        RequestParamsBuilder.requestInquiryData(this);
        RequestParamsBuilder.requestSiteInfo(this);
        RequestParamsBuilder.requestMarketTypes(this);
        RequestParamsBuilder.requestBusinessPoints(this);
        RequestParamsBuilder.saveAccountMarketType(this);
        RequestParamsBuilder.requestStations(this);
        RequestParamsBuilder.requestShuttleBuses(this);
    }

    /**
     * 请求接单开关(苏通路单)
     */
    private void requestOrderSwitch() {
        String sitecode = SpUtils.getString(this, "sitecode");
        String url = ApiUrls.settingsUrl + "?siteCodeId=" + sitecode;

        // Zero retries means one attempt; a failure goes straight to resetOrderSwitches.
        HttpUtils httpUtils = new HttpUtils().configRequestRetryCount(0);
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e(s);
                // Every failure path resets: a network error, an empty body, unparsable JSON, a
                // non-"0000" errorcode, a missing data object, or unreadable flags.
                resetOrderSwitches();
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                String result = stringResponseInfo.result;
                if (StringUtils.isEmpty(result)) {
                    resetOrderSwitches();
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = JSONObject.parseObject(result);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                    resetOrderSwitches();
                    return;
                }
                String errorcode = jsonObject.getString("errorcode");
                String errormsg = jsonObject.getString("errormsg");

                LogUtils.i("mJsonObject " + jsonObject.toString());
                if (!"0000".equals(errorcode)) {
                    resetOrderSwitches();
                    return;
                }
                JSONObject data = jsonObject.getJSONObject("data");
                if (data == null) {
                    resetOrderSwitches();
                    return;
                }
                try {
                    // fastjson returns a Boolean here; a missing key unboxes to a
                    // NullPointerException, which the catch below turns into a reset.
                    boolean sutengludan = data.getBoolean("sutengludan");
                    boolean sutengludanprint = data.getBoolean("sutengludanprint");

                    SpUtils.putValue(MainActivity.this, DdpApplication.getInstance(), "sutengludan", sutengludan);
                    SpUtils.putValue(MainActivity.this, DdpApplication.getInstance(), "sutengludanprint", sutengludanprint);
                    // Any successful response enables the order tab, whatever the two flag values
                    // are.
                    SpUtils.putValue(MainActivity.this, DdpApplication.getInstance(), "dingdansys", true);
                    findViewById(R.id.id_main_order).setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                    resetOrderSwitches();
                }
            }
        };
        httpUtils.send(HttpRequest.HttpMethod.GET, url, null, callBack);
    }

    private void resetOrderSwitches() {
        SpUtils.putValue(MainActivity.this, DdpApplication.getInstance(), "sutengludan", false);
        SpUtils.putValue(MainActivity.this, DdpApplication.getInstance(), "sutengludanprint", false);
        SpUtils.putValue(MainActivity.this, DdpApplication.getInstance(), "dingdansys", false);
        // "isSt" is cleared here but not set on success, so a failed request also turns off the
        // start-at-0 printing in the inquiry screen.
        SpUtils.putValue(MainActivity.this, DdpApplication.getInstance(), "isSt", false);
        findViewById(R.id.id_main_order).setVisibility(View.GONE);
    }

    /**
     * 开启网络监听广播
     */
    private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered at runtime with priority 1000 on this filter.
        filter.setPriority(1000);
        registerReceiver(networkReceiver, filter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Delivered to the running instance, so a push tap switches to the order tab with flag 1.
        if (intent != null && JPushDialogActivity.EXTRA_FROM_PUSH.equals(intent.getStringExtra(JPushDialogActivity.EXTRA_FROM_PUSH))) {//标识是通过推送开启：
            Log.d("用户自定义打开的Activity---->", "JPush");
            selectTab(findViewById(R.id.id_main_order), 1);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause ( this );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location tracking is resumed on every return to the foreground.
        LocationHelper.getInstance().resume(MainActivity.this);
        MobclickAgent.onResume ( this );
    }
}
