/*
 * Stand-in for the Amap location, geofence and search SDK (a location service that Maven Central does not
 * serve). Written from the callers, with only the members they call.
 */
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {
    public GeocodeQuery getGeocodeQuery() {
        return new GeocodeQuery();
    }

    public List<Object> getGeocodeAddressList() {
        return new ArrayList<>();
    }
}
