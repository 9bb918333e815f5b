/*
 * Draws a 31-slot monthly chart into the layout_chart_month container of an activity: blood
 * readings become rectangles, and heart readings become joined lines, dots and value labels, with
 * 31 date labels along the bottom. setChartData must run first. It stores the activity in a static
 * field, clears that field when the activity is destroyed, and records the container's size once
 * after its first layout. updateData then parses a JsonObject into a ChartDailyObject, refills the
 * bottom labels and rebuilds the container's children using the stored activity and size. All
 * state is static, so one activity and one chart are served at a time.
 */
package com.ixlanor.whlibrary.modelDevice.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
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
import com.ixlanor.whlibrary.whUtil.DateUtil;
import com.ixlanor.whlibrary.whUtil.Tools;

public class ChartMonthlyUtilBak {

    /**
     * Activity used for view lookups and passed to every chart view. It is set by setChartData and
     * reset to null when that same activity is destroyed, so updateData must not be called after
     * that.
     */
    private static Activity mActivity;

    /**
     * Container size in pixels, recorded once on the first layout pass after setChartData. Until
     * then it holds 0 or the previous activity's values, and it is not refreshed if the container
     * later resizes.
     */
    private static int mFatherViewHeight;
    private static int mFatherViewWidth;

    /**
     * Container that every chart view is added to; it is cleared together with mActivity on
     * destroy.
     */
    private static RelativeLayout layout_chart_month;

