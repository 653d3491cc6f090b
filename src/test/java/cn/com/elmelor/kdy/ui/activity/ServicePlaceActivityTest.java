/*
 * Robolectric tests for the service-site browser: provinces grouped by letter ranges, then the
 * cities of one province, then its sites, with back climbing one level at a time. A search box
 * with a kind spinner lists matching sites or shows a bill's site details. The private parseCities
 * is invoked by reflection. Loads finish asynchronously, so the helpers wait for the list's
 * adapter to be replaced, and open() must run first because it sets the activity and list fields
 * the other helpers use.
 */
package cn.com.elmelor.kdy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.TestSupport;
import cn.com.elmelor.kdy.bean.ServicePlaceBean;
import cn.com.elmelor.kdy.bean.ServicePlaceCityBean;
import cn.com.elmelor.kdy.db.BillInfo;
import cn.com.elmelor.kdy.ui.view.input.CustomEditText;
import cn.com.elmelor.kdy.utils.RequestParamsBuilder;
import cn.com.elmelor.kdy.utils.SiteDbHelper;

@RunWith(RobolectricTestRunner.class)
public class ServicePlaceActivityTest {

    private ServicePlaceActivity activity;
    private ListView list;

    @Test
    public void browsesProvincesCitiesAndSitesAndClimbsBack() {
        open();
        // groups() renders each group as its title followed by its city names.
        assertEquals("[A-G 广东省, H-K 江苏省, T-Z 浙江省]", groups());
        pick("浙江省");
        assertEquals("[H-K 杭州市, L-S 宁波市]", groups());
        // The header shows the chosen province followed by a prompt for the city.
        assertEquals("浙江省/选择市", text(R.id.id_service_place_city));
        pick("杭州市");
        assertEquals("[杭州西湖, 杭州滨江]", sites());

        // Position 1 is the second site, 杭州滨江, whose code 571002 and name go to the detail screen
        // as extras.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServicePlaceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("571002", detail.getStringExtra("siteCode"));
        assertEquals("杭州滨江", detail.getStringExtra("siteName"));

        back();
        assertEquals("[H-K 杭州市, L-S 宁波市]", groups());
        back();
        assertEquals("[A-G 广东省, H-K 江苏省, T-Z 浙江省]", groups());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchesByRangeNameAndBillAndAsksForInputWhenEmpty() throws Exception {
        open();
        CustomEditText input = activity.findViewById(R.id.view_edittext_erweima);
        activity.findViewById(R.id.id_service_place_find).performClick();
        // With an empty input, the find button sets an error on the field and does not load
        // anything.
        assertEquals("请输入详细信息", input.getEditText().getError().toString());

        // Spinner position 0 with 文三路 matches only 杭州西湖; position 1 with 杭州 matches both Hangzhou
        // sites.
        search(0, "文三路");
        assertEquals("[杭州西湖]", sites());
        search(1, "杭州");
        assertEquals("[杭州西湖, 杭州滨江]", sites());

        RequestParamsBuilder.requestSiteInfo(activity);
        // The bill search runs only after the local site table holds 南京鼓楼, the site whose details
        // the bill result shows.
        TestSupport.waitUntil(() -> new SiteDbHelper(activity).findSiteByName("南京鼓楼").getSiteCode() != null);
        select(2);
        input.setText("300000000001");
        TextView detailPhone = activity.findViewById(R.id.service_place_detail_phone);
        // Holding the stand-in's lock keeps the request in flight: the page shows it loading.
        synchronized (BackendServer.class) {
            activity.findViewById(R.id.id_service_place_find).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The page's second child is the state text that shows loading while the request is
            // held.
            TextView state = (TextView) ((ViewGroup) activity.findViewById(R.id.id_service_place_page)).getChildAt(1);
            assertEquals("加载中...", state.getText().toString());
        }
        // Releasing the lock lets the reply arrive; a filled phone field marks the end of the
        // load.
        TestSupport.waitUntil(() -> detailPhone.length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_service_GS_layout).getVisibility());
        // A bill result swaps the site page out for the detail layout.
        assertEquals(View.GONE, activity.findViewById(R.id.id_service_place_page).getVisibility());
        assertEquals("网点              南京鼓楼\n网点编号      025001\n目的地          江苏南京\n目的分拨      南京分拨中心",
                text(R.id.id_service_gs_siteinfo));
        assertEquals("025-83000001", detailPhone.getText().toString());
        assertEquals("允许到付；可签回单", text(R.id.service_place_value_service));
        // No toast means the bill search raised no error.
        assertNull(ShadowToast.getLatestToast());

        List<String> records = new ArrayList<String>();
        for (BillInfo info : activity.dbUtils.findAll(BillInfo.class)) {
            records.add(info.getId());
        }
        // Each non-empty search left one BillInfo, in search order, whose id joins the searched
        // text and a suffix with "_".
        assertEquals("[文三路_04, 杭州_05, 300000000001_07]", records.toString());

        back();
        // Back from a bill result restores the city layout at the province level, not the site
        // list that was shown before.
        assertEquals(View.GONE, activity.findViewById(R.id.id_service_GS_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_service_place_city_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.id_service_place_layout).getVisibility());
        assertEquals("[A-G 广东省, H-K 江苏省, T-Z 浙江省]", groups());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void parseCitiesGroupsByPinyinInitialAndPutsNamesWithoutPinyinLast() throws Exception {
        open();
        // parseCities is private, so it is fetched by name with a String parameter and made
        // accessible.
        Method parse = ServicePlaceActivity.class.getDeclaredMethod("parseCities", String.class);
        parse.setAccessible(true);
        List<ServicePlaceCityBean> groups = (List<ServicePlaceCityBean>) parse.invoke(activity,
                "[{\"city\":\"温州市\"},{\"city\":\"Macau\"},{\"city\":\"宁波市\"},{\"city\":\"安庆市\"},{\"city\":\"丽水市\"}]");
        List<String> found = new ArrayList<String>();
        for (ServicePlaceCityBean group : groups) {
            found.add(group.getTitle() + " " + group.getCityList());
        }
        // 安 goes to A-G, 宁 and 丽 to L-S in input order (not sorted), and 温 to T-Z, while Macau,
        // which has no pinyin, is placed after 温州市 at the end.
        assertEquals("[A-G [安庆市], L-S [宁波市, 丽水市], T-Z [温州市, Macau]]", found.toString());
    }

    private void open() {
        TestSupport.signIn();
        activity = Robolectric.buildActivity(ServicePlaceActivity.class).setup().get();
        list = activity.findViewById(R.id.id_service_place_list);
        // The province list arrives asynchronously, so the helpers can't read the list until an
        // adapter is set.
        TestSupport.waitUntil(() -> list.getAdapter() != null);
    }

    /** Clicks the name's button in the letter groups and waits for the next list. */
    private void pick(String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView builds a fresh row for each group, and the city button found inside it
            // carries the click handling the row sets up.
            View button = find(list.getAdapter().getView(i, null, list), name);
            if (button != null) {
                whenListChanges(() -> button.performClick());
                return;
            }
        }
        // Fails when no group row contains a view with exactly that text.
        throw new AssertionError(name + " not listed");
    }

