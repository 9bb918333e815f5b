package com.zalvofen.ecg_phone.account.entity;

/**
 * One row of an area or store picker; the picker shows its name.
 */
public class ProvinceBean {
    private String id;
    private String name;
    private String description;
    private String others;

    public ProvinceBean(String id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getOthers() { return others; }

    public String getPickerViewText() { return name; }
}
