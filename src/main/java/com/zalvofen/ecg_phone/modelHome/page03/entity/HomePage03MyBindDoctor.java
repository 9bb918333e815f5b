/*
 * Holds the user's bound doctor, split into two objects that each stay null unless the reply fills
 * them, plus the unread count. The nested DoctorBean and DoctorDetailsBean are also used by
 * HomePage03EcgReportBean, so changing a field here changes both replies.
 */
package com.zalvofen.ecg_phone.modelHome.page03.entity;

import java.util.List;

/**
 * 我的签约医生：data.doctor 为医生本人，data.doctor_details 为职称、医院、科室和标签，data.unread_count 为未读消息数
 */
public class HomePage03MyBindDoctor {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private DoctorBean doctor;
        private DoctorDetailsBean doctor_details;
        /**
         * An int here, whereas InstantDoctorListClass03Data keeps its unread count as a String;
         * with no value it stays 0.
         */
        private int unread_count;//未读消息数

        public DoctorBean getDoctor() {
            return doctor;
        }

        public DoctorDetailsBean getDoctor_details() {
            return doctor_details;
        }

        public int getUnread_count() {
            return unread_count;
        }

        public static class DoctorBean {
            private String id;//医生ID
            private String client_id;//医生的通信ID
            private String realname;//姓名
            private String headimgurl;//头像路径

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
        }

        public static class DoctorDetailsBean {
            private String title;//职称
            private String hospital;//医院
            private String department;//科室
            /**
             * The list may have any length, while a HomePage03EcgReportStandard row holds only two
             * labels.
             */
            private List<String> label_json;//标签

            public String getTitle() {
                return title;
            }

            public String getHospital() {
                return hospital;
            }

            public String getDepartment() {
                return department;
            }

            public List<String> getLabel_json() {
                return label_json;
            }
        }
    }
}
