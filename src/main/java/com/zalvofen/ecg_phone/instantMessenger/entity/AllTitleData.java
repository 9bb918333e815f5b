/*
 * Holds all professional titles; each list entry wraps one title string in a DataBean rather than
 * being a bare string.
 */
package com.zalvofen.ecg_phone.instantMessenger.entity;

import java.util.List;

/**
 * 所有职称：data 中每一项带一个职称名称 title
 */
public class AllTitleData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
