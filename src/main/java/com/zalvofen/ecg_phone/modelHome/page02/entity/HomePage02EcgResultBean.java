/*
 * Reply with a code, a message and, two levels down in data.data, the result rows.
 */
package com.zalvofen.ecg_phone.modelHome.page02.entity;

import java.util.List;

/**
 * One page of the user's ECG results: data.data holds the rows (id, time, average heart rate, result code).
 */
public class HomePage02EcgResultBean {
    private String code;
    private String message;
    private DataBeanX data;

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private String id;
            private String created_at;
            /**
             * The average heart rate is text, so parse it before comparing it with a number; the
             * result code heart_pace is an int.
             */
            private String ave_hr;
            private int heart_pace;

            public String getId() { return id; }
            public String getCreated_at() { return created_at; }
            public String getAve_hr() { return ave_hr; }
            public int getHeart_pace() { return heart_pace; }
        }
    }
}
