package com.zalvofen.ecg_phone.modelDevice.entity;

import java.util.List;

/**
 * The server's list of ECG devices bound to the user: each with its id, Bluetooth name (e_code)
 * and MAC address (e_mac).
 */
public class EcgBindDeviceManageObject {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String e_code;
        private String e_mac;

        public int getId() { return id; }
        public String getE_code() { return e_code; }
        public String getE_mac() { return e_mac; }
    }
}
