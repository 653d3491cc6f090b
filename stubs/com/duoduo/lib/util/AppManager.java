// Replacement for the maker's library com.duoduo.lib: the stack of open activities.
package com.duoduo.lib.util;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activities = new Stack<Activity>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Finishes every activity on the stack and empties it. */
    public void exitApp(Context context) {
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
