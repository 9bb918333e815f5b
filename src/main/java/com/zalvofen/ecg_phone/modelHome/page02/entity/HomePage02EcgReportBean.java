package com.zalvofen.ecg_phone.modelHome.page02.entity;

import java.util.List;

/**
 * One page of the user's ECG reports, read only for how many rows data.data holds.
 */
public class HomePage02EcgReportBean {
    private String code;
    private String message;
    private DataBeanX data;

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<Object> data;

        public List<Object> getData() { return data; }
    }
}
