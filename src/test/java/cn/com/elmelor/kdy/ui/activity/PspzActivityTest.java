/*
 * Robolectric tests for the breakage photo screen: two photos are taken through a chooser dialog
 * and the camera, a bill code is scanned, and submitting stores one OptImg per photo against that
 * code. The camera's output file is read from the started intent and filled in by
 * QssmActivityTest.writePicture, because no real camera runs. The screen is recreated between
 * steps to check that pending output paths and previews survive. The second test covers leaving an
 * untouched screen and the confirm dialog shown once a code is typed.
 */
package cn.com.elmelor.kdy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.TestSupport;
import cn.com.elmelor.kdy.db.DbUtilsHelper;
import cn.com.elmelor.kdy.db.OptImg;
import cn.com.elmelor.kdy.ui.view.input.CustomEditText;

@RunWith(RobolectricTestRunner.class)
public class PspzActivityTest {

    private ActivityController<PspzActivity> controller;
    private PspzActivity activity;

    @Before
    public void setUp() {
        TestSupport.signIn();
        // setup() drives the activity through create, start and resume, so its views can be found
        // at once.
        controller = Robolectric.buildActivity(PspzActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void twoPhotosAndAScannedCodeAreStoredAgainstTheBill() throws Exception {
        assertEquals("破碎拍照", ((TextView) activity.findViewById(R.id.id_actionbar_theme1_title)).getText().toString());

        // Packing photo: the screen is recreated while the camera is open.
        activity.findViewById(R.id.view_photo_image1).performClick();
        // The output Uri is kept so the test can write the picture there and later compare it with
        // the stored path.
        Uri packing = takePhoto();
        // Recreating while the camera is open replaces the activity instance, so the field must be
        // refreshed before any view lookup.
        controller.recreate();
        activity = controller.get();
        QssmActivityTest.writePicture(packing.getPath());
        // The new instance has no record of the request its predecessor started, so receiveResult
        // could not match the intent; the result is delivered directly with request code 400.
        shadowOf(activity).callOnActivityResult(400, Activity.RESULT_OK, null);
        // writePicture saves an 800-pixel-wide picture and the preview holds a 400-pixel-wide
        // bitmap, so the screen loads the photo at half size.
        assertEquals(400, preview(R.id.view_photo_image1).getWidth());

        activity.findViewById(R.id.view_photo_image2).performClick();
        Uri goods = takePhoto();
        QssmActivityTest.writePicture(goods.getPath());
        // receiveResult finds the request code by matching the action of the intent this instance
        // started, so no code is needed here.
        shadowOf(activity).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);

        controller.recreate();
        activity = controller.get();
        // Both previews must be rebuilt from their files after the second recreate, not only the
        // one taken most recently.
        assertEquals(400, preview(R.id.view_photo_image1).getWidth());
        assertEquals(400, preview(R.id.view_photo_image2).getWidth());

        ((CustomEditText) activity.findViewById(R.id.view_edittext_erweima)).getImageView().performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The scanner's reply carries the code in the "result" extra.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "123456789012"));
        activity.findViewById(R.id.id_actionbar_theme1_feature).performClick();
        assertTrue(activity.isFinishing());

        List<OptImg> stored = DbUtilsHelper.getDbUtils(activity).findAll(OptImg.class);
        assertEquals(2, stored.size());
        for (OptImg img : stored) {
            assertEquals("123456789012", img.getBillCode());
            // Each record's path is checked by its type: type "7" must hold the first photo's path
            // and any other type the second photo's path.
            assertEquals(img.getImgType().equals("7") ? packing.getPath() : goods.getPath(), img.getImgPath());
        }
    }

    @Test
    public void backLeavesAnUntouchedScreenAndAsksWhenACodeIsEntered() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A fresh activity is built because the first one is already finishing.
        activity = Robolectric.buildActivity(PspzActivity.class).setup().get();
        ((CustomEditText) activity.findViewById(R.id.view_edittext_erweima)).setText("123456789012");
        activity.findViewById(R.id.id_actionbar_theme1_break).performClick();
        assertFalse(activity.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前数据未提交，确定退出吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog button clicks are delivered through a main-looper message, so the looper
        // must be idled before the activity finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Picks the first item of the latest chooser dialog, then returns the EXTRA_OUTPUT Uri from
     * the camera intent that pick started.
     */
    private Uri takePhoto() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        return shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    /**
     * Reads the bitmap shown in an ImageView, which assumes the screen set a BitmapDrawable there.
     */
    private android.graphics.Bitmap preview(int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }
}
