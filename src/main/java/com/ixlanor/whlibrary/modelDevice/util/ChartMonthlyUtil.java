/*
 * Draws a monthly chart of heart rate, systolic pressure and diastolic pressure as line segments
 * inside a RelativeLayout of an activity. setChartData must run first: it stores the activity and
 * the container, and records the container's size after its first layout pass. updateData labels
 * 31 date text views, parses the JSON into a ChartDailyObject, and strips zero values through
 * ChartUtil. It then clears earlier WhLineToView2 children and adds one segment for each pair of
 * consecutive readings in each of the three series. All state is static, so only one monthly chart
 * container is tracked at a time.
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
import com.wh.view.custom.WhLineToView2;
import com.ixlanor.whlibrary.whUtil.DateUtil;
import com.ixlanor.whlibrary.whUtil.Tools;

import java.util.ArrayList;

/**
 * Static helper with no instances; every method reads the activity and container saved by
 * setChartData.
 */
public class ChartMonthlyUtil {

    /**
     * Set by setChartData and used later to build segment views and to look up the date labels, so
     * it must be set before updateData runs.
     */
    private static Activity mActivity;
    private static RelativeLayout layout_chart_month;
    /**
     * Container size in pixels, 0 until the layout listener fires; segments built before then get
     * a 0 by 0 area.
     */
    private static int mFatherViewHeight = 0;
    private static int mFatherViewWidth = 0;

