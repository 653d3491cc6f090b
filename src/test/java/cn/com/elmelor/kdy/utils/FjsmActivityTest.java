/*
 * Runs one Robolectric test that walks FjsmActivity from launch to a scanned code: it checks the
 * title and the ten list rows, picks a station from the popup opened by the station field's icon,
 * then follows the code field's icon to MipcaCaptureActivity. Robolectric records that start but
 * does not perform it, so the test builds the capture activity from the recorded intent and passes
 * its result back by hand. The steps must run in this order, because the final cancelled result
 * only proves something once the code field already holds the scanned value.
 */
package cn.com.elmelor.kdy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.ui.activity.MipcaCaptureActivity;
import cn.com.elmelor.kdy.ui.view.input.CustomEditText;

@RunWith(RobolectricTestRunner.class)
public class FjsmActivityTest {

    @Test
    public void sendScanScreenShowsRowsPicksStationAndTakesScannedCode() {
        FjsmActivity activity = Robolectric.buildActivity(FjsmActivity.class).setup().get();
        assertEquals("发件扫描", ((TextView) activity.findViewById(R.id.id_actionbar_theme1_title)).getText().toString());
        assertEquals(10, ((ListView) activity.findViewById(R.id.activity_fjsm_listview)).getAdapter().getCount());

        CustomEditText station = activity.findViewById(R.id.activity_fjsm_custom_station);
        station.getImageView().performClick();
        // getLatestPopupWindow returns the last popup Robolectric saw shown in the application, so
        // this is the icon's popup only if nothing else opened one in between.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView stations = (ListView) popup.getContentView();
        assertEquals(10, stations.getAdapter().getCount());
        assertEquals("第0", stations.getAdapter().getItem(0));
        assertEquals("第9", stations.getAdapter().getItem(9));
        // With no view, position 3 and id 3, this runs the list's item-click listener; the
        // assertions after it require that listener to dismiss the popup and copy the item text
        // into the station field.
        stations.performItemClick(null, 3, 3);
        assertFalse(popup.isShowing());
        assertEquals("第3", station.getText());

        CustomEditText code = activity.findViewById(R.id.view_edittext_erweima);
        code.getImageView().performClick();
        // Takes the next start-for-result the shadow recorded; the activity it names is not
        // launched, which is why the capture screen is built by hand below.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MipcaCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        MipcaCaptureActivity capture = Robolectric.buildActivity(MipcaCaptureActivity.class, scan.intent).setup().get();
        ((EditText) capture.findViewById(R.id.capture_code)).setText("123456789012");
        capture.findViewById(R.id.capture_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Passing scan.intent lets the shadow match the request code of the original start, so
        // onActivityResult sees the capture screen's own result intent carrying the typed code.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals("123456789012", code.getText());

        // A cancelled result with an empty intent must leave the earlier code untouched.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("123456789012", code.getText());
    }
}
