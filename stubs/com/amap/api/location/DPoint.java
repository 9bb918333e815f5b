/*
 * Stand-in for the Amap location, geofence and search SDK (a location service that Maven Central does not
 * serve). Written from the callers, with only the members they call.
 */
package com.amap.api.location;

public class DPoint {
    private double latitude;
    private double longitude;

    public DPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
