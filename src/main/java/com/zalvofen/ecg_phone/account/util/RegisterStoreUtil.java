/*
 * Shows a one-column picker of organisations read from a server JSON reply, and reports the chosen
 * one through a callback. showSpinner stores the activity and callback in static fields and
 * refills a shared static list from the reply's data array. It then builds and shows a picker
 * bound to that list. The selection listener later reads the same static list and fields, so each
 * call replaces the state that any earlier picker would use.
 */
package com.zalvofen.ecg_phone.account.util;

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
import com.zalvofen.ecg_phone.account.entity.StoreReturnInfo;

import java.util.ArrayList;

public class RegisterStoreUtil {

    /**
     * Set on every showSpinner call. The picker builder and the selection toast both use it.
     */
    private static Activity mActivity;
    /**
     * Receives the chosen organisation. Each showSpinner call overwrites it.
     */
    private static CallBack dialogControlThis;
    //机构列表
    private static ArrayList<ProvinceBean> options1Items = new ArrayList<>();

    public static void showSpinner(Activity activity, JsonObject mJsonObject, CallBack dialogControl) {
        mActivity = activity;
        dialogControlThis = dialogControl;
        // Cleared first so that entries from an earlier reply are not shown next to the new ones.
        options1Items.clear();
        //初始化数据
        Gson gson = new GsonBuilder().create();
        // Gson maps the whole JsonObject onto StoreReturnInfo. The loop below needs its data list
        // to be present.
        StoreReturnInfo storeReturnInfo = gson.fromJson(mJsonObject, StoreReturnInfo.class);
        Tools.logByWh("storeReturnInfo:\n" + storeReturnInfo.toString());
        for (StoreReturnInfo.DataBean bean : storeReturnInfo.getData()) {
            Tools.logByWh("area_name:" + bean.getName());
            // Copies id, name, address and note into the picker item type. The list order becomes
            // the order of the picker rows.
            ProvinceBean provinceBean = new ProvinceBean(bean.getId(), bean.getName(), bean.getAddress(), bean.getNote());
            options1Items.add(provinceBean);
        }
        //选项选择器初始化
        initOptionPicker();
        // Must come after initOptionPicker, which assigns pvOptions.
        pvOptions.show();
    }

    private static OptionsPickerView pvOptions;

    private static void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Ignores indices outside the list, for example index 0 when the reply's data
                // array was empty.
                if (options1 < 0 || options1 >= options1Items.size()) {
                    return;
                }
                Toast.makeText(mActivity,
                        options1Items.get(options1).getPickerViewText() + "\n" +
                                options1Items.get(options1).getDescription() + "\n" +
                                options1Items.get(options1).getOthers() + "\n",
                        Toast.LENGTH_SHORT).show();
                // Passes the id as a string, so id 12 becomes "12", together with the name.
                dialogControlThis.onSelect(String.valueOf(options1Items.get(options1).getId()), options1Items.get(options1).getName());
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
                }).build();

        // Only a first-level list is supplied, so the picker shows a single column.
        pvOptions.setPicker(options1Items);//一级选择器
    }

    public interface CallBack {
        void onSelect(String select_store_id, String select_store_message);
    }

}
