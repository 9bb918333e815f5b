/*
 * Shows a two-column wheel picker of hours and minutes for choosing an end time and reports the
 * confirmed value. showSelector stores the activity and callback in static fields, builds 24 hour
 * entries and one 60-entry minute list, then builds and shows a new picker through
 * initOptionPicker. On confirm, the listener saves the time as hours, minutes and zero seconds in
 * mTime and passes hours and minutes to the callback. getTime and setTime read and replace that
 * saved value.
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

public class ServiceEndTimeSelectUtil {

    private static OptionsPickerView mOptionsPickerView;
    private static Activity mActivity;
    private static CallBackSelect mCallBackSelect;

    /**
     * Holds the last confirmed time in "HH:MM:00" form. It stays "00:00:00" until a confirm
     * happens or setTime changes it.
     */
    private static String mTime = "00:00:00";
    private static ArrayList<CommonPickerBean> mItems = new ArrayList<>();
    /**
     * Second-level data for the picker: one list of minute strings for each hour entry, indexed by
     * the hour's position.
     */
    private static ArrayList<ArrayList<String>> mItems02 = new ArrayList<>();

    public interface CallBackSelect {
        void onSelect(String entity);
    }

    public static void showSelector(Activity activity, CallBackSelect callBackSelect) {
        mActivity = activity;
        mCallBackSelect = callBackSelect;

        mItems.clear();
        String padded;
        for (int i = 0; i < 24; i++) {
            // Pads single digits to two characters, so 7 becomes "07" while 12 stays "12".
            if (i < 10) {
                padded = "0" + i;
            } else {
                padded = i + "";
            }

            // The bean keeps the unpadded number as its id and the padded text in its other
            // fields, so getName yields the two-digit hour.
            mItems.add(new CommonPickerBean(
                    i + "",
                    padded,
                    padded,
                    padded)
            );
        }

        mItems02.clear();
        ArrayList<String> options2Items_01 = new ArrayList<>();

        // Builds the minute strings "00" to "59" with the same padding rule as the hours.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                padded = "0" + i;
            } else {
                padded = i + "";
            }
            options2Items_01.add(padded);
        }

        // The same minute list instance is added for all 24 hours, so every hour offers minutes 00
        // to 59.
        for (int i = 0; i < 24; i++) {
            mItems02.add(options2Items_01);
        }

        initOptionPicker();
        mOptionsPickerView.show();
    }

    private static void initOptionPicker() {
        mOptionsPickerView = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Example: hour index 9 and minute index 5 give mTime "09:05:00" and pass "09:05"
                // to the callback. The seconds are always written as 00.
                mTime = mItems.get(options1).getName() + ":" + mItems02.get(options1).get(options2) + ":00";
                mCallBackSelect.onSelect(mItems.get(options1).getName() + ":" + mItems02.get(options1).get(options2));
            }
        }).setTitleText("结束时间")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.parseColor("#F7F7F7"))
                .setTitleColor(Color.parseColor("#4A4A4A"))
                .setCancelColor(Color.parseColor("#6472BB"))
                .setSubmitColor(Color.parseColor("#6472BB"))
                .setTextColorCenter(Color.parseColor("#4A4A4A"))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setOutSideColor(0x50000000)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                    }
                })
                .build();

        // Passing two lists gives the picker a second wheel whose entries are taken from mItems02
        // at the current hour index.
        mOptionsPickerView.setPicker(mItems, mItems02);
    }

    public static String getTime() {
        return mTime;
    }

    public static void setTime(String time) {
        mTime = time;
    }
}
