/*
 * Holds one page of doctors to consult: the outer data wraps an inner data list, and each DataBean
 * carries the doctor's ids, display fields, labels and unread count. Both levels have only
 * getters, so a caller reads getData().getData(), and either level stays null unless the reply
 * fills it.
 */
package com.zalvofen.ecg_phone.instantMessenger.entity;

import java.util.List;

/**
 * 咨询医生列表（分页）：data.data 为本页的医生
 */
public class InstantDoctorListClass03Data {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String id;//医生ID
            private String client_id;//医生临时ID
            private String realname;//姓名
            private String headimgurl;//头像路径
            private String title;//职称
            private String hospital;//医院
            private String department;//科室
            private List<String> label;//标签
            /**
             * The unread count is a String here, while HomePage03MyBindDoctor keeps it as an int,
             * so callers parse it before doing arithmetic.
             */
            private String unread_count;//未读消息数

            public String getId() {
                return id;
            }

            public String getClient_id() {
                return client_id;
            }

            public String getRealname() {
                return realname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getTitle() {
                return title;
            }

            public String getHospital() {
                return hospital;
            }

            public String getDepartment() {
                return department;
            }

            public List<String> getLabel() {
                return label;
            }

            public String getUnread_count() {
                return unread_count;
            }
        }
    }
}
