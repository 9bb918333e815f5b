/*
 * Shows a two-column hour and minute wheel picker and reports the time the user confirms.
 * showSelector stores the activity and callback in static fields and refills the hour list and the
 * per-hour minute lists. initOptionPicker then builds a new picker over those lists, and
 * showSelector displays it. On confirm, the listener reads both lists at the chosen indices, keeps
 * the hour name, minute and a ":00" seconds part in mTime for getTime, and passes the same text
 * without seconds to the callback. All state is static, so a later call replaces the activity,
 * callback and picker of an earlier one.
 */
package com.zalvofen.ecg_phone.modelPersonCenter.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixlanor.whlibrary.whUtil.entity.CommonPickerBean;

import java.util.ArrayList;

public class ServiceStartTimeSelectUtil {
    /**
     * Rebuilt on every showSelector call; only the most recent picker is referenced here.
     */
    private static OptionsPickerView mOptionsPickerView;
    /**
     * Last confirmed time with seconds, or whatever setTime stored; it stays "00:00:00" until one
     * of those changes it.
     */
    private static String mTime = "00:00:00";
    /**
     * First wheel, one entry per hour from 0 to 23.
     */
    private static ArrayList<CommonPickerBean> mItems = new ArrayList<>();
    /**
     * The picker expects one minute list per hour entry, so index options1 here pairs with mItems
     * index options1.
     */
    private static ArrayList<ArrayList<String>> mItems02 = new ArrayList<>();

    /**
     * Held statically so initOptionPicker can reach it; the last activity stays referenced after
     * the selector closes.
     */
    private static Activity mActivity;
    private static ServiceStartTimeSelectUtil.CallBackSelect mCallBackSelect;

    public static void showSelector(Activity activity, ServiceStartTimeSelectUtil.CallBackSelect callBackSelect) {
        mActivity = activity;
        mCallBackSelect = callBackSelect;

        // Clearing first keeps exactly 24 hours even when the selector is opened many times.
        mItems.clear();
        for (int i = 0; i < 24; i++) {
            String padded;
            // Pads one-digit values to two digits, e.g. 7 becomes "07" while 14 stays "14".
            if (i < 10) {
                padded = "0" + i;
            } else {
                padded = "" + i;
            }

            mItems.add(new CommonPickerBean("" + i, padded, padded, padded));
        }

        mItems02.clear();

        ArrayList<String> options2Items_01 = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            String padded;
            if (i < 10) {
                padded = "0" + i;
            } else {
                padded = "" + i;
            }
            options2Items_01.add(padded);
        }
        for (int i = 0; i < 24; i++) {
            // All 24 entries point to the same 60-item list, so every hour offers minutes 00 to
            // 59, and a change to that list affects every hour.
            mItems02.add(options2Items_01);
        }

        // Must run after both lists are filled, because setPicker binds the lists just built and
        // the builder reads mActivity.
        initOptionPicker();
        mOptionsPickerView.show();
    }

    private static void initOptionPicker() {
        mOptionsPickerView = new OptionsPickerBuilder(mActivity
                , new OnOptionsSelectListener() {//选中事件监听
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //时间选择
                        mTime = mItems.get(options1).getName() + ":" + mItems02.get(options1).get(options2) + ":00";
                        // For options2 = 5, mTime ends in ":05:00" and the callback text ends in
                        // ":05"; mCallBackSelect must be non-null or confirming throws.
                        mCallBackSelect.onSelect(mItems.get(options1).getName() + ":" + mItems02.get(options1).get(options2));
                    }
                })
                .setTitleText("开始时间")
                .setContentTextSize(20)             //设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)      //设置分割线的颜色
                .setSelectOptions(0, 0)        //默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.parseColor("#F7F7F7"))
                .setTitleColor(Color.parseColor("#4A4A4A"))
                .setCancelColor(Color.parseColor("#6472BB"))
                .setSubmitColor(Color.parseColor("#6472BB"))
                .setTextColorCenter(Color.parseColor("#4A4A4A"))
                .isRestoreItem(true)    //切换时是否还原，设置默认的选中项

                .isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")

                .setOutSideColor(Color.argb(80, 0, 0, 0)) //设置外部遮罩颜色

                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                    }
                })
                .build();

        // Binds the hours as the first column and mItems02 as a linked second column whose list
        // follows the chosen hour index.
        mOptionsPickerView.setPicker(mItems, mItems02);// 添加数据源
    }


    public static String getTime() {
        return mTime;
    }

    /**
     * Stores the text as given with no format check; the next confirmation overwrites it.
     */
    public static void setTime(String time) {
        mTime = time;
    }

    /**
     * Receives the confirmed hour name and two-digit minute joined by ":".
     */
    public interface CallBackSelect {
        void onSelect(String time);
    }
}
