/*
 * Robolectric tests for the service tab of the main screen. The tab shows tips loaded five per
 * page from a server holding twelve, paged by pull gestures on a pull-to-refresh list, and a row
 * of entries that start other screens. It shows a no-network notice that reloads when clicked, or
 * the first page cached by the last load. open() builds a fresh MainActivity each time and returns
 * the tab's view; pull() fakes the drag and advances the main looper past the tab's delay.
 */
package cn.com.elmelor.kdy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.duoduo.lib.ui.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.TestSupport;
import cn.com.elmelor.kdy.contacts.ApiUrls;
import cn.com.elmelor.kdy.ui.activity.CostPriceActivity;
import cn.com.elmelor.kdy.ui.activity.DayTipDetailActivity;
import cn.com.elmelor.kdy.ui.activity.MainActivity;
import cn.com.elmelor.kdy.ui.activity.OrderStatisActivity;
import cn.com.elmelor.kdy.ui.activity.ServicePlaceActivity;
import cn.com.elmelor.kdy.ui.activity.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class ServerFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.signIn();
    }

    /** The main screen with its service tab shown. */
    private View open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.id_main_serve).performClick();
        ShadowLooper.idleMainLooper();
        // After the tab click, the fragment at index 1 is taken to be the service tab.
        return activity.getSupportFragmentManager().getFragments().get(1).getView();
    }

    private static ListView listOf(View page) {
        return ((PullToRefreshListView) page.findViewById(R.id.id_server_third)).getRefreshableView();
    }

    /** A drag on the list, down (dy > 0) from its top or up from its end, then the 500 ms the tab waits. */
    private static void pull(View page, float dy) {
        // Selecting the first or last row places the list at its top or end, so the library treats
        // the drag as a pull from that edge.
        listOf(page).setSelection(dy > 0 ? 0 : listOf(page).getCount() - 1);
        ShadowLooper.idleMainLooper();
        View list = page.findViewById(R.id.id_server_third);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; the drag
        // moves from y 200 to 200 + dy at x 10.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
        // 600 ms covers the 500 ms wait with a margin so the load is issued before this returns.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    @Test
    public void serviceTabShowsTipsPagesToTheEndAndOpensEachEntry() {
        final View page = open();
        // The first page holds 5 of the 12 tips.
        TestSupport.waitUntil(() -> listOf(page).getAdapter().getCount() == 5);
        assertEquals("服务", ((TextView) page.findViewById(R.id.id_actionbar_theme2_title)).getText().toString());
        page.findViewById(R.id.id_actionbar_theme2_feature).performClick();
        // The action bar's feature button only shows a not-yet-open toast.
        assertEquals("该功能暂未开放~", ShadowToast.getTextOfLatestToast());

        // Pulling up adds pages of 5 until the server's 12 tips are there; a pull-up offline loses no page.
        TestSupport.setNetwork(false);
        pull(page, -200);
        TestSupport.setNetwork(true);
        pull(page, -200);
        // Reaching 10 after the online pull shows the offline pull did not move the page on, so no
        // page was skipped.
        TestSupport.waitUntil(() -> listOf(page).getAdapter().getCount() == 10);
        pull(page, -200);
        // The third page holds only the remaining 2, giving 12.
        TestSupport.waitUntil(() -> listOf(page).getAdapter().getCount() == 12);
        pull(page, -200);
        // A further pull at 12 loads nothing and shows the no-more-data toast.
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        // Pulling down at the top goes back to page 1.
        pull(page, 200);
        TestSupport.waitUntil(() -> listOf(page).getAdapter().getCount() == 5);

        // Row 1 is the second tip, whose id "2" is passed to the detail screen.
        listOf(page).getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", detail.getStringExtra(DayTipDetailActivity.EXTRA_ID));
        final DayTipDetailActivity tip = Robolectric.buildActivity(DayTipDetailActivity.class, detail).setup().get();
        // The detail screen loads its tip asynchronously; a non-empty content text marks the end
        // of the load.
        TestSupport.waitUntil(() -> ((TextView) tip.findViewById(R.id.day_tip_content)).length() > 0);
        assertEquals("代收货款核对", ((TextView) tip.findViewById(R.id.day_tip_title)).getText().toString());
        assertEquals("代收金额录入后请与寄件人再次核对。", ((TextView) tip.findViewById(R.id.day_tip_content)).getText().toString());

        // The arrows follow the entries: at the start only the right one shows.
        View left = page.findViewById(R.id.id_server_left);
        View right = page.findViewById(R.id.id_server_right);
        assertEquals(View.INVISIBLE, left.getVisibility());
        right.performClick();
        ShadowLooper.idleMainLooper();
        // After one step right the left arrow appears, since the entries are no longer at the
        // start.
        assertEquals(View.VISIBLE, left.getVisibility());

        // Each entry's expected screen and URL share an index; a null URL means the entry opens a
        // screen other than WebActivity, so no page is checked.
        Class<?>[] pages = {OrderStatisActivity.class, ServicePlaceActivity.class, WebActivity.class,
                CostPriceActivity.class, WebActivity.class, WebActivity.class, WebActivity.class};
        String[] urls = {null, null, ApiUrls.forbiddenGoodsUrl, null, ApiUrls.onlineForbiddenGoodsUrl,
                ApiUrls.packagingRulesUrl, ApiUrls.shippingNoticeUrl};
        RecyclerView entries = page.findViewById(R.id.id_server_first);
        for (int i = 0; i < pages.length; i++) {
            // Off-screen positions have no view holder, so each entry is scrolled into view and
            // laid out before it is clicked.
            entries.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            entries.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(pages[i].getName(), started.getComponent().getClassName());
            if (urls[i] != null) {
                WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
                assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
            }
        }
        // No click started an extra screen beyond the seven checked.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineShowsTheCachedFirstPageOrTheNoNetworkNoticeThatReloads() {
        TestSupport.setNetwork(false);
        final View page = open();
        TextView notice = page.findViewById(R.id.id_intent_txt);
        assertEquals("暂无网络", notice.getText().toString());
        // Offline at start, the tab shows the notice and hides the list because nothing is cached
        // yet.
        assertEquals(View.GONE, page.findViewById(R.id.id_server_third).getVisibility());

        TestSupport.setNetwork(true);
        // Clicking the no-data view after the network returns reloads page 1 and swaps the notice
        // for the list.
        page.findViewById(R.id.act_web_nodata).performClick();
        TestSupport.waitUntil(() -> listOf(page).getAdapter().getCount() == 5);
        assertEquals(View.GONE, page.findViewById(R.id.act_web_nodata).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.id_server_third).getVisibility());

        // Offline again, a new tab shows the first page stored by the last load.
        TestSupport.setNetwork(false);
        View cached = open();
        // Idling lets the tab read its cache before the list is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(5, listOf(cached).getAdapter().getCount());
        // The cached page keeps the server's order, with 雨季包装提醒 as its first tip.
        assertEquals("雨季包装提醒", ((TextView) listOf(cached).getChildAt(0).findViewById(R.id.item_day_tip_title)).getText().toString());
        assertEquals(View.GONE, cached.findViewById(R.id.act_web_nodata).getVisibility());
    }
}
