/*
 * Stand-in for the Amap location, geofence and search SDK (a location service that Maven Central does not
 * serve). Written from the callers, with only the members they call.
 */
package com.amap.api.fence;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DPoint;

import java.util.Collections;

/** Reports each added round fence created, numbered across all clients, to the listener on the main thread. */
public class GeoFenceClient {
    public static final int GEOFENCE_IN = 1;
    public static final int GEOFENCE_OUT = 2;
    public static final int GEOFENCE_STAYED = 4;

    private GeoFenceListener listener;
    private String action;
    private int activateAction = GEOFENCE_IN;
    private static int nextId = 1;

    public GeoFenceClient(Context context) {
    }

    public void createPendingIntent(String action) {
        this.action = action;
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    public void setActivateAction(int action) {
        activateAction = action;
    }

    public void addGeoFence(DPoint center, float radius, String customId) {
        final GeoFence fence = new GeoFence(String.valueOf(nextId++), customId, center, radius);
        final String id = customId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeoFenceCreateFinished(Collections.singletonList(fence), GeoFence.ADDGEOFENCE_SUCCESS, id);
                }
            }
        });
    }

    public void removeGeoFence() {
    }
}
