package com.ixlanor.whlibrary.whUtil.entity;

/**
 * A day of the week: its date, its weekday name and whether it is selected.
 */
public class WeekInfo {
    private String dateStr;
    private String weekStr;
    private boolean beSelect;

    public WeekInfo() {
    }

    public WeekInfo(String dateStr, String weekStr, boolean beSelect) {
        this.dateStr = dateStr;
        this.weekStr = weekStr;
        this.beSelect = beSelect;
    }

    public String getDateStr() { return dateStr; }
    public void setDateStr(String dateStr) { this.dateStr = dateStr; }
    public String getWeekStr() { return weekStr; }
    public void setWeekStr(String weekStr) { this.weekStr = weekStr; }
    public boolean isBeSelect() { return beSelect; }
    public void setBeSelect(boolean beSelect) { this.beSelect = beSelect; }
}
