/*
 * Routes each JPush broadcast by its action inside onReceive. Most actions are only logged. A
 * notification that arrives while the app is in the foreground is removed from the notification
 * bar, and its extras are forwarded to JPushDialogActivity. A tapped notification opens
 * MainActivity with a from-push marker. Nothing is kept between broadcasts, so each call depends
 * only on the intent's action and on AppStateUtils.isAppBackground.
 */
package cn.com.elmelor.kdy.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.com.elmelor.kdy.ui.activity.JPushDialogActivity;
import cn.com.elmelor.kdy.ui.activity.MainActivity;
import cn.com.elmelor.kdy.utils.AppStateUtils;
import cn.jpush.android.api.JPushInterface;

import com.duoduo.lib.util.DebugLog;
import com.lidroid.xutils.util.LogUtils;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The bundle is read once here, but only the notification-received branch uses it, both
		// for the notification id and as the dialog's extras.
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			LogUtils.i(" 接收Registration Id");
		}
		else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			LogUtils.i(" 接收到推送下来的自定义消息:");
		}
		else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			LogUtils.i(" 接收到推送下来的通知 ");
			// The id is needed so that the foreground branch can clear exactly this notification
			// and leave the others.
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			DebugLog.log("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

			// In the background the notification is left in the notification bar as delivered, and
			// no dialog is started.
			if (AppStateUtils.isAppBackground(context)) {
				Log.i("AppIsBackground后台", "AppIsBackground");
			}
			else {
				// 前台时清除通知栏的通知，改为弹窗显示
				JPushInterface.clearNotificationById(context, notifactionId);
				Log.i("AppIsBackground前台", "AppIsBackground");

				Intent dialogIntent = new Intent(context, JPushDialogActivity.class);

				// Copying the whole bundle hands every extra of the broadcast to the dialog
				// unchanged.
				dialogIntent.putExtras(bundle);
				// NEW_TASK is required because a receiver's Context is not an Activity. CLEAR_TOP
				// removes any activities above an existing instance instead of stacking a new one
				// on top.
				dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(dialogIntent);
			}
		}
		else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			LogUtils.i(" 打开推送下来的通知 ");
			Intent openIntent = new Intent(context, MainActivity.class);
			// The key constant is reused as the value, so the marker is simply that string stored
			// under its own name.
			openIntent.putExtra(JPushDialogActivity.EXTRA_FROM_PUSH, JPushDialogActivity.EXTRA_FROM_PUSH);
			openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(openIntent);
		}
		else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			LogUtils.i(" 打开一个网页等");
		}
		else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Defaults to false when the broadcast carries no connection extra.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			LogUtils.d("[MyReceiver]" + intent.getAction() + "connected state change to " + connected);
		}
		else {
			LogUtils.d("[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

}
