/*
 * Robolectric checks of small public behaviours that need Android classes or the default locale:
 * splitting a bean's scan date, the ordered detail rows of a bill, the permission checker and the
 * analytics event constants. One test changes the default locale, and it is put back after each
 * test, so the tests do not depend on run order.
 */
package cn.com.elmelor.kdy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;
import java.util.Locale;

import cn.com.elmelor.kdy.bean.DhcxBean;
import cn.com.elmelor.kdy.bean.NameAndValue;
import cn.com.elmelor.kdy.bean.OrderScentBean;
import cn.com.elmelor.kdy.contacts.CommonConstant.UmengEvent;
import cn.com.elmelor.kdy.task.PermissionChecker;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    /**
     * Captured when the test instance is built, which is before any test method changes it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void scanDateSplitsIntoDayWithWeekdayAndTimeAndKeepsThemOnBadInput() {
        Locale.setDefault(Locale.CHINA);
        OrderScentBean bean = new OrderScentBean();
        bean.setScanDate("2024-05-06 09:05");
        assertEquals("24/05/06 周一", bean.getScanDate());
        assertEquals("09:05", bean.getHh());
        assertEquals("2024-05-06 09:05", bean.getLastDate());

        // Input that is not in the date-and-time form still becomes lastDate, but the split day
        // and time keep their previous values.
        bean.setScanDate("2024/05/07");
        assertEquals("2024/05/07", bean.getLastDate());
        assertEquals("24/05/06 周一", bean.getScanDate());
        assertEquals("09:05", bean.getHh());

        Locale.setDefault(Locale.US);
        bean.setScanDate("2024-05-07 18:30");
        assertEquals("24/05/07 Tuesday", bean.getScanDate());
    }

    @Test
    public void billDetailRowsInDisplayOrderWithSubCodeKind() {
        DhcxBean bill = new DhcxBean();
        bill.setBillCode("300000000001");
        bill.setAcceptMan("张三");
        bill.setBillCodeSub(";300000000001001;");
        bill.setBlElectronic("1");
        // The rows are read from the argument, not from the new DhcxBean the method is called on.
        List<NameAndValue> rows = new DhcxBean().getNameAndValuesPjqd(bill);
        // The indexes below follow the display order: 0 is the bill code, 13 the receiver, 16 the
        // sub-bill kind and 23 the raw sub code string.
        assertEquals(24, rows.size());
        assertEquals("运单编号 300000000001", rows.get(0).getName() + " " + rows.get(0).getValue());
        assertEquals("收件人 张三", rows.get(13).getName() + " " + rows.get(13).getValue());
        assertEquals("子单类型 电子子单", rows.get(16).getName() + " " + rows.get(16).getValue());
        assertEquals("子单号 ;300000000001001;", rows.get(23).getName() + " " + rows.get(23).getValue());
        // A field that was never set gives a row with a null value rather than no row, which keeps
        // the count at 24.
        assertNull(rows.get(1).getValue());

        // blElectronic "1" gives the electronic kind; null gives the traditional one.
        bill.setBlElectronic(null);
        assertEquals("传统子单", bill.getNameAndValuesPjqd(bill).get(16).getValue());
    }

    @Test
    public void lacksPermissionsWhenAnyIsDenied() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        PermissionChecker checker = new PermissionChecker(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.CAMERA);
        // One granted permission on its own is not lacking; adding a denied one makes the whole
        // set lacking.
        assertFalse(checker.lacksPermissions(Manifest.permission.CAMERA));
        assertTrue(checker.lacksPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION));
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertFalse(checker.lacksPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION));
        app.denyPermissions(Manifest.permission.CAMERA);
        // Argument order does not matter, and a permission denied after being granted counts as
        // lacking again.
        assertTrue(checker.lacksPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA));
        // Asking about no permissions at all counts as not lacking.
        assertFalse(checker.lacksPermissions());
    }

    @Test
    public void umengEventsShareAnIdAndTellApartByLabel() {
        // The two functions share one event id and are told apart only by label, while FUN_STATIS
        // carries no label.
        assertEquals(UmengEvent.FUN_JJLD.getEventId(), UmengEvent.FUN_WZLD.getEventId());
        assertEquals("13005 jjld wzld", UmengEvent.FUN_JJLD.getEventId() + " " + UmengEvent.FUN_JJLD.getEventLable()
                + " " + UmengEvent.FUN_WZLD.getEventLable());
        assertEquals("10033", UmengEvent.FUN_STATIS.getEventId());
        assertNull(UmengEvent.FUN_STATIS.getEventLable());
    }
}
