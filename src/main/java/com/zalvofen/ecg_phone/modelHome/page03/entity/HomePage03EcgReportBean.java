/*
 * Holds one page of analysis reports under data.data. Each report's doctor is parsed into the same
 * DoctorBean and DoctorDetailsBean types as the bound doctor in HomePage03MyBindDoctor, so a
 * change to those classes changes what is read here too.
 */
package com.zalvofen.ecg_phone.modelHome.page03.entity;

import java.util.List;

/**
 * 分析报告列表（分页）：data.data 为本页的报告，写报告的医生在 doctor 和 doctor_details 中
 */
public class HomePage03EcgReportBean {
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
            private String id;//报告ID
            /**
             * A report without pay_state keeps the int default 0, which differs from the unpaid
             * value 1.
             */
            private int pay_state;//支付状态：1 未支付
            private String write_at;//写报告时间
            private String title;//标题
            private String conclusion;//结论
            private String price;//价格
            private String doctor_id;//医生ID
            /**
             * The doctor object gives id, client_id, name and avatar; doctor_details gives title,
             * hospital, department and labels.
             */
            private HomePage03MyBindDoctor.DataBean.DoctorBean doctor;
            private HomePage03MyBindDoctor.DataBean.DoctorDetailsBean doctor_details;

            public String getId() {
                return id;
            }

            public int getPay_state() {
                return pay_state;
            }

            public String getWrite_at() {
                return write_at;
            }

            public String getTitle() {
                return title;
            }

            public String getConclusion() {
                return conclusion;
            }

            public String getPrice() {
                return price;
            }

            public String getDoctor_id() {
                return doctor_id;
            }

            public HomePage03MyBindDoctor.DataBean.DoctorBean getDoctor() {
                return doctor;
            }

            public HomePage03MyBindDoctor.DataBean.DoctorDetailsBean getDoctor_details() {
                return doctor_details;
            }
        }
    }
}
