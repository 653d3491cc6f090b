/*
 * Returns the typed text as the scan result and closes; the OK button is the only click handled.
 */
package cn.com.elmelor.kdy.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.base.BaseActivity;

/**
 * Stand-in for the camera code scanner (the camera is a device): the code is entered by hand and
 * returned with RESULT_OK in the extra "result"; back cancels.
 */
public class MipcaCaptureActivity extends BaseActivity {

    @ViewInject(R.id.capture_code)
    private EditText codeText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mipca_capture;
    }

    @Override
    @OnClick(R.id.capture_ok)
    public void setViewOnClickListen(View view) {
        // An empty field still returns RESULT_OK, with "" as the result.
        setResult(RESULT_OK, new Intent().putExtra("result", codeText.getText().toString()));
        finish();
    }
}
