/*
 * Draws a one-day chart of blood pressure and heart rate into a RelativeLayout of the host
 * Activity by adding custom views to it. setChartData must be called first: it keeps the Activity
 * and the container in static fields and records the container's measured size once layout has
 * happened. updateData then clears the container, relabels the 24 hour slots from a start hour and
 * parses the JSON into a ChartDailyObject. It then adds bars, connecting lines, dots and value
 * labels, each sized against the stored width and height. Because all state is static, only one
 * chart can be served at a time, and a new setChartData call replaces the previous Activity.
 */
package com.ixlanor.whlibrary.modelDevice.util;

import android.app.Activity;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.entity.ChartDailyObject;
import com.wh.view.custom.WhCircleToView2;
import com.wh.view.custom.WhLineToView2;
import com.wh.view.custom.WhRectangleToView2;
import com.ixlanor.whlibrary.whUtil.Tools;

public class ChartDailyUtil {

    /**
     * Shared by both entry points; every view created in updateData is built with this Activity.
     */
    private static Activity mActivity;
    /**
     * These stay zero until the layout listener has fired, so calling updateData before the
     * container is laid out sizes every view against 0 by 0.
     */
    private static int mFatherViewWidth;
    private static int mFatherViewHeight;
    private static RelativeLayout layout_chart_day;


