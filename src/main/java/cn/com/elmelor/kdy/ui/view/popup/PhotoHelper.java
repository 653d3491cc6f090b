/*
 * Gets a picture from the camera or the album for the calling activity and hands it, decoded, to a
 * callback. show records the type and callback, then a two-item dialog starts either the capture
 * intent with a fresh output file or the gallery pick. The activity must forward its
 * onActivityResult to handleActivityResult, which chooses the file by request code and passes its
 * path to deliver. Between those two calls, filePath, tempFile and type are the only state that
 * matters.
 */
package cn.com.elmelor.kdy.ui.view.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.duoduo.lib.util.QrCodeUtils;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo for a screen: offers the camera (request 400, which writes into a file made here,
 * filePath) and the album (401, whose pick is copied into tempFile, as a crop (403) would write
 * it). The picture is scaled down and handed to the callback with the type given to show. The
 * screen saves and restores filePath, tempFile and type, so a result coming back to a recreated
 * screen still finds its file.
 */
public class PhotoHelper {

    public interface Callback {
        void onPhotoResult(String type, String path, Bitmap bitmap);
    }

    private final Activity activity;
    private String filePath;
    private String tempFile;
    private String type;
    private Callback callback;

    public PhotoHelper(Activity activity, View anchor) {
        this.activity = activity;
    }

    /**
     * Stores type and callback before the dialog opens so the result, which arrives later, is
     * reported with them; a second call replaces both.
     */
    public void show(String type, Callback callback) {
        this.type = type;
        this.callback = callback;
        new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped item: 0 is the first entry (camera), and any
                // other value opens the album.
                if (which == 0) {
                    File file = newFile();
                    // No file could be made (see newFile), so the camera is not started at all.
                    if (file == null) {
                        return;
                    }
                    // Saved before the camera starts because the capture app writes into this file
                    // and its result intent carries no path; request 400 reads the path back from
                    // here.
                    filePath = file.getPath();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    activity.startActivityForResult(intent, 400);
                } else {
                    activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 401);
                }
            }
        }).show();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result delivers nothing; the empty file made for request 400 stays
        // on disk.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 400:
                deliver(filePath);
                break;
            case 401:
                File file = newFile();
                // The picked item is copied into a new local file so deliver can decode it by
                // path. tempFile changes only when the copy succeeds, so a failed copy keeps the
                // previous value.
                if (file != null && data != null && copy(data.getData(), file)) {
                    tempFile = file.getPath();
                    deliver(tempFile);
                }
                break;
            case 403:
                deliver(tempFile);
                break;
            default:
                break;
        }
    }

    /** Calls back with the picture scaled to fit 600x400; nothing when the file holds no picture. */
    private void deliver(String path) {
        // A null path, e.g. one not restored after recreation, gives no callback.
        Bitmap bitmap = path == null ? null : QrCodeUtils.decodeBitmap(path, 600, 400);
        if (bitmap != null && callback != null) {
            callback.onPhotoResult(type, path, bitmap);
        }
    }

    /**
     * A uniquely named IMG_*.jpg in the app's external pictures directory, or in internal storage
     * when getExternalFilesDir returns null; null after logging if creation fails.
     */
    private File newFile() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            return File.createTempFile("IMG_", ".jpg", dir != null ? dir : activity.getFilesDir());
        } catch (IOException e) {
            LogUtils.e("创建图片文件失败 " + e);
            return null;
        }
    }

    /**
     * Streams the content URI into the file in 8 KB chunks. read returns -1 at the end of the
     * stream, which stops the loop. Returns false after logging any IOException.
     */
    private boolean copy(Uri uri, File file) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            in.close();
            out.close();
            return true;
        } catch (IOException e) {
            LogUtils.e("读取相册图片失败 " + e);
            return false;
        }
    }

    /**
     * These accessors let the activity keep filePath, tempFile and type across recreation and
     * restore them before handleActivityResult runs.
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTempFile() {
        return tempFile;
    }

    public void setTempFile(String tempFile) {
        this.tempFile = tempFile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The callback is not part of the saved state, so after recreation it must be set again or
     * deliver stays silent.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
