package com.ixlanor.whlibrary.modelHome.page01.entity;

/**
 * One entry of a selectable name list: its id, its name and whether it is selected.
 */
public class ClassifyBean {
    private int id;
    private String name;
    private Boolean select;

    public ClassifyBean(int id, String name, boolean select) {
        this.id = id;
        this.name = name;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
