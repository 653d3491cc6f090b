/*
 * Exercises MainActivity under Robolectric after TestSupport.signIn. The first test checks that
 * startup shows the work tab and stores site, area, bus and order-switch settings, creates
 * database tables and sets the push alias. It also covers tab switching, network notices and
 * back-press handling. Other tests cover a failed order-switch request, which hides the order tab
 * and clears its flags, and the order list. They also cover JPushReceiver, which opens a dialog in
 * the foreground and leaves the notification in the background, both leading to the order tab.
 * Helpers idle the main looper, find the visible fragment and flatten list rows into text.
 */
package cn.com.elmelor.kdy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.duoduo.lib.ui.pulltorefresh.library.PullToRefreshListView;
import com.duoduo.lib.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.TimeZone;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.TestSupport;
import cn.com.elmelor.kdy.broadcast.JPushReceiver;
import cn.com.elmelor.kdy.db.DbUtilsHelper;
import cn.com.elmelor.kdy.ui.fragment.AppreciationFragment;
import cn.com.elmelor.kdy.ui.fragment.OrderFragment;
import cn.com.elmelor.kdy.ui.fragment.ParentFragment;
import cn.com.elmelor.kdy.ui.fragment.ServerFragment;
import cn.com.elmelor.kdy.ui.fragment.WorkFragment;
import cn.com.elmelor.kdy.utils.SiteDbHelper;
import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Context context;

    @Before
    public void setUp() {
        // signIn returns the context the preference and database checks below read from.
        context = TestSupport.signIn();
    }

    private static Fragment shown(MainActivity main) {
        // The looper is idled first so pending fragment transactions are committed. The first
        // fragment that is not hidden is returned, which assumes tab switching hides the other
        // pages rather than removing them.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Walks the view tree depth first and joins every TextView's text with a leading '|'. Views
     * that are neither TextView nor ViewGroup add nothing. For example, a row holding a number and
     * a date gives "|300000000101|2024-05-06 09:00".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return "|" + ((TextView) view).getText();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static ListView orders(MainActivity main) {
        // The pull-to-refresh widget wraps the real ListView, whose count and rows the order
        // checks read.
        return ((PullToRefreshListView) main.findViewById(R.id.order_list)).getRefreshableView();
    }

    @Test
    public void mainScreenStartsOnWorkSwitchesTabsAndFollowsTheOrderSwitch() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main) instanceof WorkFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.id_main_work)).isChecked());
        // Startup work runs in the background. The test waits until the order tab is visible, site
        // 574001 is stored, and both the "areas" and "shuttleBuses" preferences are non-empty.
        TestSupport.waitUntil(() -> main.findViewById(R.id.id_main_order).getVisibility() == View.VISIBLE
                && "574001".equals(new SiteDbHelper(context).findSiteByName("宁波海曙").getSiteCode())
                && !SpUtils.getString(context, "areas").isEmpty() && !SpUtils.getString(context, "shuttleBuses").isEmpty());
        assertTrue(SpUtils.getBoolean(context, "sutengludan") && SpUtils.getBoolean(context, "sutengludanprint"));
        assertEquals("5710011001", JPushInterface.alias);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(DbUtilsHelper.DBNAMESTRING).getPath(), null, 0);
        // sqlite_master lists the schema, so a count of 3 means all three named tables exist.
        assertEquals(3, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM sqlite_master WHERE name IN ('DDPPS_IDCARDINFO', 'problem', 'DDPPS_CHECK')", null));
        db.close();

        int[] tabs = {R.id.id_main_person, R.id.id_main_appreciation, R.id.id_main_serve, R.id.id_main_order, R.id.id_main_work};
        Class<?>[] pages = {ParentFragment.class, AppreciationFragment.class, ServerFragment.class, OrderFragment.class, WorkFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Each tab is clicked twice, so selecting the tab already shown must leave it shown.
            // The size check below then proves that each page was created only once.
            main.findViewById(tabs[i]).performClick();
            assertEquals(pages[i], shown(main).getClass());
            assertTrue(((RadioButton) main.findViewById(tabs[i])).isChecked());
        }
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());
        assertEquals("工号：1001", text(main.getWindow().getDecorView(), R.id.parent_code));

        // network changes reach the work tab
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the wifi and the mobile entries leaves no active network. The broadcast
        // only reaches the work tab once the looper is idled.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.work_network_notice).getVisibility());
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.work_network_notice).getVisibility());

        // The first back press only shows the press-again toast and does not finish the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedOrderSwitchHidesTheOrderTabAndResetsTheFlags() throws Exception {
        // With these flags set for site 574001, the order-switch request fails. The activity then
        // hides the order tab and resets both flags to false.
        SpUtils.put(context, "sitecode", "574001");
        SpUtils.put(context, "dingdansys", true);
        SpUtils.put(context, "sutengludan", true);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil(() -> main.findViewById(R.id.id_main_order).getVisibility() == View.GONE);
        assertFalse(SpUtils.getBoolean(context, "dingdansys") || SpUtils.getBoolean(context, "sutengludan"));

        // A body that is not JSON resets them too.
        SpUtils.put(context, "dingdansys", true);
        // The next reply is a non-JSON body, so the parse failure must clear "dingdansys" as well.
        TestSupport.replyWith("<html>");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitUntil(() -> !SpUtils.getBoolean(context, "dingdansys"));
    }

    @Test
    public void orderTabListsTheOrdersAndAPushLandsOnTheNewOnes() {
        TimeZone zone = TimeZone.getDefault();
        // The default time zone is fixed so order times format as expected. The default is shared
        // by the whole JVM, so it is restored in finally even when an assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            listsOrdersAndLandsOnNewOnes();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void listsOrdersAndLandsOnNewOnes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.id_main_order).performClick();
        TestSupport.waitUntil(() -> orders(main).getCount() == 3);
        // Row 0 flattened: order number, time, sender, receiver, and then goods, weight and
        // freight.
        assertEquals("|300000000101|2024-05-06 09:00|寄：李四 13800000002 浙江省杭州市西湖区文三路5号"
                + "|收：张三 13800000001 江苏省南京市鼓楼区湖南路1号|茶叶  3.5kg  运费：12.0", texts(orders(main).getChildAt(0)));
        main.findViewById(R.id.id_main_work).performClick();

        // In front, a notification opens the push dialog, whose view button brings the orders with flag 1.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the process importance is read here. FOREGROUND makes the receiver start the dialog
        // activity, and BACKGROUND below makes it start nothing.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        new JPushReceiver().onReceive(context, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7).putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新订单")
                .putExtra(JPushInterface.EXTRA_ALERT, "您有新的订单"));
        // The receiver cancels notification 7 itself because the dialog shows the push instead.
        assertTrue(JPushInterface.calls.contains("clearNotificationById 7"));
        Intent dialogIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        JPushDialogActivity dialog = Robolectric.buildActivity(JPushDialogActivity.class, dialogIntent).setup().get();
        View shownDialog = dialog.getWindow().getDecorView();
        assertEquals("新订单您有新的订单", text(shownDialog, R.id.jpush_title) + text(shownDialog, R.id.jpush_message));
        dialog.findViewById(R.id.jpush_view).performClick();
        assertTrue(dialog.isFinishing());
        // The view button's intent is delivered to the existing MainActivity through newIntent.
        // The activity switches to the order tab with the argument flag 1, which lists two orders
        // instead of three.
        controller.newIntent(shadowOf(dialog).getNextStartedActivity());
        assertTrue(shown(main) instanceof OrderFragment);
        assertEquals(1, shown(main).getArguments().getInt("flag"));
        TestSupport.waitUntil(() -> orders(main).getCount() == 2);

        // In the background the tray keeps it; opening it from there starts the main screen on the orders.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        new JPushReceiver().onReceive(context, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 8));
        // In the background nothing is started and the notification stays in the tray.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        new JPushReceiver().onReceive(context, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The opened-notification intent starts MainActivity directly on the order tab with that
        // tab's button checked.
        MainActivity fromTray = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        assertTrue(shown(fromTray) instanceof OrderFragment);
        assertTrue(((RadioButton) fromTray.findViewById(R.id.id_main_order)).isChecked());
    }
}
