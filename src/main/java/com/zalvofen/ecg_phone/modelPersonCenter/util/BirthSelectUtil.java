/*
 * Shows a date picker and passes the chosen date as text to the callback; the listener reads the
 * static callback only when a date is set, so a newer showSelector call made before then gets the
 * result.
 */
package com.zalvofen.ecg_phone.modelPersonCenter.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * 出生日期选择：年、月、日，回调 yyyy-MM-dd 格式的日期。
 * Static fields, like the other selectors: each call replaces the previous activity and callback.
 */
public class BirthSelectUtil {

    private static DatePickerDialog mDatePickerDialog;
    private static Activity mActivity;
    private static CallBackSelect mCallBackSelect;

    public interface CallBackSelect {
        void onSelect(String entity);
    }

    public static void showSelector(Activity activity, CallBackSelect callBackSelect) {
        mActivity = activity;
        mCallBackSelect = callBackSelect;

        // 默认选中 1990-01-01；不能选今天以后的日期
        mDatePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Month counts from 0, so choosing March 5, 1990 gives 1990, 2, 5 and the string
                // "1990-03-05"; Locale.US keeps the digits ASCII.
                mCallBackSelect.onSelect(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, 1990, 0, 1);
        mDatePickerDialog.setTitle("出生日期");
        mDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        mDatePickerDialog.show();
    }
}
