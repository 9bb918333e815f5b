/*
 * One display row of the report list that joins a report with its doctor into flat fields, set
 * once through the constructor and read through getters; there are no setters.
 */
package com.zalvofen.ecg_phone.modelHome.page03.entity;

/**
 * 分析报告列表的一行：报告和写报告的医生
 */
public class HomePage03EcgReportStandard {
    private String id;
    private int pay_state;
    private String created_at;
    private String title;
    private String result;
    private String price;
    private String doctor_id;
    private String doctor_avatar;
    private String doctor_name;
    private String doctor_hospital;
    private String doctor_title;
    private String doctor_department;
    /**
     * Two separate label fields, so a row carries at most two labels.
     */
    private String label_01;
    private String label_02;

    /**
     * Takes its fourteen values by position; all but pay_state are Strings, so two swapped String
     * arguments still compile and only show up as wrong text. For example, passing the doctor's
     * name before doctor_avatar would put the name where the avatar path belongs.
     */
    public HomePage03EcgReportStandard(String id, int pay_state, String created_at, String title, String result,
                                       String price, String doctor_id, String doctor_avatar, String doctor_name,
                                       String doctor_hospital, String doctor_title, String doctor_department,
                                       String label_01, String label_02) {
        this.id = id;
        this.pay_state = pay_state;
        this.created_at = created_at;
        this.title = title;
        this.result = result;
        this.price = price;
        this.doctor_id = doctor_id;
        this.doctor_avatar = doctor_avatar;
        this.doctor_name = doctor_name;
        this.doctor_hospital = doctor_hospital;
        this.doctor_title = doctor_title;
        this.doctor_department = doctor_department;
        this.label_01 = label_01;
        this.label_02 = label_02;
    }

    public String getId() {
        return id;
    }

    public int getPay_state() {
        return pay_state;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getTitle() {
        return title;
    }

    public String getResult() {
        return result;
    }

    public String getPrice() {
        return price;
    }

    public String getDoctor_avatar() {
        return doctor_avatar;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getDoctor_hospital() {
        return doctor_hospital;
    }

    public String getDoctor_title() {
        return doctor_title;
    }

    public String getDoctor_department() {
        return doctor_department;
    }

    public String getLabel_01() {
        return label_01;
    }

    public String getLabel_02() {
        return label_02;
    }
}
