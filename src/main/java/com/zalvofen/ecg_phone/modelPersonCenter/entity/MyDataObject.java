/*
 * Holds the member's profile under data: name, avatar path, sex, birth date, height and weight.
 */
package com.zalvofen.ecg_phone.modelPersonCenter.entity;

/**
 * 个人资料（服务器 get_member_all 的返回）
 */
public class MyDataObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every value, height and weight included, is a String, so numbers are parsed by the caller
     * and a missing value stays null.
     */
    public static class DataBean {
        private String realname;
        private String headimgurl;
        private String sex;
        private String birth;
        private String height;
        private String weight;

        public String getRealname() {
            return realname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getSex() {
            return sex;
        }

        public String getBirth() {
            return birth;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }
    }
}
