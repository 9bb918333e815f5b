/*
 * Wraps an answer listing fences: code and message strings plus a List of DataBean, one per fence.
 * Only DataBean implements Serializable. A single fence can therefore be handed on, for example in
 * an Intent, but the outer wrapper is not serializable as it stands. Getters and setters just
 * store and return values, and toString prints the list through each element's toString.
 */
package com.ixlanor.whlibrary.modelDevice.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A device's fences: id, name, address, centre, radius and on/off state ("1" on).
 */
public class FenceListObject {
    private String code;
    private String message;
    /**
     * Stays null until set, so check it before iterating. An empty list means the answer holds no
     * fences.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String code;
        /**
         * Name and address are typed as Object, so they hold whatever value was stored, which need
         * not be a String. Convert with String.valueOf before showing them; that gives "null" for
         * an unset value.
         */
        private Object name;
        private Object address;
        /**
         * The centre coordinates are doubles and are 0.0 when unset, which a caller can't tell
         * apart from a real zero.
         */
        private double saferlat;
        private double saferlng;
        /**
         * The range is a float here, unlike the text radius in FenceBean.
         */
        private float range;
        private String state;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public Object getAddress() {
            return address;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public double getSaferlat() {
            return saferlat;
        }

        public void setSaferlat(double saferlat) {
            this.saferlat = saferlat;
        }

        public double getSaferlng() {
            return saferlng;
        }

        public void setSaferlng(double saferlng) {
            this.saferlng = saferlng;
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

        /**
         * name and address print through their own toString, whatever their runtime type is.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", code=" + code +
                    ", name=" + name +
                    ", address=" + address +
                    ", saferlat=" + saferlat +
                    ", saferlng=" + saferlng +
                    ", range=" + range +
                    ", state=" + state +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "FenceListObject{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
