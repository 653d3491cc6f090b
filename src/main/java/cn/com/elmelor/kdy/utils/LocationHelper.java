/*
 * Process-wide singleton holding the last known network-provider location. start records whether
 * resume should refresh it and takes the first reading.
 */
package cn.com.elmelor.kdy.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Keeps the newest location the device knows: taken on start and, unless started for once, again
 * on every resume. Without the location permission there is none.
 */
public class LocationHelper {

    private static LocationHelper instance;

    private boolean once;
    private Location location;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void start(boolean once, Context context) {
        this.once = once;
        update(context);
    }

    public void resume(Context context) {
        if (!once) {
            update(context);
        }
    }

    private void update(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // A null last-known location keeps the previous value rather than clearing it.
            if (last != null) {
                location = last;
            }
        } catch (SecurityException e) {
            // A missing permission clears any earlier location.
            location = null;
        }
    }
}
