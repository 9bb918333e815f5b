/*
 * Stand-in for the Amap location, geofence and search SDK (a location service that Maven Central does not
 * serve). Written from the callers, with only the members they call.
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    public String getCountry() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getLocationName() {
        return "";
    }
}