    /**
     * Must run before updateData, once the activity's layout contains a view with id
     * layout_chart_month, because the lookup result below is used without a null check.
     */
    public static void setChartData(final Activity activity) {

        mActivity = activity;

        // Each call registers a new callback, which ignores every activity except the one passed
        // here and unregisters itself when that activity is destroyed.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a != activity) {
                    return;
                }
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                // The static fields are cleared only if no later setChartData call has replaced
                // them. If activity A is destroyed after activity B took over, A's callback
                // unregisters but leaves B's fields intact.
                if (mActivity == a) {
                    mActivity = null;
                    layout_chart_month = null;
                }
            }
        });

        layout_chart_month = mActivity.findViewById(R.id.layout_chart_month);
        // The container's size is 0 until it has been laid out, so the size is read in a global
        // layout listener. If updateData runs before this listener fires, it draws with the width
        // and height not yet set.
        layout_chart_month.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 只监听一次
                layout_chart_month.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // 获取父view的宽和高
                mFatherViewHeight = layout_chart_month.getHeight();
                mFatherViewWidth = layout_chart_month.getWidth();

                Log.d("byWh", "mFatherViewWidth = " + mFatherViewWidth);
                Log.d("byWh", "mFatherViewHeight = " + mFatherViewHeight);
            }
        });

    }

    /**
     * 填装图形
     */
    public static void updateData(JsonObject mJsonObject, String type, String nY, String nM, String nD, String nH) {

        // The bottom date labels are refreshed before parsing and depend only on mActivity, not on
        // the JSON.
        setBottomText(nY, nM, nD);

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Gson maps the JsonObject onto ChartDailyObject, and the loops below dereference
        // getData(), getBlood() and getHeart() directly, so the parsed object must yield non-null
        // values for all three.
        ChartDailyObject chartDailyObject = gson.fromJson(mJsonObject, ChartDailyObject.class);
        Tools.logByWh("chartDailyObject" + ":\n" + chartDailyObject.toString());

        String color_blood = "#4A90E2";
        String color_blood_rectangle = "#F9BA84";
        String color_heart_point = "#8147A0";

        // Children are drawn in the order they are added, so the rectangles sit beneath the heart
        // lines, dots and labels that are added after them.
        layout_chart_month.removeAllViews();
        // 画血压：矩形
        for (int i = 0; i < chartDailyObject.getData().getBlood().size(); i++) {
            ChartDailyObject.DataBean.BloodBean bloodBean = chartDailyObject.getData().getBlood().get(i);
            // Readings are parsed as integers and halved with integer division before plotting.
            // For example, blood_low "81" and blood_height "125" become 40 and 62. A non-numeric
            // string throws NumberFormatException.
            int low = Integer.valueOf(bloodBean.getBlood_low()) / 2;
            int hight = Integer.valueOf(bloodBean.getBlood_height()) / 2;
            Tools.logByWh("chartDailyObject111" + ":\n" + (low) + "|" + (hight) + "|" + i);
            // The horizontal position is i on a scale of 31, so entries 0, 1 and 2 land at 0,
            // 1 and 2. The previous chart's views are removed above, so calling updateData again
            // redraws the chart.
            layout_chart_month.addView(new WhRectangleToView(mActivity, mFatherViewWidth, mFatherViewHeight, low, hight, i, 31, color_blood, color_blood_rectangle));
        }

        // 画心率：线（31）
        for (int i = 0; i < chartDailyObject.getData().getHeart().size() - 1; i++) {
            // Each reading is paired with the next, so n readings give n − 1 segments. Three
            // readings draw 0→1 and 1→2, while zero or one reading draws none because the loop
            // bound is −1 or 0.
            ChartDailyObject.DataBean.HeartBean heartBean1 = chartDailyObject.getData().getHeart().get(i);
            ChartDailyObject.DataBean.HeartBean heartBean2 = chartDailyObject.getData().getHeart().get(i + 1);
            int start_y = Integer.valueOf(heartBean1.getHeart()) / 2;
            int end_y = Integer.valueOf(heartBean2.getHeart()) / 2;

            // A segment runs from position i to i + 1, so its ends sit at the same
            // positions as the value labels below.
            layout_chart_month.addView(new WhLineToView(mActivity, mFatherViewWidth, mFatherViewHeight, start_y, end_y, i, i + 1, 31, color_heart_point));
        }

        // 画心率：点位（31）
        for (int i = 0; i < chartDailyObject.getData().getHeart().size(); i++) {
            // One dot is drawn per reading, at the same halved value as the line ends. For
            // example, heart "72" is drawn at 36.
            int circle_y = Integer.valueOf(chartDailyObject.getData().getHeart().get(i).getHeart()) / 2;
            layout_chart_month.addView(new WhCircleToView(mActivity, mFatherViewWidth, mFatherViewHeight, circle_y, i, 31, color_heart_point));
        }

        // 画心率：文字（31）
        for (int i = 0; i < chartDailyObject.getData().getHeart().size(); i++) {
            ChartDailyObject.DataBean.HeartBean heartBean = chartDailyObject.getData().getHeart().get(i);
            // The label shows the raw reading string, while its position uses the halved value.
            String tv_value = heartBean.getHeart();

            int start_y = Integer.valueOf(heartBean.getHeart()) / 2;

            // The label is placed at i with the same halved height as its line endpoint. The
            // layout is passed in rather than the view being added here.
            DailyTextUtil.newTextView(mActivity, mFatherViewWidth, mFatherViewHeight, start_y, i, color_heart_point, layout_chart_month, 31, tv_value);
        }

    }

    // 设置底部时间
    private static void setBottomText(String nY, String nM, String nD){

        // The offsets count down from 31 for the first label to 1 for the last, so label k
        // receives DateUtil.getBeforeDay(32 − k). Label 01 gets 31, label 16 gets 16 and label 31
        // gets 1.
        String text_m_time_01_time = DateUtil.getBeforeDay(31);
        String text_m_time_02_time = DateUtil.getBeforeDay(30);
        String text_m_time_03_time = DateUtil.getBeforeDay(29);
        String text_m_time_04_time = DateUtil.getBeforeDay(28);
        String text_m_time_05_time = DateUtil.getBeforeDay(27);
        String text_m_time_06_time = DateUtil.getBeforeDay(26);
        String text_m_time_07_time = DateUtil.getBeforeDay(25);
        String text_m_time_08_time = DateUtil.getBeforeDay(24);
        String text_m_time_09_time = DateUtil.getBeforeDay(23);
        String text_m_time_10_time = DateUtil.getBeforeDay(22);
        String text_m_time_11_time = DateUtil.getBeforeDay(21);
        String text_m_time_12_time = DateUtil.getBeforeDay(20);
        String text_m_time_13_time = DateUtil.getBeforeDay(19);
        String text_m_time_14_time = DateUtil.getBeforeDay(18);
        String text_m_time_15_time = DateUtil.getBeforeDay(17);
        String text_m_time_16_time = DateUtil.getBeforeDay(16);
        String text_m_time_17_time = DateUtil.getBeforeDay(15);
        String text_m_time_18_time = DateUtil.getBeforeDay(14);
        String text_m_time_19_time = DateUtil.getBeforeDay(13);
        String text_m_time_20_time = DateUtil.getBeforeDay(12);
        String text_m_time_21_time = DateUtil.getBeforeDay(11);
        String text_m_time_22_time = DateUtil.getBeforeDay(10);
        String text_m_time_23_time = DateUtil.getBeforeDay(9);
        String text_m_time_24_time = DateUtil.getBeforeDay(8);
        String text_m_time_25_time = DateUtil.getBeforeDay(7);
        String text_m_time_26_time = DateUtil.getBeforeDay(6);
        String text_m_time_27_time = DateUtil.getBeforeDay(5);
        String text_m_time_28_time = DateUtil.getBeforeDay(4);
        String text_m_time_29_time = DateUtil.getBeforeDay(3);
        String text_m_time_30_time = DateUtil.getBeforeDay(2);
        String text_m_time_31_time = DateUtil.getBeforeDay(1);

        // Every id must exist in the activity's layout. Otherwise findViewById returns null and
        // the matching setText call below throws.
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

        text_m_time_01.setText(text_m_time_01_time);
        text_m_time_02.setText(text_m_time_02_time);
        text_m_time_03.setText(text_m_time_03_time);
        text_m_time_04.setText(text_m_time_04_time);
        text_m_time_05.setText(text_m_time_05_time);
        text_m_time_06.setText(text_m_time_06_time);
        text_m_time_07.setText(text_m_time_07_time);
        text_m_time_08.setText(text_m_time_08_time);
        text_m_time_09.setText(text_m_time_09_time);
        text_m_time_10.setText(text_m_time_10_time);
        text_m_time_11.setText(text_m_time_11_time);
        text_m_time_12.setText(text_m_time_12_time);
        text_m_time_13.setText(text_m_time_13_time);
        text_m_time_14.setText(text_m_time_14_time);
        text_m_time_15.setText(text_m_time_15_time);
        text_m_time_16.setText(text_m_time_16_time);
        text_m_time_17.setText(text_m_time_17_time);
        text_m_time_18.setText(text_m_time_18_time);
        text_m_time_19.setText(text_m_time_19_time);
        text_m_time_20.setText(text_m_time_20_time);
        text_m_time_21.setText(text_m_time_21_time);
        text_m_time_22.setText(text_m_time_22_time);
        text_m_time_23.setText(text_m_time_23_time);
        text_m_time_24.setText(text_m_time_24_time);
        text_m_time_25.setText(text_m_time_25_time);
        text_m_time_26.setText(text_m_time_26_time);
        text_m_time_27.setText(text_m_time_27_time);
        text_m_time_28.setText(text_m_time_28_time);
        text_m_time_29.setText(text_m_time_29_time);
        text_m_time_30.setText(text_m_time_30_time);
        text_m_time_31.setText(text_m_time_31_time);

    }

}
