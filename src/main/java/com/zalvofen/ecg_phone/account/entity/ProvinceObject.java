package com.zalvofen.ecg_phone.account.entity;

import java.util.List;

/**
 * The server's answer to an area request (get_area): one level of areas.
 */
public class ProvinceObject {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String area_name;
        private String area_code;
        private String target;

        public String getId() { return id; }
        public String getArea_name() { return area_name; }
        public String getArea_code() { return area_code; }
        public String getTarget() { return target; }
    }
}
