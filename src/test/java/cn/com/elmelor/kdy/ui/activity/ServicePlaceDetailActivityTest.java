/*
 * Robolectric tests for the site detail screen, started with siteCode and siteName extras as the
 * site list starts it. The test waits for the backend request to end, then checks the fields
 * filled from the reply. An unknown code and a reply with an empty data array must each leave the
 * fields blank and show a different toast. After each load, the most recent dialog must no longer
 * be showing.
 */
package cn.com.elmelor.kdy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ServicePlaceDetailActivityTest {

    @Test
    public void showsEachSitesDetailsFromTheBackendAndNoneForAnUnknownCode() throws Exception {
        TestSupport.signIn();
        ServicePlaceDetailActivity west = open("571001", "西湖网点");
        assertEquals("西湖网点", text(west, R.id.id_actionbar_theme2_title));
        assertEquals("杭州西湖", text(west, R.id.service_place_site_name));
        assertEquals("0571-86000001", text(west, R.id.service_place_detail_phone));
        assertEquals("13900000001", text(west, R.id.service_place_manager_phone));
        assertEquals("0571-86000002", text(west, R.id.service_place_detail_facsmile));
        assertEquals("浙江省杭州市西湖区文三路100号", text(west, R.id.service_place_address));
        assertEquals("西湖区文三路、教工路、学院路", text(west, R.id.service_place_dispatch_find));
        assertEquals("西溪湿地周边加收上楼费", text(west, R.id.service_place_special_service_find));
        assertEquals("西湖区转塘街道", text(west, R.id.service_place_no_dispatch_find));
        assertEquals("当日16点前到件当日派送", text(west, R.id.service_place_dispatch_time));
        assertEquals("允许到付；可签回单", text(west, R.id.service_place_value_service));
        assertEquals("周立", text(west, R.id.service_place_principal));
        assertEquals("西湖区三墩镇", text(west, R.id.service_place_tradition_place));
        // The latest dialog belongs to this screen's load and must be dismissed once the fields
        // are filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ServicePlaceDetailActivity gusu = open("512001", "苏州姑苏");
        assertEquals("苏州姑苏", text(gusu, R.id.service_place_site_name));
        // A different site shows its own values, including 不允许到付；不可签回单, so they are not left over
        // from the previous screen.
        assertEquals("不允许到付；不可签回单", text(gusu, R.id.service_place_value_service));
        assertEquals("护城河以内", text(gusu, R.id.service_place_four_range));
        assertEquals("李娟", text(gusu, R.id.service_place_principal));

        final ServicePlaceDetailActivity unknown = open("999999", "无此网点");
        // By this point an earlier toast may already have ended open()'s wait, so the test waits
        // for this specific text.
        TestSupport.waitUntil(() -> "网点不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("无此网点", text(unknown, R.id.id_actionbar_theme2_title));
        // An unknown code leaves the site number blank, while the title still comes from the
        // siteName extra.
        assertEquals("", text(unknown, R.id.service_place_number));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The next request gets a reply with the shown error code but an empty data array, which
        // the screen treats as a failed lookup rather than a missing site.
        TestSupport.replyWith("{\"errorcode\":\"0000\",\"data\":[]}");
        ServicePlaceDetailActivity empty = open("888888", "空网点");
        TestSupport.waitUntil(() -> "查询网点详情失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(empty, R.id.service_place_number));
    }

    /** Starts the screen as the host does and waits for its request to end. */
    private static ServicePlaceDetailActivity open(String siteCode, String siteName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServicePlaceDetailActivity.class)
                .putExtra("siteCode", siteCode).putExtra("siteName", siteName);
        final ServicePlaceDetailActivity activity = Robolectric.buildActivity(ServicePlaceDetailActivity.class, intent).setup().get();
        // The wait ends when the site number is filled or any toast has appeared; the toast count
        // builds up within a test, so for later screens this check can pass before their own
        // toast.
        TestSupport.waitUntil(() -> !text(activity, R.id.service_place_number).isEmpty() || ShadowToast.shownToastCount() > 0);
        return activity;
    }

    private static String text(ServicePlaceDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
