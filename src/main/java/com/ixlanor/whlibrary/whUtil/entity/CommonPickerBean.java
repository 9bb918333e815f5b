package com.ixlanor.whlibrary.whUtil.entity;

/**
 * One choice of an option picker; the picker shows its name.
 */
public class CommonPickerBean {
    private String id;
    private String name;

    public CommonPickerBean(String id, String name, String description, String others) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }
    public String getName() { return name; }

    public String getPickerViewText() { return name; }
}