    /**
     * Depth-first search for the first TextView whose text equals the name exactly; returns null
     * when none matches.
     */
    private static View find(View view, String name) {
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void select(int position) {
        ((Spinner) activity.findViewById(R.id.id_service_place_spinner)).setSelection(position);
        // Idling runs the spinner's posted selection callback, so the kind takes effect before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void search(int kind, String text) {
        select(kind);
        ((CustomEditText) activity.findViewById(R.id.view_edittext_erweima)).setText(text);
        whenListChanges(() -> activity.findViewById(R.id.id_service_place_find).performClick());
    }

    private void back() {
        whenListChanges(() -> activity.onBackPressed());
    }

    /**
     * Adapters are compared by identity, so this requires each load to install a new adapter
     * object; reusing the old one would not end the wait.
     */
    private void whenListChanges(Runnable action) {
        Object before = list.getAdapter();
        action.run();
        TestSupport.waitUntil(() -> list.getAdapter() != before);
    }

    private String groups() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ServicePlaceCityBean group = (ServicePlaceCityBean) list.getAdapter().getItem(i);
            names.add(group.getTitle() + " " + String.join(" ", group.getCityList()));
        }
        return names.toString();
    }

    private String sites() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ServicePlaceBean) list.getAdapter().getItem(i)).getSiteName());
        }
        return names.toString();
    }

    /**
     * Assumes the id refers to a TextView on the current activity.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
