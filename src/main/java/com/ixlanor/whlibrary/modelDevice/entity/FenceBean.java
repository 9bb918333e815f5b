package com.ixlanor.whlibrary.modelDevice.entity;

/**
 * One fence as the fence screens build it: name, description, centre, radius, id, switch and zoom.
 */
public class FenceBean {
    private String name;
    private String describe;
    private double latitude;
    private double longitude;
    private String radius;
    private String customId;
    private String switchX;
    private float zoom;
    private float range;
    private String state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getSwitchX() {
        return switchX;
    }

    public void setSwitchX(String switchX) {
        this.switchX = switchX;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getRange() {
        return range;
    }

    public void setRange(float range) {
        this.range = range;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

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
