/*
 * Stand-in for the Amap map SDK (a map renderer and location service that Maven Central does not serve for
 * these packages; the served map2d uses other packages). Written from the callers, with only the members
 * they call: the map keeps its overlays and camera in memory and draws no tiles.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
