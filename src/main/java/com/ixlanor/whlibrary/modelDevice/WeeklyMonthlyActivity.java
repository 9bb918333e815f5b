/*
 * Shows weekly or monthly chart reports for one device. onCreate wires the two tabs, reads the
 * "dataBean" device record, requests the weekly range, and fills both charts through
 * ChartWeeklyUtil and ChartMonthlyUtil. A tab click recolors both tabs, replaces the summary text,
 * switches the visible chart container through loadInfoToView, and requests that tab's range
 * through netGetChartData. The date fields and report type are static, so all instances share them
 * and each request rewrites them.
 */
package com.ixlanor.whlibrary.modelDevice;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.util.ChartMonthlyUtil;
import com.ixlanor.whlibrary.modelDevice.util.ChartWeeklyUtil;
import com.ixlanor.whlibrary.modelHome.page01.entity.DeviceObject;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.DateUtil;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;

public class WeeklyMonthlyActivity extends AutoLayoutBaseImmersiveActivity {

    private static DeviceObject.DataBean mDataBean;

    /**
     * Set once when the class loads, so they hold that moment until a request method refreshes
     * them.
     */
    private static String nY = DateUtil.getNowYear();
    private static String nM = DateUtil.getNowMonth();
    private static String nD = DateUtil.getNowDay();
    private static String nH = DateUtil.getNowHour();
    /**
     * Set to "weekly" or "monthly" by whichever request method ran last.
     */
    private static String nType = "weekly";

    private static String start_time_mark;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_monthly);
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "周报/月报", "#4A4A4A", 18);

        // initClick can run before mDataBean is read because its first loadInfoToView(0) touches
        // only views; the device code is first needed by netGetChartWeekly below.
        initClick();
        initNetworkRequest();


        mDataBean = (DeviceObject.DataBean) getIntent().getSerializableExtra("dataBean");
        // Weekly is the default, matching the loadInfoToView(0) call in initClick.
        netGetChartWeekly();


         // Both charts are filled up front even though only the weekly container is visible.
         ChartWeeklyUtil.setChartData(this);
         ChartMonthlyUtil.setChartData(this);


    }

    private void netGetChartWeekly() {
        nY = DateUtil.getNowYear();
        nM = DateUtil.getNowMonth();
        nD = DateUtil.getNowDay();
        nH = DateUtil.getNowHour();
        nType = "weekly";

        // end_time joins the freshly read year, month and day with hyphens.
        String end_time = nY + "-" + nM + "-" + nD;
        // start_time comes from DateUtil.getBeforeDayNormal(7); the monthly request passes 31
        // instead, and that offset is the only difference between the two ranges.
        String start_time = DateUtil.getBeforeDayNormal(7);
        // Both report types send the same three point times, "07:00,15:00,21:00".
        netGetChartData(mDataBean.getCode(), start_time, end_time, "07:00,15:00,21:00");
    }

    private void netGetChartMonth() {
        nType = "monthly";
        nY = DateUtil.getNowYear();
        nM = DateUtil.getNowMonth();
        nD = DateUtil.getNowDay();
        nH = DateUtil.getNowHour();

        String end_time = nY + "-" + nM + "-" + nD;
        String start_time = DateUtil.getBeforeDayNormal(31);
        netGetChartData(mDataBean.getCode(), start_time, end_time, "07:00,15:00,21:00");
    }

    private void netGetChartData(String imei, String start_time, String end_time, String point_time) {
        Tools.logByWh("获取{图表数据} - \nstart_time = " + start_time + "\nend_time = " + end_time);
        // Keeps the start of the most recently requested range, overwritten by each weekly or
        // monthly request.
        start_time_mark = start_time;
        showProgressDialog();
    }

    private void initNetworkRequest() {

    }

    private void initClick() {
        FrameLayout layout_weekly = findViewById(R.id.layout_weekly);
        TextView text_weekly = findViewById(R.id.text_weekly);
        FrameLayout layout_monthly = findViewById(R.id.layout_monthly);
        TextView text_monthly = findViewById(R.id.text_monthly);


        // Shows the weekly container first, matching the weekly request in onCreate.
        loadInfoToView(0);

        layout_weekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected tab gets white text on a filled background, and the other tab gets
                // blue text on an outlined one; the monthly handler mirrors this.
                text_weekly.setTextColor(Color.parseColor("#FFFFFF"));
                text_monthly.setTextColor(Color.parseColor("#2798F8"));
                layout_weekly.setBackgroundResource(R.drawable.radius_full_2798f8_55px_left);
                layout_monthly.setBackgroundResource(R.drawable.radius_empty_2798f8_55px_right);


                // 测试文本
                String content = "本周血压出现10次偏高现象，且超出正常范围较多，建议近期带老人去医院做相关检查。";
                TextView text_emoji = findViewById(R.id.text_emoji);
                text_emoji.setText(content);

                // The visible container is switched before the new range is requested.
                loadInfoToView(0);

                netGetChartWeekly();


            }
        });

        layout_monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text_weekly.setTextColor(Color.parseColor("#2798F8"));
                text_monthly.setTextColor(Color.parseColor("#FFFFFF"));
                layout_weekly.setBackgroundResource(R.drawable.radius_empty_2798f8_55px_left);
                layout_monthly.setBackgroundResource(R.drawable.radius_full_2798f8_55px_right);


                // 测试文本
                String content = "本月血压出现20次偏高现象，且超出正常范围较多，建议近期带老人去医院做相关检查。";
                TextView text_emoji = findViewById(R.id.text_emoji);
                text_emoji.setText(content);


                // Besides showing the monthly container, this call refreshes the monthly chart
                // data.
                loadInfoToView(1);

                netGetChartMonth();

            }
        });

    }

    // 0 周报  1 月报
    private void loadInfoToView(int i) {
        Tools.logByWh("loadInfoToView");

        LinearLayout view_chart_weekly = findViewById(R.id.view_chart_weekly);
        LinearLayout view_chart_monthly = findViewById(R.id.view_chart_monthly);

        // Any value other than 0 selects the monthly view.
        if (i == 0) {
            view_chart_weekly.setVisibility(View.VISIBLE);
            view_chart_monthly.setVisibility(View.GONE);
        } else {
            view_chart_weekly.setVisibility(View.GONE);
            view_chart_monthly.setVisibility(View.VISIBLE);

            // Only the monthly branch reloads its chart here; the weekly chart keeps the data set
            // during onCreate.
            ChartMonthlyUtil.setChartData(this);
        }


    }

    /**
     * Closes the screen; the View parameter lets it serve as a click handler.
     */
    public void returnClick(View view) {
        finish();
    }




}
