/*
 * Shows a two-item wheel picker for gender and passes the confirmed item's name to a callback.
 * showSelector stores the activity and callback in static fields and rebuilds the fixed item list.
 * It then creates and shows a new picker via initOptionPicker, and the picker's confirm listener
 * reads those static fields when the user confirms.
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

public class GenderSelectUtil {

    private static OptionsPickerView mOptionsPickerView;
    private static Activity mActivity;
    private static CallBackSelect mCallBackSelect;

    private static ArrayList<CommonPickerBean> mItems = new ArrayList<>();

    public interface CallBackSelect {
        void onSelect(String entity);
    }

    public static void showSelector(Activity activity, CallBackSelect callBackSelect) {
        mActivity = activity;
        mCallBackSelect = callBackSelect;

        // Cleared and refilled on each call, so the list holds exactly these two entries, with ids
        // "0" and "1".
        mItems.clear();
        mItems.add(new CommonPickerBean("0", "男", "描述部分", "0"));
        mItems.add(new CommonPickerBean("1", "女", "描述部分", "1"));

        // Built only after the list and the static fields are set, because initOptionPicker and
        // its listener read all of them.
        initOptionPicker();
        mOptionsPickerView.show();
    }

    private static void initOptionPicker() {
        mOptionsPickerView = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the wheel position, 0 or 1 for this two-entry list. The callback
                // gets the item's name, not its id.
                mCallBackSelect.onSelect(mItems.get(options1).getName());
            }
        })
                .setTitleText("性别选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.parseColor("#F7F7F7"))
                .setTitleColor(Color.parseColor("#4A4A4A"))
                .setCancelColor(Color.parseColor("#58968B"))
                .setSubmitColor(Color.parseColor("#58968B"))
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

        // The picker shows the beans from mItems in a single wheel and keeps a reference to the
        // same list the listener indexes.
        mOptionsPickerView.setPicker(mItems);
    }
}
