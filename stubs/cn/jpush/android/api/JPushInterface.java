// Stand-in for the JPush client: no push service; keeps what it was asked in public fields.
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    /** Each call, one readable entry each, e.g. "setAliasAndTags A01123 null". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** The alias last set, null before any. */
    public static String alias;

    /** Whether push is stopped; nothing here stops it. */
    public static boolean stopped;

    public static boolean isPushStopped(Context context) {
        calls.add("isPushStopped");
        return stopped;
    }

    public static void resumePush(Context context) {
        calls.add("resumePush");
        stopped = false;
    }

    /** Keeps the alias and answers the callback at once with code 0 (success). */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        calls.add("setAliasAndTags " + alias + " " + tags);
        JPushInterface.alias = alias;
        if (callback != null) {
            // JPush calls this back later, once its service has answered, and may report a
            // non-zero code; here it runs before the method returns and always with 0.
            callback.gotResult(0, alias, tags);
        }
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        calls.add("setLatestNotificationNumber " + maxNum);
    }

    public static void clearNotificationById(Context context, int notificationId) {
        // Only records the id; JPush would remove that notification from the status bar.
        calls.add("clearNotificationById " + notificationId);
    }
}
