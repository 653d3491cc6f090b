/*
 * Keeps the running Application in a static field that onCreate sets, so getInstance returns null
 * until the process's Application has been created.
 */
package cn.com.elmelor.kdy.ui;

import android.app.Application;

/**
 * The app's Application; getInstance gives it to code that has no Context of its own.
 */
public class DdpApplication extends Application {

    private static DdpApplication instance;

    public static DdpApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
