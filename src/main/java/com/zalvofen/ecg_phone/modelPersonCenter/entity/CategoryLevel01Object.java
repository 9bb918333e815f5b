/*
 * Holds the top-level service categories, read through getData(), each with an id, a name and an
 * image address, all as Strings.
 */
package com.zalvofen.ecg_phone.modelPersonCenter.entity;

import java.util.List;

/**
 * 一级服务类别列表
 */
public class CategoryLevel01Object {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String img_url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
