/*
 * Describes one calendar month cell, built in full by its constructor: an int id, a text label and
 * two Boolean flags. select can change later through setSelect. lock has no setter, so it keeps
 * its constructed value.
 */
package com.ixlanor.whlibrary.modelDevice.entity;

/**
 * One month cell of the measure calendar: its number, label and flags.
 */
public class MonthBean {
    private int id;
    private String name;
    /**
     * The flags are boxed Booleans and may hold null. Using one directly in an if then throws
     * NullPointerException on unboxing.
     */
    private Boolean select;
    private Boolean lock;

    public MonthBean(int id, String name, Boolean select, Boolean lock) {
        this.id = id;
        this.name = name;
        this.select = select;
        this.lock = lock;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getSelect() {
        return select;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    public Boolean getLock() {
        return lock;
    }

    @Override
    public String toString() {
        return "MonthBean{" +
                "id=" + id +
                ", name=" + name +
                ", select=" + select +
                ", lock=" + lock +
                '}';
    }
}
