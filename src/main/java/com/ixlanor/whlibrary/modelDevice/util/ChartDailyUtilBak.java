/*
 * Draws a daily chart of blood and heart readings into a RelativeLayout of an Activity by adding
 * custom views after the layout's own children. setChartData must run first: it stores the
 * Activity, finds the layout, counts its existing children and waits for a layout pass to record
 * its size. updateData then relabels the hour TextViews from the current hour, parses the JSON
 * with Gson, removes views added by earlier calls and adds rectangles for blood entries and lines,
 * circles and text for heart entries. All state lives in static fields, so one chart is tracked at
 * a time.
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
import com.wh.view.custom.WhCircleToView;
import com.wh.view.custom.WhLineToView;
import com.wh.view.custom.WhRectangleToView;
import com.ixlanor.whlibrary.whUtil.Tools;

public class ChartDailyUtilBak {

    /**
     * Set by setChartData; updateData and setBottomText use it without a null check, so they need
     * setChartData called first.
     */
    private static Activity mActivity;
    private static RelativeLayout layout_chart_day;

    /**
     * Stay 0 until the first global layout after setChartData, so views built by updateData before
     * then get a zero width and height.
     */
    private static int mFatherViewHeight;
    private static int mFatherViewWidth;
    /**
     * Children the layout already had, such as axis labels from XML; everything after this index
     * belongs to updateData and is cleared on each call.
     */
    private static int mBaseChildCount;

    public static void setChartData(Activity activity) {
        mActivity = activity;
        //获取chart的父view
        layout_chart_day = mActivity.findViewById(R.id.layout_chart_day);
        mBaseChildCount = layout_chart_day.getChildCount();
        layout_chart_day.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener right away means the size is read only once, on the first
                // layout pass, not on every later relayout.
                layout_chart_day.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mFatherViewHeight = layout_chart_day.getHeight();
                mFatherViewWidth = layout_chart_day.getWidth();
                Log.d("byWh", "mFatherViewWidth = " + mFatherViewWidth);
                Log.d("byWh", "mFatherViewHeight = " + mFatherViewHeight);
            }
        });
    }

    /**
     * Only jsonObject and nowH are read here. A non-numeric nowH or reading string makes parseInt
     * or valueOf throw NumberFormatException.
     */
    public static void updateData(JsonObject jsonObject, String date, String nowY, String nowM, String nowD, String nowH) {
        setBottomText(nowH);

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        //根据字段数据解析Json
        ChartDailyObject chartDailyObject = gson.fromJson(jsonObject, ChartDailyObject.class);
        Tools.logByWh("chartDailyObject:\n" + chartDailyObject.toString());

        String bluePutColor = "#4A90E2";//蓝色
        String yellowPutColor = "#F9BA84";//黄色
        // Example: with 30 base children and 60 views from the last call, 90 - 30 = 60 views are
        // removed from index 30, leaving the base children untouched.
        int addedCount = layout_chart_day.getChildCount() - mBaseChildCount;
        if (addedCount > 0) {
            layout_chart_day.removeViews(mBaseChildCount, addedCount);
        }
        // Rectangles are added before the heart views, so the lines, circles and text drawn later
        // appear on top of them.
        for (int i = 0; i < chartDailyObject.getData().getBlood().size(); i++) {
            ChartDailyObject.DataBean.BloodBean mValueTo = chartDailyObject.getData().getBlood().get(i);
            // Takes getBlood_low for bloodHeight and getBlood_height for bloodLow, each halved by
            // integer division (for example 121 becomes 60), and passes them in that order.
            int bloodHeight = Integer.valueOf(mValueTo.getBlood_low()) / 2;

            int bloodLow = Integer.valueOf(mValueTo.getBlood_height()) / 2;

            WhRectangleToView mRectangleToView = new WhRectangleToView(mActivity, mFatherViewWidth, mFatherViewHeight, bloodHeight, bloodLow, i, 24
                    , bluePutColor, yellowPutColor);
            // Views from earlier calls were removed above, before these are added.
            layout_chart_day.addView(mRectangleToView);
        }
        // Joins each heart reading to the next, so n readings give n - 1 lines; with zero or one
        // reading the bound is -1 or 0 and no line is drawn.
        for (int j = 0; j < chartDailyObject.getData().getHeart().size() - 1; j++) {
            ChartDailyObject.DataBean.HeartBean mValueFrom = chartDailyObject.getData().getHeart().get(j);
            ChartDailyObject.DataBean.HeartBean mValueTo = chartDailyObject.getData().getHeart().get(j + 1);
            int mValueFromInt = Integer.valueOf(mValueFrom.getHeart()) / 2;
            int mValueToInt = Integer.valueOf(mValueTo.getHeart()) / 2;
            WhLineToView mLineToView = new WhLineToView(mActivity, mFatherViewWidth, mFatherViewHeight, mValueFromInt, mValueToInt, j, (j + 1), 24
                    , "#8147A0");//紫色
            layout_chart_day.addView(mLineToView);
        }
        // One circle per heart reading, at the same halved value and index the lines use as their
        // ends, so the dots sit on the line joints.
        for (int j = 0; j < chartDailyObject.getData().getHeart().size(); j++) {
            int mValue = Integer.valueOf(chartDailyObject.getData().getHeart().get(j).getHeart()) / 2;
            WhCircleToView mCircleToView = new WhCircleToView(mActivity, mFatherViewWidth, mFatherViewHeight, mValue, j, 24
                    , "#8147A0");//紫色
            layout_chart_day.addView(mCircleToView);
        }

        // The label shows the raw reading string, while the position uses the halved value;
        // DailyTextUtil gets the layout, so anything it adds is also past mBaseChildCount and is
        // removed on the next update.
        for (int j = 0; j < chartDailyObject.getData().getHeart().size(); j++) {
            String mValueText = chartDailyObject.getData().getHeart().get(j).getHeart();
            int mValue = Integer.valueOf(chartDailyObject.getData().getHeart().get(j).getHeart()) / 2;
            DailyTextUtil.newTextView(mActivity, mFatherViewWidth, mFatherViewHeight, mValue, j
                    , "#8147A0", layout_chart_day, 24, mValueText);
        }

    }

    /**
     * Labels the 24 hour slots starting one hour after nowH and wrapping past midnight with % 24.
     */
    private static void setBottomText(String nowH) {
        int NH = Integer.parseInt(nowH);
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
        // Example with nowH = 13: slot 1 is 14:00, slot 11 is (13 + 11) % 24 = 0:00, and slot 24
        // is (13 + 24) % 24 = 13:00, the current hour.
        text_time_01.setText((NH + 1) % 24 + ":00");
        text_time_02.setText((NH + 2) % 24 + ":00");
        text_time_03.setText((NH + 3) % 24 + ":00");
        text_time_04.setText((NH + 4) % 24 + ":00");
        text_time_05.setText((NH + 5) % 24 + ":00");
        text_time_06.setText((NH + 6) % 24 + ":00");
        text_time_07.setText((NH + 7) % 24 + ":00");
        text_time_08.setText((NH + 8) % 24 + ":00");
        text_time_09.setText((NH + 9) % 24 + ":00");
        text_time_10.setText((NH + 10) % 24 + ":00");
        text_time_11.setText((NH + 11) % 24 + ":00");
        text_time_12.setText((NH + 12) % 24 + ":00");
        text_time_13.setText((NH + 13) % 24 + ":00");
        text_time_14.setText((NH + 14) % 24 + ":00");
        text_time_15.setText((NH + 15) % 24 + ":00");
        text_time_16.setText((NH + 16) % 24 + ":00");
        text_time_17.setText((NH + 17) % 24 + ":00");
        text_time_18.setText((NH + 18) % 24 + ":00");
        text_time_19.setText((NH + 19) % 24 + ":00");
        text_time_20.setText((NH + 20) % 24 + ":00");
        text_time_21.setText((NH + 21) % 24 + ":00");
        text_time_22.setText((NH + 22) % 24 + ":00");
        text_time_23.setText((NH + 23) % 24 + ":00");
        // The last slot always shows nowH itself, since adding 24 and taking % 24 returns the same
        // hour for 0 to 23.
        text_time_24.setText((NH + 24) % 24 + ":00");
    }
}
