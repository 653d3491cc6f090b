package cn.com.elmelor.kdy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service; nothing in this version starts it or binds to it.
 */
public class MyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
