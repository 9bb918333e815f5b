/*
 * Shows a single-column picker filled from a JSON area list and passes the chosen item's
 * description to a caller's callback. showSpinner stores the activity and callback in static
 * fields, then rebuilds the shared item list. After that it builds a new picker over the list and
 * shows it. State is static, so a later call replaces the activity, callback and items used by any
 * picker still open.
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
import com.zalvofen.ecg_phone.account.entity.ProvinceObject;

import java.util.ArrayList;
import java.util.List;

public class RegisterProvinceUtil {

  /**
   * Shared by every picker this class builds. showSpinner clears and refills it, so it only holds
   * the latest data set.
   */
  private static ArrayList<ProvinceBean> options1Items = new ArrayList<>();

  private static OptionsPickerView pvOptions;
  private static CallBack dialogControlThis;
  private static Activity mActivity;

  public interface CallBack{
    void onSelect(String school);
  }

  public static void showSpinner(Activity activity,JsonObject mJsonObject,CallBack dialogControl) {
    mActivity=activity;
    dialogControlThis=dialogControl;
    //1.获取地址数据
    options1Items.clear();
    // Maps the JSON into ProvinceObject. The loop then expects getData to return a non-null list;
    // an empty list gives an empty picker.
    Gson gson = new GsonBuilder()
        .create();
    ProvinceObject provinceObject = gson.fromJson(mJsonObject,ProvinceObject.class);
    Tools.logByWh("provinceObject:\n"+provinceObject.toString());
    List<ProvinceObject.DataBean>provinceBeans=provinceObject.getData();
    for (ProvinceObject.DataBean dataBean:provinceBeans) {
      Tools.logByWh("area_name:"+dataBean.getArea_name());
      // Each entry keeps id, area name, area code and target. The selection handler later reads
      // getPickerViewText, getDescription and getOthers from it.
      options1Items.add(new ProvinceBean(dataBean.getId(),dataBean.getArea_name(),dataBean.getArea_code(),dataBean.getTarget()));
    }
    //2.初始化并显示控件
    RegisterProvinceUtil.initOptionPicker();
    RegisterProvinceUtil.pvOptions.show();
  }

  private static void initOptionPicker() {//条件选择器初始化
    pvOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // Ignores an index outside the list, which covers an empty list where nothing can be
        // chosen.
        if (options1 < 0 || options1 >= options1Items.size()) return;
        Toast.makeText(mActivity,options1Items.get(options1).getPickerViewText()
            +"\n"+options1Items.get(options1).getDescription()
            +"\n"+options1Items.get(options1).getOthers()+"\n",Toast.LENGTH_SHORT).show();
        // The callback receives getDescription of the chosen item, not its display text.
        dialogControlThis.onSelect(options1Items.get(options1).getDescription());
      }
    })
        .setTitleText("所属机构")
        .setContentTextSize(20)
        .setDividerColor(0xFFCCCCCC)
        .setSelectOptions(0, 1)
        .setBgColor(0xFFFFFFFF)
        .setTitleBgColor(Color.parseColor("#F7F7F7"))
        .setTitleColor(Color.parseColor("#4A4A4A"))
        .setCancelColor(Color.parseColor("#6472BB"))
        .setSubmitColor(Color.parseColor("#6472BB"))
        .setTextColorCenter(Color.parseColor("#4A4A4A"))
        .isRestoreItem(true)
        .isCenterLabel(false)
        .setLabels("", "", "")
        .setOutSideColor(0x50000000) //设置外部遮罩颜色
        .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
          public void onOptionsSelectChanged(int options1, int options2, int options3) {
            String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
          }
        })
        .build();
    // One level only: the picker is given just the first-level list.
    pvOptions.setPicker(options1Items);//一级选择器
  }

}
