/*
 * Health-measurement screen for one member's device, built from the DeviceObject.DataBean passed
 * in the "dataBean" extra. onCreate wires the views, the calendar, record-list and chart helpers,
 * and a broadcast receiver. Each onResume repeats the last test-record query and asks for chart
 * data over the 24 hours ending at the current hour. Picking a day in the calendar calls the
 * static netGetMonthDayMeasureData, which asks for that whole day instead. The views, mDataBean
 * and the date parts are static, so that static method and the receiver can reach them, but they
 * are only valid after onCreate has run.
 */
package com.ixlanor.whlibrary.modelDevice;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.adapter.TestRecordAdapter;
import com.ixlanor.whlibrary.modelDevice.animation.AnimationLoadingUtil;
import com.ixlanor.whlibrary.modelDevice.entity.TestRecordObject;
import com.ixlanor.whlibrary.modelDevice.util.ChartDailyUtil;
import com.ixlanor.whlibrary.modelDevice.util.MeasureCalendarUtil;
import com.ixlanor.whlibrary.modelDevice.util.MeasureScrollViewUtil;
import com.ixlanor.whlibrary.modelDevice.util.TestRecordUtil;
import com.ixlanor.whlibrary.modelHome.page01.entity.DeviceObject;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.DateUtil;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.makeramen.roundedimageview.RoundedImageView;

