package com.zalvofen.ecg_phone.account.entity;

import java.util.List;

/**
 * The server's answer to a store list request: the stores to choose from.
 */
public class StoreReturnInfo {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;
        private String address;
        private String note;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getAddress() { return address; }
        public String getNote() { return note; }
    }
}
