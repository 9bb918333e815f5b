package com.zalvofen.ecg_phone.modelHome.entity;

import java.util.List;

/**
 * The stored list of device types: each with the Bluetooth name prefix that tells it, its name, type and image.
 */
public class DeviceTypeListObject {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String prefix;
        private String name;
        private String type;
        private String img;

        public String getPrefix() { return prefix; }
        public String getName() { return name; }
        public String getType() { return type; }
        public String getImg() { return img; }
    }
}
