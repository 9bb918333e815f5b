/*
 * Holds one day cell of a calendar as a display name plus two flags, selected and marked, with
 * getters, setters and a readable toString. The flags are boxed Booleans, so they can be null, and
 * unboxing a null one throws a NullPointerException.
 */
package com.ixlanor.whlibrary.modelDevice.entity;

public class CalendarDayBean {

    private String name;
    private Boolean isSelect;
    private Boolean isMark;

    public CalendarDayBean(String name, Boolean isSelect, Boolean isMark) {
        this.name = name;
        this.isSelect = isSelect;
        this.isMark = isMark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public Boolean getMark() {
        return isMark;
    }

    public void setMark(Boolean mark) {
        isMark = mark;
    }

    @Override
    public String toString() {
        return "CalendarDayBean{" +
                "name='" + name + '\'' +
                ", isSelect=" + isSelect +
                ", isMark=" + isMark +
                '}';
    }
}