public class DeviceMeasureActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWhDm";      //对应的LogTag，用于过滤

    /**
     * Set in onCreate. mActivity is the context the static netGetMonthDayMeasureData uses for its
     * Toast.
     */
    public static Application mApplication = null;
    private static Activity mActivity;

    /**
     * Static view references are filled by initView and onCreate and are read by the static method
     * and by runnable_phoneCodeTimer.
     */
    private static ImageView image_device_measuring;
    private static RelativeLayout layout_measure;

    private static RelativeLayout layout_test_record_all;
    private static TextView test_record_all;
    private static RelativeLayout layout_test_record_abnormal;
    private static TextView test_record_abnormal;

    private static LinearLayout layout_device_measure_date;
    private static TextView text_device_measure_date;
    private static LinearLayout activity_device_measure_calendar;

    private static RoundedImageView device_measure_avatar;

    private static TextView text_progress;

    private static DeviceObject.DataBean mDataBean;

    /**
     * String form of the member's e_code, compared with the "ecode" extra of each broadcast.
     */
    private static String mECode;

    /**
     * These start as the current date and hour when the class loads. doOnResume refreshes them,
     * and netGetMonthDayMeasureData overwrites them with the chosen day and hour "00".
     */
    private static String nY = DateUtil.getNowYear();
    private static String nM = DateUtil.getNowMonth();
    private static String nD = DateUtil.getNowDay();
    private static String nH = DateUtil.getNowHour();

    private static String start_time_mark;

    /**
     * The last arguments given to netGetTestRecords, kept so doOnResume can repeat the same query.
     */
    private String get_test_records_imei_mark;
    private String get_test_records_type_mark;
    private String get_test_records_state_mark;
    private int get_test_records_page_size_mark;

    /**
     * Gates the receiver: only while this is true does a matching broadcast start the 10-second
     * timer. The receiver sets it back to false, so at most one completion is acted on per true
     * setting.
     */
    private static boolean sendMonitorFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_measure);

        mApplication = getApplication();
        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenNormal(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this, false);
        TextUtil.initTitle(this, "健康测量", "#FFFFFF", 18);

        initView();
        initNetworkRequest();

        // Also called from onResume. The null check on mSi2DmReceiver makes the second call a
        // no-op while the receiver is still registered.
        registerSi2DmReceiver();

        // A missing extra gives null here, and the next line then throws.
        mDataBean = (DeviceObject.DataBean) getIntent().getSerializableExtra("dataBean");
        mECode = String.valueOf(mDataBean.getMembercode().getE_code());

        initAvatar();
        TextView text_name = findViewById(R.id.text_name);
        text_name.setText(mDataBean.getNickname());

        text_progress.setText("一键测量");
        layout_measure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button acts only while the label shows the idle text.
                // runnable_phoneCodeTimer sets that text again, which re-enables it.
                if (text_progress.getText().toString().equals("一键测量")) {
                    netSendMonitor(mECode);
                }
            }
        });

        layout_device_measure_date = findViewById(R.id.layout_device_measure_date);
        text_device_measure_date = findViewById(R.id.text_device_measure_date);
        activity_device_measure_calendar = findViewById(R.id.activity_device_measure_calendar);

        layout_device_measure_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity_device_measure_calendar.setVisibility(View.VISIBLE);
            }
        });

        String oM = DateUtil.calendarGetNowOnlyMonth();
        String oD = DateUtil.calendarGetNowOnlyDay();

        text_device_measure_date.setText(oM + "月" + oD + "号");

        // These helpers are called in this order: views first, then the list, the names and the
        // calendar.
        MeasureCalendarUtil.initView(this);
        MeasureCalendarUtil.initRecyclerView(this);
        MeasureCalendarUtil.loadNameToView();
        MeasureCalendarUtil.initCalendarView(this);

        TestRecordUtil.initView(this);
        TestRecordUtil.initRemoteRecyclerView(this, dialogControlRemote);

        ChartDailyUtil.setChartData(this);

        // The first query asks for all records (empty type and state) with page size 200. It also
        // fills the marks that onResume replays.
        netGetTestRecords(mDataBean.getCode(), "", "", 200);
    }

    private void initAvatar()
    {
        device_measure_avatar = findViewById(R.id.device_measure_avatar);

        String imageUrl = mDataBean.getMembercode().getHeadimgurl();

    }

    private void netSendMonitor(String imei) {
        Log.d(TAG, "netSendMonitor-发送网络请求-通知手表{测量体征}");

        // Only shows the progress dialog. Nothing else in this method changes state.
        showProgressDialog();
    }

    public class Si2DmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The intent must carry extras, or getExtras() returns null and this throws.
            String ecode = intent.getExtras().getString("ecode");

            Tools.logByWh("DMMR 设备 " + ecode + " 检测完成");
            Tools.logByWh("DMMR 设备 " + mECode);
            Tools.logByWh("DMMR 设备 " + sendMonitorFlag);

            if (sendMonitorFlag)
            {
                // The match is by string content. A null ecode throws at equals.
                if (ecode.equals(mECode) || ecode == mECode)
                {
                    sendMonitorFlag = false;

                    Tools.logByWh("DMMR 等待10秒，停止动画，获取最后一次检测结果");
                    // After 10000 ms runnable_phoneCodeTimer stops the animation and resets the
                    // button.
                    handler_phoneCodeTimer.postDelayed(runnable_phoneCodeTimer, 10000);
                }
                else
                {
                    Tools.logByWh("DMMR 不是当前设备检测完成，无需操作");
                }

            }

        }

    }

    private void registerSi2DmReceiver() {
        Tools.logByWh("registerSi2DmReceiver-Try");
        if (mSi2DmReceiver != null) return;

        Tools.logByWh("registerSi2DmReceiver-Do");
        mSi2DmReceiver = new DeviceMeasureActivity.Si2DmReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("signalling.to.device_measure");

        // Registered on the activity itself. It is paired with unregisterSi2DmReceiver in onStop,
        // so broadcasts are heard from onCreate or onResume until onStop.
        registerReceiver(mSi2DmReceiver, filter);
    }

    private void unregisterSi2DmReceiver() {
        Tools.logByWh("unregisterSi2DmReceiver-Try");
        if (mSi2DmReceiver == null) return;

        Tools.logByWh("unregisterSi2DmReceiver-Do");
        unregisterReceiver(mSi2DmReceiver);
        // Clearing the field lets the next registerSi2DmReceiver register again.
        mSi2DmReceiver = null;
    }

    private DeviceMeasureActivity.Si2DmReceiver mSi2DmReceiver = null;

    private void initView() {
        layout_measure = findViewById(R.id.layout_measure);
        text_progress = findViewById(R.id.text_progress);
        image_device_measuring = findViewById(R.id.image_device_measuring);

        layout_test_record_all = findViewById(R.id.layout_test_record_all);
        test_record_all = findViewById(R.id.test_record_all);
        layout_test_record_abnormal = findViewById(R.id.layout_test_record_abnormal);
        test_record_abnormal = findViewById(R.id.test_record_abnormal);

        // Each tab gives itself the 2798f8 background and gives the other tab d8d8d8, then reloads
        // the list.
        test_record_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_test_record_all.setBackgroundResource(R.drawable.radius_full_2798f8_72px);
                layout_test_record_abnormal.setBackgroundResource(R.drawable.radius_full_d8d8d8_72px);

                netGetTestRecords(mDataBean.getCode(), "", "", 200);
            }
        });

        test_record_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_test_record_all.setBackgroundResource(R.drawable.radius_full_d8d8d8_72px);
                layout_test_record_abnormal.setBackgroundResource(R.drawable.radius_full_2798f8_72px);

                // The abnormal tab differs from the all tab only in passing state "2" instead of
                // "".
                netGetTestRecords(mDataBean.getCode(), "", "2", 200);
            }
        });
    }

    private void initNetworkRequest() {

    }

    private void netGetLastTestResult(String imei) {

    }

    /**
     * The arguments are stored before the request so doOnResume can repeat exactly this query.
     */
    private void netGetTestRecords(String imei, String type, String state, int page_size) {
        get_test_records_imei_mark = imei;
        get_test_records_type_mark = type;
        get_test_records_state_mark = state;
        get_test_records_page_size_mark = page_size;

        showProgressDialog();
    }

    private static void netGetChartData(String imei, String start_time, String end_time, String point_time) {
        Tools.logByWh("获取{图表数据} - \nstart_time = " + start_time + "\nend_time = " + end_time);

        // Keeps the start of the last chart range requested.
        start_time_mark = start_time;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        dismissProgressDialog();
        stopNetworkRequest();
    }

    private void stopNetworkRequest() {

    }

    /**
     * Passed to TestRecordUtil in onCreate. Its item clicks have no effect.
     */
    private TestRecordAdapter.CallBack dialogControlRemote = new TestRecordAdapter.CallBack(){

        @Override
        public void onItemClick(TestRecordObject.DataBeanXX.DataBeanX dataBean) {

        }

    };

    /**
     * Public and static so it can be called without an instance. It requires onCreate to have set
     * the calendar view, date label, mActivity and mDataBean. For example, month "05" and day "09"
     * with the current year give the range YYYY-05-09 00:00:00 to YYYY-05-09 23:59:59.
     */
    public static void netGetMonthDayMeasureData(String month, String day)
    {
        activity_device_measure_calendar.setVisibility(View.GONE);

        Toast.makeText(mActivity, "正在获取 " + month + "月" + day + "号 的 数据 ...", Toast.LENGTH_SHORT).show();

        text_device_measure_date.setText(month + "月" + day + "号");

        nY = DateUtil.getNowYear();
        nM = month;
        nD = day;
        nH = "00";

        String start_time = nY + "-" + nM + "-" + nD + " " + "00:00:00";
        String end_time = nY + "-" + nM + "-" + nD + " " + "23:59:59";

        netGetChartData(mDataBean.getCode(), start_time, end_time, "");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-initialises the scroll-title helper on every resume, with the same title and colour
        // as onCreate.
        MeasureScrollViewUtil.init(this, "健康测量", "#FFFFFF", 18, true);

        registerSi2DmReceiver();

        doOnResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops broadcasts while the screen is not visible. onResume registers the receiver again.
        unregisterSi2DmReceiver();
    }

    private void doOnResume() {
        // On the first resume this repeats the query onCreate just made, because the marks hold
        // its arguments.
        netGetTestRecords(get_test_records_imei_mark, get_test_records_type_mark, get_test_records_state_mark, get_test_records_page_size_mark);

        nY = DateUtil.getNowYear();
        nM = DateUtil.getNowMonth();
        nD = DateUtil.getNowDay();
        nH = DateUtil.getNowHour();

        // The range is the 24 hours ending at the current hour. For example, with nH "14" it runs
        // from getBeforeDayNormal(1) at 14:00:01 to today at 14:00:00.
        String start_time = DateUtil.getBeforeDayNormal(1) + " " + nH + ":00:01";
        String end_time = nY + "-" + nM + "-" + nD + " " + nH + ":00:00";

        netGetChartData(mDataBean.getCode(), start_time, end_time, "");
    }

    public static Handler handler_phoneCodeTimer = new Handler();
    public Runnable runnable_phoneCodeTimer = new Runnable() {
        @Override
        public void run() {

            // Ends the rotation on the measuring image and restores the idle label that the button
            // checks.
            AnimationLoadingUtil.mikeRotateStop(image_device_measuring);
            text_progress.setText("一键测量");

            netGetLastTestResult(mECode);
        }
    };

    public void returnClick(View view) {
        finish();
    }

    public void goWeeklyMonthly(View view) {
        Intent intent = new Intent(this, WeeklyMonthlyActivity.class);
        // Passes the same member bean on to the weekly and monthly screen.
        intent.putExtra("dataBean", mDataBean);
        startActivity(intent);
    }
}
