/*
 * Collects two photos for a breakage report, a packaging photo and an item photo, plus a code
 * typed in or returned by the camera scanner. Tapping either image opens PhotoHelper with the tag
 * "1111" or "2222". The result comes back through photoListener, which keeps the path and bitmap
 * for that slot and draws the image. Any photo or scan marks the screen modified, so back asks for
 * confirmation through BillInfoSaver instead of closing. Helper fields and photo slots are written
 * to the instance state bundle and read back after recreation, where each photo is redrawn through
 * the same listener.
 */
package cn.com.elmelor.kdy.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.base.BaseTitleActivity;
import cn.com.elmelor.kdy.ui.view.popup.PhotoHelper;
import cn.com.elmelor.kdy.ui.view.popup.PhotoHelper.Callback;
import cn.com.elmelor.kdy.ui.view.input.CustomEditText;
import cn.com.elmelor.kdy.utils.BillInfoSaver;
import cn.com.elmelor.kdy.utils.StringUtils;

import com.duoduo.lib.util.QrCodeUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PspzActivity extends BaseTitleActivity {
    @ViewInject(R.id.id_actionbar_theme1_title)
    private TextView titleText;

    @ViewInject(R.id.id_actionbar_theme1_feature)
    private TextView featureText;

    @ViewInject(R.id.view_photo_txt_title1)
    private TextView photoTitle1;

    @ViewInject(R.id.view_photo_txt_title2)
    private TextView photoTitle2;

    @ViewInject(R.id.view_photo_image1)
    private ImageView photoImage1;

    @ViewInject(R.id.view_photo_image2)
    private ImageView photoImage2;

    @ViewInject(R.id.view_edittext_erweima)
    private CustomEditText qrEdit;

    /**
     * Built in initViews with photoImage1 and shared by both photo slots; the slot is chosen only
     * by the type string passed to show() and checked again in photoListener.
     */
    private PhotoHelper photoHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pspz;
    }

    @Override
    public void initViews() {
        titleText.setText("破碎拍照");
        featureText.setText("完成");

        photoTitle1.setText("包装照片");
        photoTitle2.setText("物品照片");

        photoHelper = new PhotoHelper(this, photoImage1);

        qrEdit.setOnClickImageView(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PspzActivity.this, MipcaCaptureActivity.class);
                // Request code 200 is matched in onActivityResult, which copies the scanner's
                // "result" extra into qrEdit.
                startActivityForResult(intent, 200);
            }
        });
    }

    /**
     * Used both by the image taps and by restoreImageState. Any type other than "1111" lands in
     * the second slot.
     */
    private Callback photoListener = new Callback() {

        @Override
        public void onPhotoResult(String type, String imagePath, Bitmap compressBitmap) {
            LogUtils.i(type + " == InstanceState ==  " + imagePath);

            // Marks unsaved work so onBackPressed asks before leaving; a replay from
            // restoreImageState marks it as well.
            setModified(true);

            if (type.equals("1111")) {
                imagePath1 = imagePath;
                bitmap1 = compressBitmap;

                // The helper may report only a path. In that case the stored bitmap1 stays null,
                // and only the displayed image is decoded from the file with 600 and 400 passed to
                // QrCodeUtils.decodeBitmap.
                if (compressBitmap == null) {
                    compressBitmap = QrCodeUtils.decodeBitmap(imagePath1, 600, 400);
                }

                photoImage1.setImageBitmap(compressBitmap);
                photoImage1.setScaleType(ScaleType.CENTER_CROP);
            } else {
                imagePath2 = imagePath;
                bitmap2 = compressBitmap;

                if (compressBitmap == null) {
                    compressBitmap = QrCodeUtils.decodeBitmap(imagePath2, 600, 400);
                }

                photoImage2.setImageBitmap(compressBitmap);
                photoImage2.setScaleType(ScaleType.CENTER_CROP);
            }
        }

    };

    @Override
    @OnClick({R.id.id_actionbar_theme1_break, R.id.id_actionbar_theme1_feature, R.id.view_photo_image1, R.id.view_photo_image2})
    public void setViewOnClickListen(View view) {
        switch (view.getId()) {
            case R.id.id_actionbar_theme1_break:
                onBackPressed();
                break;
            case R.id.id_actionbar_theme1_feature:
                // Sends the current code text along with the fixed arguments "7" and "8".
                submitPhotos(qrEdit.getText(), "7", "8");
                break;
            // 包装照片
            case R.id.view_photo_image1:
                photoHelper.show("1111", photoListener);
                break;
            // 物品照片
            case R.id.view_photo_image2:
                photoHelper.show("2222", photoListener);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result is dropped, so a cancelled scan leaves qrEdit and the modified flag
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 400:
            case 401:
            case 403:
                // Codes 400, 401 and 403 belong to the helper's own requests, and it reports the
                // outcome through the callback it holds.
                photoHelper.handleActivityResult(requestCode, resultCode, data);
                break;
            case 200:
                setModified(true);

                String qrresult = data.getStringExtra("result");
                qrEdit.setText(qrresult);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        boolean qryIsEmpty = TextUtils.isEmpty(qrEdit.getText());
        // A photo or scan since opening, or any text in the code field, counts as unsaved work.
        // For example, typing a code without taking photos still triggers the confirmation.
        if (isModified() || !qryIsEmpty) {
            BillInfoSaver.confirmExit(this);
            return;
        }

        finish();
    }

    /**
     * A slot is written only if it has a bitmap or a path, so an untouched slot leaves no keys in
     * the bundle.
     */
    private void saveImageState(Bundle outState) {
        if (bitmap1 != null || !StringUtils.isEmpty(imagePath1)) {
            outState.putParcelable("bitmap1", bitmap1);
            outState.putString("imagePath1", imagePath1);
        }

        if (bitmap2 != null || !StringUtils.isEmpty(imagePath2)) {
            outState.putParcelable("bitmap2", bitmap2);
            outState.putString("imagePath2", imagePath2);
        }
    }

    /**
     * Refills a slot when either its bitmap or its path is missing, then replays it through
     * photoListener to redraw the image. A slot holding both is left alone.
     */
    private void restoreImageState(Bundle savedInstanceState) {
        if (bitmap1 == null || StringUtils.isEmpty(imagePath1)) {
            imagePath1 = savedInstanceState.getString("imagePath1");
            bitmap1 = savedInstanceState.getParcelable("bitmap1");
            photoListener.onPhotoResult("1111", imagePath1, bitmap1);
        }
        if (bitmap2 == null || StringUtils.isEmpty(imagePath2)) {
            imagePath2 = savedInstanceState.getString("imagePath2");
            bitmap2 = savedInstanceState.getParcelable("bitmap2");
            photoListener.onPhotoResult("2222", imagePath2, bitmap2);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The helper's state is reloaded only when one of its three fields is empty. A helper that
        // still holds all three is kept as it is, and the photo slots are then not restored
        // either.
        if (photoHelper != null && (TextUtils.isEmpty(photoHelper.getFilePath()) || TextUtils.isEmpty(photoHelper
            .getTempFile()) || TextUtils.isEmpty(photoHelper
            .getType()))) {
            photoHelper.setFilePath(savedInstanceState.getString("filePath"));
            photoHelper.setTempFile(savedInstanceState.getString("tempFile"));
            photoHelper.setType(savedInstanceState.getString("type"));
            // Re-attaches the listener so helper results handled after recreation still reach this
            // screen.
            photoHelper.setCallback(photoListener);

            restoreImageState(savedInstanceState);

            LogUtils.i("onRestoreInstanceState in " + photoHelper.getFilePath() + " == " + photoHelper.getTempFile());
        }

        LogUtils.i("onRestoreInstanceState");

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys match the ones read in onRestoreInstanceState. Photo slots are saved only
        // while the helper exists.
        if (photoHelper != null) {
            outState.putString("filePath", photoHelper.getFilePath());
            outState.putString("tempFile", photoHelper.getTempFile());
            outState.putString("type", photoHelper.getType());

            saveImageState(outState);

            LogUtils.i("onSaveInstanceState in " + photoHelper.getFilePath() + " == " + photoHelper.getTempFile());
        }

        LogUtils.i("onSaveInstanceState");
    }
}
