/*
 * Stand-in for the Amap map SDK (a map renderer and location service that Maven Central does not serve for
 * these packages; the served map2d uses other packages). Written from the callers, with only the members
 * they call: the map keeps its overlays and camera in memory and draws no tiles.
 */
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Object> overlays;
    private LatLng position;
    private String title;

    public Marker(List<Object> overlays, MarkerOptions options) {
        this.overlays = overlays;
        this.position = options.position;
        this.title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSnippet(String snippet) {
    }

    public void remove() {
        overlays.remove(this);
    }
}
