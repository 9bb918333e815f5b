/*
 * Parses a JSON object into area entries, shows them in a single-column wheel picker and reports
 * the entry the user confirms. showSpinner saves the activity and callback in static fields, then
 * clears and refills the shared options1Items list from the parsed data, logging each area name.
 * It then builds a new picker through initOptionPicker and shows it. On confirm, the listener
 * shows a short toast with the entry's picker text, description and others, then calls the
 * callback with the entry's description as the id and its name. All state is static, so a new call
 * replaces the previous activity, callback and list.
 */
package com.zalvofen.ecg_phone.modelPersonCenter.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.account.entity.ProvinceBean;
import com.zalvofen.ecg_phone.account.entity.ProvinceObject;

import java.util.ArrayList;

public class OrganizationCountyUtil {
    /**
     * Recreated on every showSpinner call, and the new instance replaces the previous one.
     */
    private static OptionsPickerView pvOptions;
    /**
     * The confirm listener indexes this list at confirm time, so it sees the contents from the
     * most recent showSpinner call.
     */
    private static ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    private static Activity mActivity;
    private static CallBack dialogControlThis;

    public interface CallBack {
        void onSelect(String id, String name);
    }

    public static void showSpinner(Activity activity, JsonObject mJsonObject, CallBack dialogControl) {
        mActivity = activity;
        dialogControlThis = dialogControl;

        // Cleared before parsing so that repeated calls do not accumulate entries.
        options1Items.clear();

        Gson mGson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        mGson = gsonBuilder.create();
        // The JSON must map to a ProvinceObject with a non-null data list, since the toString call
        // and the loop below use the result directly.
        ProvinceObject provinceObject = mGson.fromJson(mJsonObject, ProvinceObject.class);
        Tools.logByWh("provinceObject:\n" + provinceObject.toString());

        for (ProvinceObject.DataBean dataBean :
                provinceObject.getData()) {
            Tools.logByWh("area_name:" + dataBean.getArea_name());
            // Each bean is built from the record's id, area name, area code and target, passed to
            // the constructor in that order.
            options1Items.add(new ProvinceBean(
                    dataBean.getId(),
                    dataBean.getArea_name(),
                    dataBean.getArea_code(),
                    dataBean.getTarget()
            ));
        }

        // Must follow the list fill, because initOptionPicker passes options1Items to the picker
        // and its listener uses mActivity for the toast.
        initOptionPicker();
        pvOptions.show();
    }

    private static void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // An index outside the list, such as 0 when the data array was empty, ends confirm
                // with no toast and no callback.
                if (options1 < 0 || options1 >= options1Items.size()) {
                    return;
                }
                Toast.makeText(
                        mActivity,
                        options1Items.get(options1).getPickerViewText()
                                + "\n" + options1Items.get(options1).getDescription()
                                + "\n" + options1Items.get(options1).getOthers() + "\n",
                        Toast.LENGTH_SHORT
                ).show();
                // The callback's id argument comes from getDescription, not from the record's id
                // field, and its name argument comes from getName.
                dialogControlThis.onSelect(
                        options1Items.get(options1).getDescription(),
                        options1Items.get(options1).getName());
            }
        })
                .setTitleText("所属机构")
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

        pvOptions.setPicker(options1Items);
    }
}
