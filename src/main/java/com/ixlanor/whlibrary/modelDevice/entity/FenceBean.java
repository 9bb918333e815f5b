/*
 * Holds one fence's values read-only. Every field is private with a getter and no setter, so a
 * field left unset stays null for strings and 0 for numbers. The radius is text, while range and
 * zoom are floats, and the centre is held as two doubles. toString lists all ten fields for
 * logging.
 */
package com.ixlanor.whlibrary.modelDevice.entity;

/**
 * One fence: name, description, centre, radius, id, switch and zoom.
 */
public class FenceBean {
    private String name;
    private String describe;
    private double latitude;
    private double longitude;
    /**
     * The radius is text, separate from the float range. Nothing here converts between the two or
     * checks that they agree.
     */
    private String radius;
    private String customId;
    /**
     * Both switchX and state are text, so comparisons against them must use equals.
     */
    private String switchX;
    private float zoom;
    private float range;
    private String state;

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getRadius() {
        return radius;
    }

    public String getCustomId() {
        return customId;
    }

    public String getSwitchX() {
        return switchX;
    }

    public float getZoom() {
        return zoom;
    }

    public float getRange() {
        return range;
    }

    public String getState() {
        return state;
    }

    /**
     * Unset strings print as "null" and unset numbers print as 0.0.
     */
    @Override
    public String toString() {
        return "FenceBean{" +
                "name=" + name +
                ", describe=" + describe +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", radius=" + radius +
                ", customId=" + customId +
                ", switchX=" + switchX +
                ", zoom=" + zoom +
                ", range=" + range +
                ", state=" + state +
                '}';
    }
}
