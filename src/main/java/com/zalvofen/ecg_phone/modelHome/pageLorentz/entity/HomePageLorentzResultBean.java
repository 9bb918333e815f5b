/*
 * Holds a code, a message and the list of the user's Lorentz reports, each with id, title,
 * abnormal message and a state number.
 */
package com.zalvofen.ecg_phone.modelHome.pageLorentz.entity;

import java.util.List;

/**
 * The user's Lorentz reports: each with its id, title, abnormal message and state (1: done, 2: unfinished).
 */
public class HomePageLorentzResultBean {
    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String title;
        private String abnormal_message;
        /**
         * The state is an int, so a report missing it reads 0, which is neither of the two defined
         * states.
         */
        private int state;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getAbnormal_message() { return abnormal_message; }
        public int getState() { return state; }
    }
}
