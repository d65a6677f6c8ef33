package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent location SDK's TencentLocationManager (a device). The fix comes from the
 * system property find.location, "lat,lng,province,city,street,address" (the address may hold
 * commas), read anew for each fix and stamped with the current time. Without it, or when it does not
 * parse, listeners get a null location with ERROR_UNKNOWN. Fixes are delivered on the main looper
 * (or the given one): once per request, and every interval while updates are requested.
 */
public final class TencentLocationManager {
    public static final String SETTING = "find.location";

    private static TencentLocationManager instance;

    private final Map<TencentLocationListener, Updates> updates = new HashMap<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** Replaces any updates already requested for this listener. Returns 0 (requested). */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        removeUpdates(listener);
        Updates u = new Updates(listener, request.getInterval());
        updates.put(listener, u);
        u.handler.post(u);
        return 0;
    }

    /** One fix, delivered on looper. Returns 0 (requested). */
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(() -> deliver(listener));
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Updates u = updates.remove(listener);
        if (u != null) {
            u.handler.removeCallbacks(u);
        }
    }

    private static void deliver(TencentLocationListener listener) {
        String setting = System.getProperty(SETTING);
        String[] parts = setting == null ? new String[0] : setting.split(",", 6);
        try {
            if (parts.length >= 2) {
                listener.onLocationChanged(new TencentLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                        part(parts, 2), part(parts, 3), part(parts, 4), part(parts, 5), System.currentTimeMillis()), TencentLocation.ERROR_OK, "OK");
                return;
            }
        } catch (NumberFormatException ignored) {
            // Reported below like a missing fix.
        }
        listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no location fix (" + SETTING + "=" + setting + ")");
    }

    private static String part(String[] parts, int i) {
        return i < parts.length ? parts[i].trim() : "";
    }

    private final class Updates implements Runnable {
        final Handler handler = new Handler(Looper.getMainLooper());
        final TencentLocationListener listener;
        final long interval;

        Updates(TencentLocationListener listener, long interval) {
            this.listener = listener;
            this.interval = interval;
        }

        @Override
        public void run() {
            deliver(listener);
            // The listener may have removed its updates while handling the fix.
            if (interval > 0 && updates.get(listener) == this) {
                handler.postDelayed(this, interval);
            }
        }
    }
}
