/*
 * Fills the two text views from JPush's notification title and alert extras of the starting
 * intent; the single view button hands over to MainActivity and closes this screen.
 */
package cn.com.elmelor.kdy.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.base.BaseActivity;
import cn.jpush.android.api.JPushInterface;

/**
 * A notification pushed while the app is in front, in place of the tray: its title and text; the
 * view button opens the main screen marked as from push (EXTRA_FROM_PUSH), which shows the orders.
 */
public class JPushDialogActivity extends BaseActivity {

    public static final String EXTRA_FROM_PUSH = "from_push";

    @ViewInject(R.id.jpush_title)
    private TextView titleView;

    @ViewInject(R.id.jpush_message)
    private TextView messageView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jpush_dialog;
    }

    @Override
    public void initView() {
        titleView.setText(getIntent().getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        messageView.setText(getIntent().getStringExtra(JPushInterface.EXTRA_ALERT));
    }

    @Override
    @OnClick(R.id.jpush_view)
    public void setViewOnClickListen(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        // Key and value are both "from_push".
        intent.putExtra(EXTRA_FROM_PUSH, EXTRA_FROM_PUSH);
        // CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity: the activities above
        // it are removed and this intent goes to its onNewIntent, so no second copy is created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // finish removes this screen, so back from MainActivity does not return to it.
        finish();
    }
}