    /**
     * Stores the activity and looks up the chart container, then defers measuring until layout,
     * because getWidth and getHeight return 0 before the view has been laid out.
     */
    public static void setChartData(Activity activity) {
        mActivity = activity;
        // Measure the chart container once it has been laid out
        layout_chart_month = activity.findViewById(R.id.layout_chart_month);
        layout_chart_month.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the size capture run once, instead of on every
                // later layout pass of the tree.
                layout_chart_month.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // These values are read by every WhLineToView2 created in updateData, as the
                // drawing area for each segment.
                mFatherViewHeight = layout_chart_month.getHeight();
                mFatherViewWidth = layout_chart_month.getWidth();
                Log.d("byWh", "月报 mFatherViewWidth = " + mFatherViewWidth);
                Log.d("byWh", "月报 mFatherViewHeight = " + mFatherViewHeight);

            }
        });
    }

    /**
     * Needs setChartData to have run, or layout_chart_month is null and the child loop below
     * throws. A heart or blood list with n readings adds n-1 segments, so 0 or 1 reading draws
     * nothing for that series.
     */
    public static void updateData(JsonObject mJsonObject, String type, String nY, String nM, String nD, String nH
            , String start_time_mark) {
        setBottomText(nY, nM, nD);
        // For example, a start_time_mark of "X" becomes "X 00:00:00", which every segment receives
        // as the start time of the chart.
        String start_time = start_time_mark + " 00:00:00";
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Gson maps the JSON tree straight into the bean; the getData lists read below come from
        // this object.
        ChartDailyObject mChartDailyObj = gson.fromJson(mJsonObject, ChartDailyObject.class);
        Tools.logByWh("chartDailyObject:\n" + mChartDailyObj.toString());
        // The returned object replaces the parsed one, so all three series below are drawn without
        // their zero readings.
        mChartDailyObj = ChartUtil.removeZeroValue(mChartDailyObj);
        // Walks children from last to first so removeViewAt does not shift the index of a child
        // still to be checked; only WhLineToView2 children go, and any other views in the
        // container stay.
        for (int i = layout_chart_month.getChildCount() - 1; i >= 0; i--) {
            if (layout_chart_month.getChildAt(i) instanceof WhLineToView2) {
                layout_chart_month.removeViewAt(i);
            }
        }
        ArrayList<WhLineToView2> mWhLineServiceList = new ArrayList<>();

        Tools.logByWh("画折线图(心率) \u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014 月报");
        // Starts at -1 so the first pass only sets the flag, because reading 0 has no earlier
        // reading to pair with; every later pass joins reading ii-1 to reading ii.
        int mark_iii = -1;
        for (int ii = 0; ii < mChartDailyObj.getData().getHeart().size(); ii++) {
            if (mark_iii != -1) {
                ChartDailyObject.DataBean.HeartBean mBeanBegin = mChartDailyObj.getData().getHeart().get(ii - 1);
                ChartDailyObject.DataBean.HeartBean mBeanEnd = mChartDailyObj.getData().getHeart().get(ii + 0);
                // Each reading is parsed from a string and halved with integer division, for
                // example "75" becomes 37; text that is not a number throws NumberFormatException.
                int value_begin = Integer.valueOf(mBeanBegin.getHeart()) / 2;
                int value_end = Integer.valueOf(mBeanEnd.getHeart()) / 2;
                String created_at_time_1 = mChartDailyObj.getData().getHeart().get(ii - 1).getCreated_at();
                String created_at_time_2 = mChartDailyObj.getData().getHeart().get(ii).getCreated_at();
                // Each segment gets the container size, the two halved values, the flag (always 1
                // here), its series colour, the chart start time, the two created_at times and the
                // "month" mode.
                WhLineToView2 mWhLineService = new WhLineToView2(mActivity, mFatherViewWidth, mFatherViewHeight,
                        value_begin, value_end, mark_iii, 0, 21, "#8147A0", start_time,
                        created_at_time_1, created_at_time_2, "month");
                // Segments from earlier calls were removed above, so the container holds only the
                // segments of this call.
                layout_chart_month.addView(mWhLineService);

            }
            mark_iii = 1;
            Tools.logByWh("画折线图(心率) mark_iii = " + mark_iii);
        }

        // Reset so the systolic series also skips its first reading and starts pairing from index
        // 1.
        mark_iii = -1;
        Tools.logByWh("画折线图(收缩压) ---------- ---------- ---------- ---------- ----------");
        Tools.logByWh("画折线图(收缩压) chartDailyObject.getData().getBlood().size() = "
                + mChartDailyObj.getData().getBlood().size());
        // Systolic values come from blood_height of the blood list.
        for (int ii = 0; ii < mChartDailyObj.getData().getBlood().size(); ii++) {
            if (mark_iii != -1) {
                ChartDailyObject.DataBean.BloodBean mBeanBegin = mChartDailyObj.getData().getBlood().get(ii - 1);
                ChartDailyObject.DataBean.BloodBean mBeanEnd = mChartDailyObj.getData().getBlood().get(ii + 0);
                Tools.logByWh("画折线图(收缩压) bloodBean1 = " + mBeanBegin.getBlood_height()
                        + "\nbloodBean2" + mBeanEnd.getBlood_height());
                int value_begin = Integer.valueOf(mBeanBegin.getBlood_height()) / 2;
                int value_end = Integer.valueOf(mBeanEnd.getBlood_height()) / 2;
                String created_at_time_1 = mChartDailyObj.getData().getBlood().get(ii - 1).getCreated_at();
                String created_at_time_2 = mChartDailyObj.getData().getBlood().get(ii).getCreated_at();
                WhLineToView2 mWhLineService = new WhLineToView2(mActivity, mFatherViewWidth, mFatherViewHeight,
                        value_begin, value_end, mark_iii, 0, 21, "#F9BA84", start_time,
                        created_at_time_1, created_at_time_2, "month");
                // Added after the heart segments, so systolic segments sit above them in child
                // order.
                layout_chart_month.addView(mWhLineService);
            }
            mark_iii = 1;
            Tools.logByWh("画折线图(收缩压) mark_iii = " + mark_iii);
        }

        // Reset again, because the diastolic pass walks the same blood list from the start.
        mark_iii = -1;
        Tools.logByWh("画折线图(舒张压) ---------- ---------- ---------- ---------- ----------");
        Tools.logByWh("画折线图(舒张压) chartDailyObject.getData().getBlood().size() = "
                + mChartDailyObj.getData().getBlood().size());
        // Same list and pairing as the systolic pass, but it plots blood_low, so every blood
        // reading adds to two lines.
        for (int ii = 0; ii < mChartDailyObj.getData().getBlood().size(); ii++) {
            if (mark_iii != -1) {
                ChartDailyObject.DataBean.BloodBean mBeanBegin = mChartDailyObj.getData().getBlood().get(ii - 1);
                ChartDailyObject.DataBean.BloodBean mBeanEnd = mChartDailyObj.getData().getBlood().get(ii + 0);
                Tools.logByWh("画折线图(舒张压) bloodBean1 = " + mBeanBegin.getBlood_low()
                        + "\nbloodBean2" + mBeanEnd.getBlood_low());
                int value_begin = Integer.valueOf(mBeanBegin.getBlood_low()) / 2;
                int value_end = Integer.valueOf(mBeanEnd.getBlood_low()) / 2;
                String created_at_time_1 = mChartDailyObj.getData().getBlood().get(ii - 1).getCreated_at();
                String created_at_time_2 = mChartDailyObj.getData().getBlood().get(ii).getCreated_at();
                WhLineToView2 mWhLineService = new WhLineToView2(mActivity, mFatherViewWidth, mFatherViewHeight,
                        value_begin, value_end, mark_iii, 0, 21, "#4A90E2", start_time,
                        created_at_time_1, created_at_time_2, "month");
                // Diastolic segments are added last, so they are the topmost children of the
                // container.
                layout_chart_month.addView(mWhLineService);
            }
            mark_iii = 1;
            Tools.logByWh("画折线图(舒张压) mark_iii = " + mark_iii);
        }

    }

    /**
     * Fills the 31 bottom labels with past dates: text_m_time_01 gets the date 31 days back and
     * text_m_time_31 gets the date 1 day back, so the current day has no label. The format of each
     * label is whatever DateUtil.getBeforeDay returns.
     */
    private static void setBottomText(String nY, String nM, String nD) {
        String time_m_month_01 = DateUtil.getBeforeDay(31);
        String time_m_month_02 = DateUtil.getBeforeDay(30);
        String time_m_month_03 = DateUtil.getBeforeDay(29);
        String time_m_month_04 = DateUtil.getBeforeDay(28);
        String time_m_month_05 = DateUtil.getBeforeDay(27);
        String time_m_month_06 = DateUtil.getBeforeDay(26);
        String time_m_month_07 = DateUtil.getBeforeDay(25);
        String time_m_month_08 = DateUtil.getBeforeDay(24);
        String time_m_month_09 = DateUtil.getBeforeDay(23);
        String time_m_month_10 = DateUtil.getBeforeDay(22);
        String time_m_month_11 = DateUtil.getBeforeDay(21);
        String time_m_month_12 = DateUtil.getBeforeDay(20);
        String time_m_month_13 = DateUtil.getBeforeDay(19);
        String time_m_month_14 = DateUtil.getBeforeDay(18);
        String time_m_month_15 = DateUtil.getBeforeDay(17);
        String time_m_month_16 = DateUtil.getBeforeDay(16);
        String time_m_month_17 = DateUtil.getBeforeDay(15);
        String time_m_month_18 = DateUtil.getBeforeDay(14);
        String time_m_month_19 = DateUtil.getBeforeDay(13);
        String time_m_month_20 = DateUtil.getBeforeDay(12);
        String time_m_month_21 = DateUtil.getBeforeDay(11);
        String time_m_month_22 = DateUtil.getBeforeDay(10);
        String time_m_month_23 = DateUtil.getBeforeDay(9);
        String time_m_month_24 = DateUtil.getBeforeDay(8);
        String time_m_month_25 = DateUtil.getBeforeDay(7);
        String time_m_month_26 = DateUtil.getBeforeDay(6);
        String time_m_month_27 = DateUtil.getBeforeDay(5);
        String time_m_month_28 = DateUtil.getBeforeDay(4);
        String time_m_month_29 = DateUtil.getBeforeDay(3);
        String time_m_month_30 = DateUtil.getBeforeDay(2);
        String time_m_month_31 = DateUtil.getBeforeDay(1);

        // Each id must exist in the activity's current layout, because the result is used without
        // a null check.
        TextView text_m_time_01 = mActivity.findViewById(R.id.text_m_time_01);
        TextView text_m_time_02 = mActivity.findViewById(R.id.text_m_time_02);
        TextView text_m_time_03 = mActivity.findViewById(R.id.text_m_time_03);
        TextView text_m_time_04 = mActivity.findViewById(R.id.text_m_time_04);
        TextView text_m_time_05 = mActivity.findViewById(R.id.text_m_time_05);
        TextView text_m_time_06 = mActivity.findViewById(R.id.text_m_time_06);
        TextView text_m_time_07 = mActivity.findViewById(R.id.text_m_time_07);
        TextView text_m_time_08 = mActivity.findViewById(R.id.text_m_time_08);
        TextView text_m_time_09 = mActivity.findViewById(R.id.text_m_time_09);
        TextView text_m_time_10 = mActivity.findViewById(R.id.text_m_time_10);
        TextView text_m_time_11 = mActivity.findViewById(R.id.text_m_time_11);
        TextView text_m_time_12 = mActivity.findViewById(R.id.text_m_time_12);
        TextView text_m_time_13 = mActivity.findViewById(R.id.text_m_time_13);
        TextView text_m_time_14 = mActivity.findViewById(R.id.text_m_time_14);
        TextView text_m_time_15 = mActivity.findViewById(R.id.text_m_time_15);
        TextView text_m_time_16 = mActivity.findViewById(R.id.text_m_time_16);
        TextView text_m_time_17 = mActivity.findViewById(R.id.text_m_time_17);
        TextView text_m_time_18 = mActivity.findViewById(R.id.text_m_time_18);
        TextView text_m_time_19 = mActivity.findViewById(R.id.text_m_time_19);
        TextView text_m_time_20 = mActivity.findViewById(R.id.text_m_time_20);
        TextView text_m_time_21 = mActivity.findViewById(R.id.text_m_time_21);
        TextView text_m_time_22 = mActivity.findViewById(R.id.text_m_time_22);
        TextView text_m_time_23 = mActivity.findViewById(R.id.text_m_time_23);
        TextView text_m_time_24 = mActivity.findViewById(R.id.text_m_time_24);
        TextView text_m_time_25 = mActivity.findViewById(R.id.text_m_time_25);
        TextView text_m_time_26 = mActivity.findViewById(R.id.text_m_time_26);
        TextView text_m_time_27 = mActivity.findViewById(R.id.text_m_time_27);
        TextView text_m_time_28 = mActivity.findViewById(R.id.text_m_time_28);
        TextView text_m_time_29 = mActivity.findViewById(R.id.text_m_time_29);
        TextView text_m_time_30 = mActivity.findViewById(R.id.text_m_time_30);
        TextView text_m_time_31 = mActivity.findViewById(R.id.text_m_time_31);

        // Labels run oldest to newest from 01 to 31, matching the order in which the dates were
        // computed above.
        text_m_time_01.setText(time_m_month_01);
        text_m_time_02.setText(time_m_month_02);
        text_m_time_03.setText(time_m_month_03);
        text_m_time_04.setText(time_m_month_04);
        text_m_time_05.setText(time_m_month_05);
        text_m_time_06.setText(time_m_month_06);
        text_m_time_07.setText(time_m_month_07);
        text_m_time_08.setText(time_m_month_08);
        text_m_time_09.setText(time_m_month_09);
        text_m_time_10.setText(time_m_month_10);
        text_m_time_11.setText(time_m_month_11);
        text_m_time_12.setText(time_m_month_12);
        text_m_time_13.setText(time_m_month_13);
        text_m_time_14.setText(time_m_month_14);
        text_m_time_15.setText(time_m_month_15);
        text_m_time_16.setText(time_m_month_16);
        text_m_time_17.setText(time_m_month_17);
        text_m_time_18.setText(time_m_month_18);
        text_m_time_19.setText(time_m_month_19);
        text_m_time_20.setText(time_m_month_20);
        text_m_time_21.setText(time_m_month_21);
        text_m_time_22.setText(time_m_month_22);
        text_m_time_23.setText(time_m_month_23);
        text_m_time_24.setText(time_m_month_24);
        text_m_time_25.setText(time_m_month_25);
        text_m_time_26.setText(time_m_month_26);
        text_m_time_27.setText(time_m_month_27);
        text_m_time_28.setText(time_m_month_28);
        text_m_time_29.setText(time_m_month_29);
        text_m_time_30.setText(time_m_month_30);
        text_m_time_31.setText(time_m_month_31);
    }


}
