/*
 * Holds one page of doctors under data.data; title, hospital and department sit one level deeper
 * in each row's doctor object, which stays null unless the reply fills it.
 */
package com.zalvofen.ecg_phone.modelHome.page03.entity;

import java.util.List;

/**
 * 医生列表（分页）：data.data 为本页的医生，职称、医院、科室在 doctor 中
 */
public class HomePage03DoctorContract {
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
            private String realname;//姓名
            private String headimgurl;//头像路径
            /**
             * Read title, hospital and department through getDoctor(), checking it for null first,
             * because only id, name and avatar are on this level.
             */
            private DoctorBean doctor;

            public String getId() {
                return id;
            }

            public String getRealname() {
                return realname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public DoctorBean getDoctor() {
                return doctor;
            }

            public static class DoctorBean {
                private String title;//职称
                private String hospital;//医院
                private String department;//科室

                public String getTitle() {
                    return title;
                }

                public String getHospital() {
                    return hospital;
                }

                public String getDepartment() {
                    return department;
                }
            }
        }
    }
}
