/*
 * Removes zero readings from a ChartDailyObject in place before charting. Heart entries whose
 * value is the string "0" are dropped, as are blood entries whose blood_height is "0"; blood_low
 * is not checked. The same object is returned.
 */
package com.ixlanor.whlibrary.modelDevice.util;

import android.util.Log;

import com.ixlanor.whlibrary.modelDevice.entity.ChartDailyObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表（日、周、月）工具类
 */

public class ChartUtil {

    // 去掉值为0的
    public static ChartDailyObject removeZeroValue(ChartDailyObject chartDailyObject){

        List<ChartDailyObject.DataBean.HeartBean> list_heart = new ArrayList<>();
        for (ChartDailyObject.DataBean.HeartBean heartBean : chartDailyObject.getData().getHeart()) {
            Log.d("byWh", "干掉为0的数据，为0的数据，不显示到图表 = " + heartBean.toString());

            // The match is on the exact string, so "00" or " 0" is kept.
            if (!heartBean.getHeart().equals("0")){
                list_heart.add(heartBean);
            }
        }
        // The kept entries are collected first, then the original list is cleared and refilled, so
        // anyone holding that list sees the filtered result. For example, heart "72", "0", "80"
        // becomes "72", "80".
        chartDailyObject.getData().getHeart().clear();
        chartDailyObject.getData().getHeart().addAll(list_heart);

        List<ChartDailyObject.DataBean.BloodBean> list_blood = new ArrayList<>();
        for (ChartDailyObject.DataBean.BloodBean baoodBean : chartDailyObject.getData().getBlood()) {
            Log.d("byWh", "干掉为0的数据，为0的数据，不显示到图表 = " + baoodBean.toString());

            if (!baoodBean.getBlood_height().equals("0")){
                list_blood.add(baoodBean);
            }
        }
        chartDailyObject.getData().getBlood().clear();
        chartDailyObject.getData().getBlood().addAll(list_blood);

        return chartDailyObject;

    }

}
