/*
 * Robolectric tests for the sign-for screen, where a signer's name (or a photo in its place) and a
 * bill code are confirmed into an OptInfo record. Each record appears at the top of the list and
 * is also stored in the database. The helpers type into the two CustomEditText fields and press
 * confirm, read the latest dialog's message to check prompts, and recreate the activity to test
 * saved state. writePicture is shared with PspzActivityTest to fill in a camera output file.
 */
package cn.com.elmelor.kdy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.List;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.TestSupport;
import cn.com.elmelor.kdy.db.DbUtilsHelper;
import cn.com.elmelor.kdy.db.OptInfo;
import cn.com.elmelor.kdy.ui.view.input.CustomEditText;

@RunWith(RobolectricTestRunner.class)
public class QssmActivityTest {

    private ActivityController<QssmActivity> controller;
    private QssmActivity activity;

    @Before
    public void setUp() {
        TestSupport.signIn();
        controller = Robolectric.buildActivity(QssmActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void signForSavesNamedPhotoAndScannedRecordsOverRestartsAndDeletes() throws Exception {
        sign("李四", "123456789012");
        // The adapter count tracks saved records, so one successful sign gives one row.
        assertEquals(1, list().getAdapter().getCount());

        // A photo in place of a name, taken before the code: it waits over a restart for the code
        // and the confirm button.
        name().getImageView().performClick();
        writePicture(takePhoto().getPath());
        shadowOf(activity).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        // The photo arrives before any code exists, so the screen asks for the bill code instead
        // of saving.
        assertEquals("请输入运单编号", lastMessage());
        code().setText("123456789013");
        int shown = ShadowDialog.getShownDialogs().size();
        restart();
        // An unchanged dialog count shows the restart did not prompt again for the waiting photo.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(1, list().getAdapter().getCount());
        // An empty name still saves because the waiting photo stands in for it; the record's sign
        // name becomes "图片签收".
        sign("", "123456789013");
        assertEquals(2, list().getAdapter().getCount());
        // Rows are newest first, so position 0 is the record just saved.
        OptInfo first = (OptInfo) list().getAdapter().getItem(0);
        assertEquals("123456789013", first.getBillCode());
        assertEquals("图片签收", first.getSignName());

        // The screen is recreated while the camera is open: the code and the photo's file survive.
        code().setText("123456789014");
        name().getImageView().performClick();
        // The output path must be captured now, since after the restart the test can no longer
        // read the camera intent from the new instance.
        Uri output = takePhoto();
        shown = ShadowDialog.getShownDialogs().size();
        restart();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals("123456789014", code().getText());
        assertEquals(2, list().getAdapter().getCount());
        writePicture(output.getPath());
        // The code is already present, so the photo result saves at once: the count goes from 2 to
        // 3 and imgstr holds the output path.
        shadowOf(activity).callOnActivityResult(400, Activity.RESULT_OK, null);
        assertEquals(3, list().getAdapter().getCount());
        assertEquals(output.getPath(), ((OptInfo) list().getAdapter().getItem(0)).getImgstr());

        // A scan saves at once, with the name typed.
        name().setText("王五");
        code().getImageView().performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // The scanned code comes back in the "result" extra and saves immediately with the typed
        // name.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "123456789015"));
        assertEquals(4, list().getAdapter().getCount());
        assertEquals("王五", ((OptInfo) list().getAdapter().getItem(0)).getSignName());
        assertEquals(4, stored().size());

        // Rows are ordered 015, 014, 013, 012, so position 1 is 014; its delete button is clicked
        // on a freshly built row view.
        list().getAdapter().getView(1, null, list()).findViewById(R.id.item_qssm_lydel).performClick();
        assertEquals(3, list().getAdapter().getCount());
        // After 014 is removed, 013 moves up to position 1.
        assertEquals("123456789013", ((OptInfo) list().getAdapter().getItem(1)).getBillCode());
        assertEquals(3, stored().size());
        for (OptInfo info : stored()) {
            assertNotEquals("123456789014", info.getBillCode());
        }
    }

    @Test
    public void saveAsksForEachMissingPartInTurnAndRefusesARepeat() throws Exception {
        // Each case leaves out or shortens one part: no name, a one-character name, no code, then
        // an 11-digit code. Each must be refused with its own message.
        String[][] cases = {{"", "123456789012", "请输入签收人"}, {"李", "123456789012", "签收人不合法最少输入两位字符"},
                {"李四", "", "请输入运单编号"}, {"李四", "12345678901", "请输入正确的运单编号"}};
        for (String[] c : cases) {
            sign(c[0], c[1]);
            assertEquals(c[2], lastMessage());
        }
        assertEquals(0, stored().size());
        sign("李四", "123456789012");
        // Same code with a different name is refused as a repeat, so only the first record exists.
        sign("赵六", "123456789012");
        assertEquals("当前操作重复", lastMessage());
        assertEquals(1, list().getAdapter().getCount());
        assertEquals(1, stored().size());
    }

    /**
     * Types both fields and presses confirm; an empty string clears a field.
     */
    private void sign(String name, String code) {
        name().setText(name);
        code().setText(code);
        activity.findViewById(R.id.view_confirm_btn_sure).performClick();
    }

    /**
     * recreate() replaces the activity instance, so the field is reassigned to keep later lookups
     * on the live screen.
     */
    private void restart() {
        controller.recreate();
        activity = controller.get();
    }

    private Uri takePhoto() {
        // Position 0 of the chooser must start the camera, which the action assertion checks.
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        return camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    /**
     * Writes an 800×600 JPEG at quality 90 to the given path, standing in for the camera's output.
     */
    static void writePicture(String path) throws Exception {
        FileOutputStream out = new FileOutputStream(path);
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /**
     * Assumes the latest dialog is an AlertDialog with a message view; it reads that view's text.
     */
    private static String lastMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private List<OptInfo> stored() throws Exception {
        return DbUtilsHelper.getDbUtils(activity).findAll(OptInfo.class);
    }

    private ListView list() {
        return activity.findViewById(R.id.activity_qssm_listview);
    }

    private CustomEditText name() {
        return activity.findViewById(R.id.activity_zdqs_custom_name);
    }

    private CustomEditText code() {
        return activity.findViewById(R.id.view_edittext_erweima);
    }
}
