/*
 * Holds four values for one result, set together by the constructor and each readable or
 * replaceable through its own getter and setter. The class does no checks or conversion: the
 * average heart rate stays a String exactly as passed, and heart_pace is a plain int.
 */
package com.zalvofen.ecg_phone.modelHome.page02.entity;

public class HomePage02EcgResultStandard {
    private String id;
    private String created_at;
    private String average_heart_rate;
    private int heart_pace;

    public HomePage02EcgResultStandard(String id, String created_at, String average_heart_rate, int heart_pace) {
        this.id = id;
        this.created_at = created_at;
        this.average_heart_rate = average_heart_rate;
        this.heart_pace = heart_pace;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getAverage_heart_rate() {
        return average_heart_rate;
    }

    public void setAverage_heart_rate(String average_heart_rate) {
        this.average_heart_rate = average_heart_rate;
    }

    public int getHeart_pace() {
        return heart_pace;
    }

    public void setHeart_pace(int heart_pace) {
        this.heart_pace = heart_pace;
    }

    @Override
    public String toString() {
        // Builds a debug string in which the three String fields are wrapped in single quotes and
        // heart_pace is written bare, so a null String prints as 'null'.
        return "HomePage02EcgResultStandard{" +
                "id='" + id + '\'' +
                ", created_at='" + created_at + '\'' +
                ", average_heart_rate='" + average_heart_rate + '\'' +
                ", heart_pace=" + heart_pace +
                '}';
    }
}
