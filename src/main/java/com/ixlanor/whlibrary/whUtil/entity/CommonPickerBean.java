package com.ixlanor.whlibrary.whUtil.entity;

/**
 * One choice of an option picker; the picker shows its name.
 */
public class CommonPickerBean {
    private String id;
    private String name;
    private String description;
    private String others;

    public CommonPickerBean(String id, String name, String description, String others) {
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