    public static void setChartData(Activity activity) {
        mActivity = activity;
        layout_chart_day = activity.findViewById(R.id.layout_chart_day);
        // Width and height are only known after measurement, which is why they are captured in a
        // layout callback instead of being read right away.
        layout_chart_day.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 移除 listener，防止多次回调。
                        layout_chart_day.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        mFatherViewHeight = layout_chart_day.getHeight();
                        mFatherViewWidth = layout_chart_day.getWidth();
                        Log.d("byWh", "mFatherViewWidth = " + mFatherViewWidth);
                        Log.d("byWh", "mFatherViewHeight = " + mFatherViewHeight);
                    }
                });



    }

    /**
     * Works on the container found by setChartData, so calling it first throws a
     * NullPointerException. nH must parse as an integer because setBottomText parses it.
     * start_time_mark is handed to every drawn view, together with each reading's created_at.
     */
    public static void updateData(JsonObject mJsonObject, String type, String nY, String nM, String nD, String nH, String start_time_mark) {

        String start_time = start_time_mark;

        // Clearing first keeps repeated updates from stacking old bars and lines under the new
        // ones.
        layout_chart_day.removeAllViews();
        setBottomText(nH);

        // The same 24 is passed to every view, matching the 24 hour labels set by setBottomText.
        int horizontalWidth = 24;
        Integer.parseInt(nH);


        String colorLow = "#4A90E2";
        String colorHigh = "#F9BA84";


        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        // Gson maps the JSON object's fields onto ChartDailyObject.
        ChartDailyObject chartDailyObject = gson.fromJson(mJsonObject, ChartDailyObject.class);
        Tools.logByWh("chartDailyObject:\n" + chartDailyObject.toString());

        // All drawing below uses the object returned by ChartUtil.removeZeroValue, not the raw
        // parsed one.
        ChartDailyObject chartDailyObject1 = ChartUtil.removeZeroValue(chartDailyObject);

        Tools.logByWh("画柱状图 开始");
        for (ChartDailyObject.DataBean.BloodBean bloodBean : chartDailyObject1.getData().getBlood()) {
            Tools.logByWh("画柱状图 bloodBean = " + bloodBean.toString());

            String created_at_time = bloodBean.getCreated_at();
            Tools.logByWh("画柱状图 created_at_time = " + created_at_time);

            Tools.logByWh("画柱状图 percent1(舒张压) = " + bloodBean.getBlood_low());
            Tools.logByWh("画柱状图 percent2(收缩压) = " + bloodBean.getBlood_height());
            // Readings arrive as strings and are halved with integer division before drawing, e.g.
            // low 80 and high 125 become 40 and 62. A non-numeric string throws
            // NumberFormatException.
            int percent1 = Integer.valueOf(bloodBean.getBlood_low()) / 2;
            int percent2 = Integer.valueOf(bloodBean.getBlood_height()) / 2;
            Tools.logByWh("画柱状图 percent1(舒张压)/2 = " + percent1);
            Tools.logByWh("画柱状图 percent2(收缩压)/2 = " + percent2);

            // Bars are added first, so the lines, dots and labels added later are drawn above
            // them.
            layout_chart_day.addView(new WhRectangleToView2(mActivity, mFatherViewWidth, mFatherViewHeight, percent1, percent2, 0, horizontalWidth, colorLow, colorHigh, start_time,created_at_time));
            Tools.logByWh("画柱状图 bloodBean ————————————————————");
        }
        Tools.logByWh("画柱状图 结束");


        Tools.logByWh("画折现图 ---------- ---------- ---------- ---------- ----------");
        int mark_i = 0;
        for (int ii = 0; ii < chartDailyObject1.getData()
                .getHeart().size(); ii++) {

            Tools.logByWh("画折现图 chartDailyObject.getData().getHeart() = " + chartDailyObject1.getData()
                    .getHeart()
                    .get(ii));
            String created_at_time = chartDailyObject1.getData()
                    .getHeart()
                    .get(ii).getCreated_at();
            Tools.logByWh("画折现图 created_at_time = " + created_at_time);

            // Each segment joins a reading to the one before it, so index 0 draws nothing and n
            // readings give n - 1 segments, e.g. indices 0, 1, 2 give segments 0-1 and 1-2.
            if (ii != 0) {

                ChartDailyObject.DataBean.HeartBean heartBean1 = chartDailyObject1.getData()
                        .getHeart()
                        .get(ii - 1);
                Tools.logByWh("画折现图 heartBean1 = " + heartBean1.getCreated_at());
                ChartDailyObject.DataBean.HeartBean heartBean2 = chartDailyObject1.getData()
                        .getHeart()
                        .get(ii + 0);
                Tools.logByWh("画折现图 heartBean2 = " + heartBean2.getCreated_at());

                int percent1 = Integer.valueOf(heartBean1.getHeart()) / 2;
                Tools.logByWh("画折现图 percent1 = " + percent1);
                int percent2 = Integer.valueOf(heartBean2.getHeart()) / 2;
                Tools.logByWh("画折现图 percent2 = " + percent2);

                Tools.logByWh("画折现图 percent1 = " + percent1 + " \n percent2 = " + percent2 + " \n imark_i = " + mark_i + " \n i = " + 0 + " \n ii = " + ii);


                String created_at_time_1 = chartDailyObject1.getData()
                        .getHeart()
                        .get(ii - 1).getCreated_at();
                String created_at_time_2 = chartDailyObject1.getData()
                        .getHeart()
                        .get(ii).getCreated_at();
                // Both endpoint times are passed so the segment spans the two readings' times,
                // with the same halved values that the dots use.
                layout_chart_day.addView(new WhLineToView2(mActivity, mFatherViewWidth, mFatherViewHeight, percent1, percent2, mark_i, 0, horizontalWidth, "#8147A0", start_time, created_at_time_1,created_at_time_2,"hour"));
            }
            mark_i = 0;
        }

        // Dots are added after every segment so that they draw above the lines.
        for (ChartDailyObject.DataBean.HeartBean heartBean : chartDailyObject1.getData()
                .getHeart()) {
            String created_at_time = heartBean.getCreated_at();
            Tools.logByWh("画实心圆 created_at_time = " + created_at_time);
            int percent1 = Integer.valueOf(heartBean.getHeart()) / 2;
            Tools.logByWh("画实心圆 percent1 = " + percent1);
            layout_chart_day.addView(new WhCircleToView2(mActivity, mFatherViewWidth, mFatherViewHeight, percent1, 0, horizontalWidth, "#8147A0",start_time,created_at_time));
        }
        for (ChartDailyObject.DataBean.HeartBean heartBean : chartDailyObject1.getData()
                .getHeart()) {
            String created_at_time = heartBean.getCreated_at();
            Tools.logByWh("chartDailyObject created_at_time = " + created_at_time);

            // The unhalved string is kept as the label's text while the halved value goes along on
            // the same scale as the dots, e.g. heart 75 is shown as 75 with value 37.
            String percent = heartBean.getHeart();
            int percent1 = Integer.valueOf(heartBean.getHeart()) / 2;
            DailyTextUtil.newTextView2(mActivity, mFatherViewWidth, mFatherViewHeight, percent1, 0, "#8147A0", layout_chart_day, horizontalWidth, percent,start_time,created_at_time);
        }


    }




    /**
     * Labels run hourly from the start hour. Label k shows (ih - 1 + k) % 24, so label 1 is ih
     * itself and the sequence wraps at midnight, e.g. ih = 22 gives 22:00, 23:00, 0:00 up to
     * 21:00. Hours print without a leading zero.
     */
    private static void setBottomText(String nH) {
        int ih = Integer.parseInt(nH);
        Tools.logByWh("setBottomText - nH" + nH);
        Tools.logByWh("setBottomText - ih" + ih);
        // All 24 TextViews must exist in the Activity's current layout; a missing id yields null
        // and its setText call below throws.
        TextView text_time_01 = mActivity.findViewById(R.id.text_time_01);
        TextView text_time_02 = mActivity.findViewById(R.id.text_time_02);
        TextView text_time_03 = mActivity.findViewById(R.id.text_time_03);
        TextView text_time_04 = mActivity.findViewById(R.id.text_time_04);
        TextView text_time_05 = mActivity.findViewById(R.id.text_time_05);
        TextView text_time_06 = mActivity.findViewById(R.id.text_time_06);
        TextView text_time_07 = mActivity.findViewById(R.id.text_time_07);
        TextView text_time_08 = mActivity.findViewById(R.id.text_time_08);
        TextView text_time_09 = mActivity.findViewById(R.id.text_time_09);
        TextView text_time_10 = mActivity.findViewById(R.id.text_time_10);
        TextView text_time_11 = mActivity.findViewById(R.id.text_time_11);
        TextView text_time_12 = mActivity.findViewById(R.id.text_time_12);
        TextView text_time_13 = mActivity.findViewById(R.id.text_time_13);
        TextView text_time_14 = mActivity.findViewById(R.id.text_time_14);
        TextView text_time_15 = mActivity.findViewById(R.id.text_time_15);
        TextView text_time_16 = mActivity.findViewById(R.id.text_time_16);
        TextView text_time_17 = mActivity.findViewById(R.id.text_time_17);
        TextView text_time_18 = mActivity.findViewById(R.id.text_time_18);
        TextView text_time_19 = mActivity.findViewById(R.id.text_time_19);
        TextView text_time_20 = mActivity.findViewById(R.id.text_time_20);
        TextView text_time_21 = mActivity.findViewById(R.id.text_time_21);
        TextView text_time_22 = mActivity.findViewById(R.id.text_time_22);
        TextView text_time_23 = mActivity.findViewById(R.id.text_time_23);
        TextView text_time_24 = mActivity.findViewById(R.id.text_time_24);


        text_time_01.setText((ih - 1 + 1) % 24 + ":00");
        text_time_02.setText((ih - 1 + 2) % 24 + ":00");
        text_time_03.setText((ih - 1 + 3) % 24 + ":00");
        text_time_04.setText((ih - 1 + 4) % 24 + ":00");
        text_time_05.setText((ih - 1 + 5) % 24 + ":00");
        text_time_06.setText((ih - 1 + 6) % 24 + ":00");
        text_time_07.setText((ih - 1 + 7) % 24 + ":00");
        text_time_08.setText((ih - 1 + 8) % 24 + ":00");
        text_time_09.setText((ih - 1 + 9) % 24 + ":00");
        text_time_10.setText((ih - 1 + 10) % 24 + ":00");
        text_time_11.setText((ih - 1 + 11) % 24 + ":00");
        text_time_12.setText((ih - 1 + 12) % 24 + ":00");
        text_time_13.setText((ih - 1 + 13) % 24 + ":00");
        text_time_14.setText((ih - 1 + 14) % 24 + ":00");
        text_time_15.setText((ih - 1 + 15) % 24 + ":00");
        text_time_16.setText((ih - 1 + 16) % 24 + ":00");
        text_time_17.setText((ih - 1 + 17) % 24 + ":00");
        text_time_18.setText((ih - 1 + 18) % 24 + ":00");
        text_time_19.setText((ih - 1 + 19) % 24 + ":00");
        text_time_20.setText((ih - 1 + 20) % 24 + ":00");
        text_time_21.setText((ih - 1 + 21) % 24 + ":00");
        text_time_22.setText((ih - 1 + 22) % 24 + ":00");
        text_time_23.setText((ih - 1 + 23) % 24 + ":00");
        text_time_24.setText((ih - 1 + 24) % 24 + ":00");

    }



}
