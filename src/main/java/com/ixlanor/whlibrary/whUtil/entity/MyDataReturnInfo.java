/*
 * A read-only holder for a user's id, phone, real name and avatar link under data; with no setters
 * or constructor, values reach these private fields only by reflection.
 */
package com.ixlanor.whlibrary.whUtil.entity;

/**
 * The stored answer of the server's personal data request (get_member_all).
 */
public class MyDataReturnInfo {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String phone;
        private String realname;
        private String headimgurl;

        public String getId() { return id; }
        public String getPhone() { return phone; }
        public String getRealname() { return realname; }
        public String getHeadimgurl() { return headimgurl; }
    }
}
