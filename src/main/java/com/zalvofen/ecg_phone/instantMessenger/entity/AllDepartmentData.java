/*
 * Holds all department names as a plain string list, read through its one getter.
 */
package com.zalvofen.ecg_phone.instantMessenger.entity;

import java.util.List;

/**
 * 所有科室：data 为科室名称列表
 */
public class AllDepartmentData {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
