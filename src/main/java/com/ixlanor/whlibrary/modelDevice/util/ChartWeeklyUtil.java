/*
 * Draws a week-long line chart of heart rate, systolic and diastolic pressure inside the
 * layout_chart_week container of an activity, and fills the seven date labels under it.
 * setChartData must run first. It stores the activity and container in static fields and waits for
 * the first layout pass to record the container's size. updateData then removes the segment views
 * left by an earlier call and parses the JSON into ChartDailyObject. For each series it adds one
 * WhLineToView2 for each pair of consecutive readings, sized by the recorded width and height. All
 * state is static, so the class serves one chart container at a time.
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
import java.util.List;

public class ChartWeeklyUtil {

    private static RelativeLayout layout_chart_week;
    private static Activity mActivity;

    /**
     * Container size in pixels, captured by the layout listener; both stay 0 until that pass has
     * run, and updateData passes whatever is stored at the time it is called.
     */
    private static int mFatherViewHeight;
    private static int mFatherViewWidth;

    /**
     * Must be called before updateData, which reads layout_chart_week and mActivity from the
     * static fields set here.
     */
    public static void setChartData(Activity activity) {
        mActivity = activity;
        layout_chart_week = activity.findViewById(R.id.layout_chart_week);
        layout_chart_week.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The listener unregisters itself on its first call, so the size is read once and
                // later layout passes do not change the stored width and height.
                layout_chart_week.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mFatherViewHeight = layout_chart_week.getHeight();
                mFatherViewWidth = layout_chart_week.getWidth();
                Log.d("byWh", "周报 mFatherViewWidth = " + mFatherViewWidth);
                Log.d("byWh", "周报 mFatherViewHeight = " + mFatherViewHeight);
            }
        });
    }



    public static void updateData(JsonObject mJsonObject, String type, String nY, String nM, String nD, String nH, String start_time_mark) {
        // Walks the children from last to first so that removing one does not shift the indices
        // still to be visited; only WhLineToView2 children are removed, and any other children of
        // the container stay.
        for (int i = layout_chart_week.getChildCount() - 1; i >= 0; i--) {
            if (layout_chart_week.getChildAt(i) instanceof WhLineToView2) {
                layout_chart_week.removeViewAt(i);
            }
        }
        setBottomText(nY, nM, nD);

        // Appends midnight to the start mark; the result is passed to every segment as the common
        // reference, together with the created_at times of its two readings.
        String start_time = start_time_mark + " 00:00:00";
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Gson fills ChartDailyObject by matching JSON member names to its fields.
        ChartDailyObject chartDailyObject = gson.fromJson(mJsonObject, ChartDailyObject.class);
        Tools.logByWh("chartDailyObject:\n" + chartDailyObject.toString());

        //处理数据 去除为零的数据
        chartDailyObject = ChartUtil.removeZeroValue(chartDailyObject);

        List<Integer> mLeValues = new ArrayList<Integer>();
        // mark_iii starts at -1 so the first reading only sets it to 1. From the second reading
        // on, each pass draws the segment from reading ii-1 to reading ii. For example, three
        // readings give two segments, and one or zero readings draw nothing.
        int mark_iii = -1;

        //数值转换成百分比
        Tools.logByWh("画折线图(心率) ———————————————————— 周报");
        for (int ii = 0; ii < chartDailyObject.getData().getHeart().size(); ii++) {


            if (mark_iii != -1) {

                ChartDailyObject.DataBean.HeartBean heartBean1 = chartDailyObject.getData().getHeart().get(ii - 1);
                ChartDailyObject.DataBean.HeartBean heartBean2 = chartDailyObject.getData().getHeart().get(ii + 0);

                // Readings are strings parsed to int and halved with integer division, so a heart
                // value of 75 becomes 37; a non-numeric string throws NumberFormatException.
                int percent1 = (Integer.valueOf(heartBean1.getHeart())) / 2;
                int percent2 = (Integer.valueOf(heartBean2.getHeart())) / 2;

                String created_at_time_1 = chartDailyObject.getData().getHeart().get(ii - 1).getCreated_at();
                String created_at_time_2 = chartDailyObject.getData().getHeart().get(ii).getCreated_at();

                // Segments are only appended here; segments from an earlier call are removed
                // at the start of updateData.
                layout_chart_week.addView(
                        new WhLineToView2(
                                mActivity, mFatherViewWidth, mFatherViewHeight,
                                percent1, percent2, mark_iii, 0,
                                21, "#8147A0", start_time, created_at_time_1, created_at_time_2, "week"));
            }

            mark_iii = 1;
            Tools.logByWh("画折线图(心率) mark_iii = " + mark_iii);
        }

        // Reset so the systolic series also skips its first reading instead of joining onto the
        // last heart reading.
        mark_iii = -1;
        //创建条目
        Tools.logByWh("画折线图(收缩压) ---------- ---------- ---------- ---------- ----------");
        Tools.logByWh("画折线图(收缩压) chartDailyObject.getData().getBlood().size() = " + chartDailyObject.getData().getBlood().size());
        for (int ii = 0; ii < chartDailyObject.getData().getBlood().size(); ii++) {

            if (mark_iii != -1) {

                ChartDailyObject.DataBean.BloodBean bloodBean1 = chartDailyObject.getData().getBlood().get(ii - 1);
                ChartDailyObject.DataBean.BloodBean bloodBean2 = chartDailyObject.getData().getBlood().get(ii + 0);


                Tools.logByWh("画折线图(收缩压) bloodBean1 = " + bloodBean1.getBlood_height() + "\n" + "bloodBean2" + bloodBean2.getBlood_height());
                // Systolic values come from blood_height and are halved the same way, so 135 gives
                // 67.
                int percent1 = (Integer.valueOf(bloodBean1.getBlood_height())) / 2;
                int percent2 = (Integer.valueOf(bloodBean2.getBlood_height())) / 2;


                String created_at_time_1 = chartDailyObject.getData().getBlood().get(ii - 1).getCreated_at();
                String created_at_time_2 = chartDailyObject.getData().getBlood().get(ii).getCreated_at();

                layout_chart_week.addView(
                        new WhLineToView2(
                                mActivity, mFatherViewWidth, mFatherViewHeight,
                                percent1, percent2, mark_iii, 0,
                                21, "#F9BA84", start_time, created_at_time_1, created_at_time_2,"week"));
            }
            mark_iii = 1;
            Tools.logByWh("画折线图(收缩压) mark_iii = " + mark_iii);

        }

        // The diastolic pass walks the same blood list again, this time with blood_low and its own
        // color, so both pressure lines use the same created_at pairs.
        mark_iii = -1;
        //创建条目
        Tools.logByWh("画折线图(舒张压) ---------- ---------- ---------- ---------- ----------");
        Tools.logByWh("画折线图(舒张压) chartDailyObject.getData().getBlood().size() = " + chartDailyObject.getData().getBlood().size());
        for (int ii = 0; ii < chartDailyObject.getData().getBlood().size(); ii++) {

            if (mark_iii != -1) {

                ChartDailyObject.DataBean.BloodBean bloodBean1 = chartDailyObject.getData().getBlood().get(ii - 1);
                ChartDailyObject.DataBean.BloodBean bloodBean2 = chartDailyObject.getData().getBlood().get(ii + 0);

                Tools.logByWh("画折线图(舒张压) bloodBean1 = " + bloodBean1.getBlood_low() + "\n" + "bloodBean2" + bloodBean2.getBlood_low());
                int percent1 = (Integer.valueOf(bloodBean1.getBlood_low())) / 2;
                int percent2 = (Integer.valueOf(bloodBean2.getBlood_low())) / 2;

                String created_at_time_1 = chartDailyObject.getData().getBlood().get(ii - 1).getCreated_at();
                String created_at_time_2 = chartDailyObject.getData().getBlood().get(ii).getCreated_at();

                layout_chart_week.addView(
                        new WhLineToView2(
                                mActivity, mFatherViewWidth, mFatherViewHeight,
                                percent1, percent2, mark_iii, 0,
                                21, "#4A90E2", start_time, created_at_time_1, created_at_time_2,"week"));
            }
            mark_iii = 1;
            Tools.logByWh("画折线图(舒张压) mark_iii = " + mark_iii);
        }
    }

    //设置底部文字
    private static void setBottomText(String nY, String nM, String nD) {

        //显示日期
        String text_date_title = DateUtil.getBeforeDay(7);
        // The seven labels take DateUtil.getBeforeDay offsets from 7 down to 1 in order, so
        // text_w_time_01 gets the largest offset and text_w_time_07 the smallest.
        String text_date_title_02 = DateUtil.getBeforeDay(6);
        String text_date_title_03 = DateUtil.getBeforeDay(5);
        String text_date_title_04 = DateUtil.getBeforeDay(4);
        String text_date_title_05 = DateUtil.getBeforeDay(3);
        String text_date_title_06 = DateUtil.getBeforeDay(2);
        String text_date_title_07 = DateUtil.getBeforeDay(1);

        // Views are looked up through the activity saved by setChartData, so that call has to come
        // first.
        TextView text_w_time_01 = mActivity.findViewById(R.id.text_w_time_01);
        TextView text_w_time_02 = mActivity.findViewById(R.id.text_w_time_02);
        TextView text_w_time_03 = mActivity.findViewById(R.id.text_w_time_03);
        TextView text_w_time_04 = mActivity.findViewById(R.id.text_w_time_04);
        TextView text_w_time_05 = mActivity.findViewById(R.id.text_w_time_05);
        TextView text_w_time_06 = mActivity.findViewById(R.id.text_w_time_06);
        TextView text_w_time_07 = mActivity.findViewById(R.id.text_w_time_07);

        text_w_time_01.setText(text_date_title);
        text_w_time_02.setText(text_date_title_02);
        text_w_time_03.setText(text_date_title_03);
        text_w_time_04.setText(text_date_title_04);
        text_w_time_05.setText(text_date_title_05);
        text_w_time_06.setText(text_date_title_06);
        text_w_time_07.setText(text_date_title_07);
    }

}
