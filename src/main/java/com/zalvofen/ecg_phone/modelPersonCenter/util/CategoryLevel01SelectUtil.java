/*
 * Shows a single-column wheel picker of top-level categories parsed from a JSON object and reports
 * the one the user confirms. showSelector stores the activity and callback in static fields and
 * refills the shared item list. It then builds a fresh picker through initOptionPicker and shows
 * it. On confirm, the listener records the chosen item's id in a static field and passes the
 * item's name to the callback, and getCategoryLevel01SelectId lets other code read that id later.
 * All state is static, so each call replaces the previous activity, callback and items.
 */
package com.zalvofen.ecg_phone.modelPersonCenter.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.whUtil.entity.CommonPickerBean;
import com.zalvofen.ecg_phone.modelPersonCenter.entity.CategoryLevel01Object;

import java.util.ArrayList;

public class CategoryLevel01SelectUtil {

    private static OptionsPickerView mOptionsPickerView;
    private static Activity mActivity;
    private static CallBackSelect mCallBackSelect;

    /**
     * Holds the id of the last confirmed item. It stays "-1" until a confirm happens or
     * setCategoryLevel01SelectId changes it, and because it is static it outlives any single
     * picker.
     */
    private static String mCategoryLevel01SelectId = "-1";
    /**
     * Shared by the picker and its confirm listener. The listener indexes it at confirm time, so
     * it reads whatever the latest showSelector call put there.
     */
    private static ArrayList<CommonPickerBean> mItems = new ArrayList<>();

    public interface CallBackSelect {
        void onSelect(String entity);
    }

    /**
     * The JSON must deserialize to a CategoryLevel01Object whose getData() is non-null, because
     * the loop below iterates that list directly.
     */
    public static void showSelector(Activity activity, JsonObject mJsonObject, CallBackSelect callBackSelect) {
        mActivity = activity;
        mCallBackSelect = callBackSelect;

        Gson mGson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        mGson = gsonBuilder.create();

        CategoryLevel01Object mCategoryLevel01Object = mGson.fromJson(mJsonObject,
                CategoryLevel01Object.class);

        // Cleared first so that repeated calls replace the items rather than append to them.
        mItems.clear();
        for (CategoryLevel01Object.DataBean dataBean :
                mCategoryLevel01Object.getData()) {
            mItems.add(new CommonPickerBean(
                    dataBean.getId(),
                    dataBean.getName(),
                    dataBean.getImg_url(),
                    ""));
        }

        // Must run after the list is filled, since initOptionPicker hands mItems to the picker and
        // its listener uses the mActivity and mCallBackSelect values set above.
        initOptionPicker();
        mOptionsPickerView.show();
    }

    private static void initOptionPicker() {
        mOptionsPickerView = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Ends confirm when the index falls outside the list. For example, an empty data
                // array gives size 0, so index 0 is rejected and the stored id and callback are
                // left untouched.
                if (options1 < 0 || options1 >= mItems.size()) {
                    return;
                }
                // The id is kept here for later reads, while the callback receives only the
                // display name.
                mCategoryLevel01SelectId = mItems.get(options1).getId();
                mCallBackSelect.onSelect(mItems.get(options1).getName());
            }
        })
                .setTitleText("服务大类")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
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

        // Only one level of data is passed, so the picker fills just its first wheel.
        mOptionsPickerView.setPicker(mItems);
    }

    public static String getCategoryLevel01SelectId() {
        return mCategoryLevel01SelectId;
    }

    public static void setCategoryLevel01SelectId(String categoryLevel01SelectId) {
        mCategoryLevel01SelectId = categoryLevel01SelectId;
    }
}
