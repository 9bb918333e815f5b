/*
 * Runs a portrait ECG measuring page that connects to a Bluetooth ECG module through EcgWorkUtil
 * and reacts to its electricity, lead-off and ECG frames. The frames move the screen through
 * numbered steps with showStep. Ten ECG frames in a row start a five-second countdown, and the
 * countdown's end opens the live-wave step. The first nonzero RR interval after that starts a
 * timed recording. At zero the recording goes to MainApplication and the upload page opens.
 * Handler runnables, each paired with a stop flag, animate every phase, and doStop halts them and
 * drops the connection.
 */
package com.zalvofen.ecg_phone.modelEcg;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlanor.whlibrary.Util;
import com.ixlanor.whlibrary.whUtil.BinaryUtil;
import com.ixlanor.whlibrary.whUtil.EcgUtil;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.ixlanor.whlibrary.whView.AnimationUtil;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelEcg.dialog.DialogConnectFail;
import com.zalvofen.ecg_phone.modelEcg.util.EcgProductUtil;
import com.zalvofen.ecg_phone.modelEcg.util.EcgWorkUtil;
import com.zalvofen.ecg_phone.modelEcg.view.DrawECGViewSimple;
import com.zalvofen.ecg_phone.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.ecg_phone.whView.CountDownProgressBarFixedText;

public class EcgPortraitActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * 常量区
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "EcgPortraitActivity - ";
    public static MainApplication mMainApplication = null;//自定义的application类
    /**变量区*/
    public static Application mApplication = null;
    /**
     * Static and set in onCreate, so the last created page owns it; the BLE callback, the timers
     * and the Home-key receiver all reach the page through it.
     */
    public static Activity mActivity = null;
    private static DialogConnectFail mDialogConnectFail;
    public static String user_type;

    /**
     * Static so register and unregister can tell whether a receiver is live: non-null means
     * registered, null means not.
     */
    private static HomeKeyEventBroadCastReceiver mHomeKeyEventBroadCastReceiver;

    private LinearLayout step_01;
    private LinearLayout step_02;
    private LinearLayout step_03;
    private ImageView image_connecting_background;
    private TextView text_connecting;
    private ImageView image_touch;
    private TextView text_countdown;
    private TextView text_step_02_30s;
    private ImageView image_heart_icon;
    private TextView text_heart_rate_value;
    private TextView text_heart_bmp;
    private TextView text_real_time_heart_rate;
    private TextView text_testing_time;
    private TextView text_testing_time_head;
    private TextView text_composite_introduction;
    /**
     * Each stop flag is read at the top of its runnable, so setting it true ends that loop on its
     * next tick even if a post is still queued. stopTouchingAnimFlag starts false, and
     * startTouchingAnim only proceeds while it is true. The touching animation therefore cannot
     * start until stopTouchingAnim or doStop has run once.
     */
    private boolean stopTouchingAnimFlag = false;
    private boolean stopCountDownAnimFlag = false;
    private boolean stopTestingTimeAnimFlag = false;
    /**
     * Becomes true only in startGreenHeartAnim, that is in step 3; while false, incoming ECG
     * samples are not handed to the wave view.
     */
    private boolean isDrawEcgViewShow = false;
    private CountDownProgressBarFixedText mCountDownProgressBarFixedText;
    private TextView text_electricity;
    private ImageView image_switch_horizontal;
    private TextView text_end_of_data_frame;
    private TextView text_data_serial_number;
    private TextView text_r_wave_state;
    private TextView text_rr_interval;
    private TextView text_heart_ecg_horizontal_rr_value;
    /**
     * Tick count of the touching animation; its parity picks which touch image is shown.
     */
    private int touchLen = 0;
    /**
     * Seconds left in the pre-recording countdown. startCountDownAnim resets it to 5,
     * stopCountDownAnim does not, so it stays 0 after a finished countdown; the ECG handler reads
     * that 0 as "countdown done".
     */
    private int mCountDownLen = 5;
    /**
     * Counts down during recording; sTestingLen keeps the requested length so the timer and labels
     * can be restored from it.
     */
    private int mTestingLen = 30;
    /**
     * Cleared by doStop and switchHorizontalClick, and doStop uses null here to skip a second
     * disconnect; sMac keeps the address for later pages.
     */
    private String mMac;
    private String mBluetoothName;
    private ImageView image_electric_icon;
    private TextView text_electric_value;
    private String mEquipment = "未知设备";
    private String mElectricity = "";    //电量
    /**
     * Consecutive ECG frames since the last lead-off frame; out_ble_count is the mirror count, and
     * each frame type zeroes the other's counter.
     */
    private int ecg_ble_count = 0;
    private int out_ble_count = 0;
    /**
     * Nonzero RR intervals seen since the last reset; the value 1 after a finished countdown is
     * what starts recording.
     */
    private int ecg_rr_count = 0;
    /**
     * Counts electricity reports; reaching 600 stops the test and closes the page.
     */
    private int bluetooth_report_electricity_count = 0;
        //静态变量区，用来存储心电波数据、心博间期数据、心率数据
    private static StringBuilder ecgDataStringBuilder = new StringBuilder();
    private static StringBuilder ecgWaveDataStringBuilder = new StringBuilder();
    private static StringBuilder rrIntervalDataStringBuilder = new StringBuilder();
    private static StringBuilder heartRateDataStringBuilder = new StringBuilder();
    private FrameLayout layout_switch_horizontal;
    private int                                          sTestingLen                          = 30;
    private String sBluetoothName;
    private String sMac;
    /**
     * Gates doBack: false means Back only shows a "connecting" toast.
     */
    boolean notify_flag = false;
    /**
     * Passed to EcgWorkUtil.connectDevice in onCreate; every frame handler below updates counters
     * and views that the timers also read.
     */
    private EcgWorkUtil.EcgWorkUtilCallBack mEcgWorkUtilCallBack = new EcgWorkUtil.EcgWorkUtilCallBack(){
        @Override
        public void onDeviceConnectedSuccess() {
            // stopTouchingAnim also sets stopTouchingAnimFlag true and shows the pressed touch
            // image, which lets a later startTouchingAnim run.
            stopConnectingAnim();
            stopTouchingAnim();
        }

        @Override
        public void onDeviceConnectedFailed() {
            stopConnectingAnim();
            // Step 5 shows the failure dialog; closing, cancelling or dismissing it finishes the
            // page.
            showStep(5);
        }

        @Override
        public void onConnectStatusChangedConnected(String mac, int status) {

        }

        @Override
        public void onConnectStatusChangedDisConnected(String mac, int status) {
            // doStop runs before finish so all timers are halted; if mMac is already null it skips
            // disconnecting.
            doStop();
            showTip("设备已断开");
            finish();
        }

        @Override
        public void onBleNotifyResponseElectricity(String data_add_space, String[] data_add_space_split, byte[] value) {
            // Back is refused until the first electricity report (or a lead-off frame) arrives.
            notify_flag = true;
            bluetooth_report_electricity_count++;
            // Field 2 of the space-split frame holds the battery level, parsed with
            // do16BinaryTo10Binary. A parsed 75 shows "75%" in both labels and picks the
            // electric_65 icon.
            int electricity = BinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]);
            Log.d(TAG, TAG2 + "report - 电量: " + electricity + " - 这是第" + bluetooth_report_electricity_count + "次上报");
            setText(text_electricity, "心电模块电量：" + BinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]) + "%");    //心电模块电量

            mElectricity = BinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]) + "";
            setText(text_electric_value, BinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]) + "%");
            setElectric(image_electric_icon, BinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]));
            // Runs at report 600, whatever the module's report rate; doStop comes first so timers
            // and the connection end before the page closes.
            if (bluetooth_report_electricity_count >= 60 * 10) {        //上报电量达到一定次数后，停止检测并关闭页面
                doStop();
                mActivity.finish();
            }
        }

        @Override
        public void onBleNotifyResponseDrop(String data_add_space, String[] data_add_space_split, byte[] value) {
            notify_flag = true;
            // Zeroing ecg_ble_count makes the countdown runnable end at its next tick. The
            // ten-frame trigger must then be met again from the start.
            ecg_ble_count = 0;
            out_ble_count++;
            // Only the fifth consecutive lead-off frame resets the page. A run of 8 drop frames
            // gives one toast and one reset; the next ECG frame zeroes out_ble_count and re-arms
            // it.
            if (5 == out_ble_count) {
                ecg_rr_count = 0;
                Log.d(TAG, TAG2 + "report - 导联脱落 - ecg_rr_count:" + ecg_rr_count);
                Toast.makeText(mActivity, "请用大拇指轻轻按压心电模块", Toast.LENGTH_SHORT).show();
                setText(text_heart_rate_value, "-- ");
                setText(text_rr_interval, "RR间期: --");

                // Step 1 brings back the press prompt. The stop calls that follow halt the
                // countdown, the heart and the recording timer. stopTestingTimeAnim also resets
                // the progress bar and the timer label.
                showStep(1);
                startTouchingAnim();
                stopCountDownAnim();
                stopGreenHeartAnim();
                stopTestingTimeAnim();
            }

        }

        // One ECG frame. Fields 17 to 23 of the space-split hex string hold the frame tail,
        // serial, heart rate, R-wave state and RR interval; a 19-field frame has none of the last
        // three, which then count as 0. The code assumes each frame yields at least 10 samples.
        @Override
        public void onBleNotifyResponseEcg(String data_add_space, String[] data_add_space_split, byte[] value) {
            Log.d(TAG, TAG2 + "report - 心电数据 - ecg_rr_count:" + ecg_rr_count);
            ecg_ble_count++;
            out_ble_count = 0;
            int ecgBleCount = ecg_ble_count;
            // Only the tenth frame of an unbroken run triggers, so the countdown starts once per
            // run. mark_i 3 means the live-wave step is already showing, and a fresh run of frames
            // then must not send the page back to step 2.
            if (10 == ecg_ble_count && 3 != mark_i) {
                showStep(2);
                startCountDownAnim();
            }
            // Read only for the log line below; the displayed serial is parsed again at
            // data_serial.
            int xh_now = BinaryUtil.do16BinaryTo10Binary(data_add_space_split[18]);
            Log.d(TAG, TAG2 + "5a 02 开头，这是一条心电数据: " + data_add_space + "|" + xh_now);

            String ecg_original_data = EcgUtil.getEcgOriginalData(value);
            // Each frame yields float samples for storage and int samples for drawing; the logs
            // and the builders below index samples 0 to 9 of each.
            float[] data_all_float = EcgUtil.displayDataFloat(value);
            int[] data_all_int = EcgUtil.displayDataInt(value);
            Log.d(TAG, TAG2 + "心电数据(250Hz) String:" + ecg_original_data);
            Log.d(TAG, TAG2 + "心电数据(250Hz) float:" + data_all_float[0] + "," + data_all_float[1] + "," + data_all_float[2] + "," + data_all_float[3] + "," + data_all_float[4] + "," + data_all_float[5] + "," + data_all_float[6] + "," + data_all_float[7] + "," + data_all_float[8] + "," + data_all_float[9]);
            Log.d(TAG, TAG2 + "心电波形数据:" + data_all_int[0] + "," + data_all_int[1] + "," + data_all_int[2] + "," + data_all_int[3] + "," + data_all_int[4] + "," + data_all_int[5] + "," + data_all_int[6] + "," + data_all_int[7] + "," + data_all_int[8] + "," + data_all_int[9]);

            setText(text_end_of_data_frame, "数据帧尾: " + BinaryUtil.do16BinaryTo10Binary(data_add_space_split[17]));
            if (isDrawEcgViewShow) {
                // Samples reach the wave view only while isDrawEcgViewShow is true, that is from
                // step 3 until the next initDrawECGViewSimple.
                mDrawECGViewSimple.reportEcg(data_all_int);
            }

            int data_serial = BinaryUtil.do16BinaryTo10Binary(data_add_space_split[18]);
            setText(text_data_serial_number, "数据序号: " + data_serial);

            // Only a frame split into exactly 24 fields carries heart rate, R-wave state and RR.
            // Fields 19 and 20 are joined as text and parsed as one value; a 19-field frame gives
            // 0.
            int heart_rate_value = data_add_space_split.length == 24 ? BinaryUtil.do16BinaryTo10Binary(data_add_space_split[19] + data_add_space_split[20]) : 0;
            Log.d(TAG, TAG2 + "report - 心率值: " + heart_rate_value);
            // Appended on every frame, zero included, so the saved heart-rate text has one entry
            // per frame.
            heartRateDataStringBuilder.append( heart_rate_value ).append(",");
            String heart_rate_value_string = "-- ";
            // 0 means no reading, shown as the "-- " placeholder.
            if (0 != heart_rate_value) {
                heart_rate_value_string = heart_rate_value + "";
            }
            setText(text_heart_rate_value, heart_rate_value_string);

            setText(text_r_wave_state, "R波状态: " + (data_add_space_split.length == 24 ? "" + BinaryUtil.do16BinaryTo10Binary(data_add_space_split[21]) : "--"));
            int rr_interval = data_add_space_split.length == 24 ? BinaryUtil.do16BinaryTo10Binary(data_add_space_split[22] + data_add_space_split[23]) : 0;
            // Only nonzero RR values are shown, stored and counted; frames without one leave the
            // RR labels unchanged.
            if (0 != rr_interval) {
                Log.d(TAG, TAG2 + "report - RR间期: " + rr_interval);
                setText(text_rr_interval, "RR间期: " + rr_interval);
                rrIntervalDataStringBuilder.append( rr_interval ).append(",");
                setText(text_heart_ecg_horizontal_rr_value, rr_interval + "");
                ecg_rr_count++;
                Log.d(TAG, TAG2 + "report - ecg_rr_count:" + ecg_rr_count);
                // Recording starts on the first nonzero RR after the countdown ended. The
                // countdown's final tick zeroes ecg_rr_count and leaves mCountDownLen at 0. The
                // next RR frame makes the count 1 and starts the timer. A second RR makes it 2 and
                // is ignored here.
                if (1 == ecg_rr_count && 0 == mCountDownLen) {
                    Toast mToast = Toast.makeText(mActivity, "开始测量，请保持此状态不少于" + sTestingLen + "秒", Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                    stopGreenHeartAnim();
                    startTestingTimeAnim();
                }
            }

            //存储心电数据
            ecgDataStringBuilder.append(data_all_float[0]).append(",");
            // Each float sample is appended twice, so a 10-sample frame adds 20 entries here but
            // only 10 to ecgWaveDataStringBuilder.
            ecgDataStringBuilder.append(data_all_float[0]).append(",");
            ecgDataStringBuilder.append(data_all_float[1]).append(",");
            ecgDataStringBuilder.append(data_all_float[1]).append(",");
            ecgDataStringBuilder.append(data_all_float[2]).append(",");
            ecgDataStringBuilder.append(data_all_float[2]).append(",");
            ecgDataStringBuilder.append(data_all_float[3]).append(",");
            ecgDataStringBuilder.append(data_all_float[3]).append(",");
            ecgDataStringBuilder.append(data_all_float[4]).append(",");
            ecgDataStringBuilder.append(data_all_float[4]).append(",");
            ecgDataStringBuilder.append(data_all_float[5]).append(",");
            ecgDataStringBuilder.append(data_all_float[5]).append(",");
            ecgDataStringBuilder.append(data_all_float[6]).append(",");
            ecgDataStringBuilder.append(data_all_float[6]).append(",");
            ecgDataStringBuilder.append(data_all_float[7]).append(",");
            ecgDataStringBuilder.append(data_all_float[7]).append(",");
            ecgDataStringBuilder.append(data_all_float[8]).append(",");
            ecgDataStringBuilder.append(data_all_float[8]).append(",");
            ecgDataStringBuilder.append(data_all_float[9])   .append(",");
            ecgDataStringBuilder.append(data_all_float[9])   .append(",");

            // One int per sample: the same ten samples the wave view draws.
            ecgWaveDataStringBuilder.append(data_all_int[0]).append(",");
            ecgWaveDataStringBuilder.append(data_all_int[1]).append(",");
            ecgWaveDataStringBuilder.append(data_all_int[2]).append(",");
            ecgWaveDataStringBuilder.append(data_all_int[3]).append(",");
            ecgWaveDataStringBuilder.append(data_all_int[4]).append(",");
            ecgWaveDataStringBuilder.append(data_all_int[5]).append(",");
            ecgWaveDataStringBuilder.append(data_all_int[6]).append(",");
            ecgWaveDataStringBuilder.append(data_all_int[7]).append(",");
            ecgWaveDataStringBuilder.append(data_all_int[8]).append(",");
            ecgWaveDataStringBuilder.append(data_all_int[9]).append(",");
        }
    };
    /**
     * Current step number, 0 before any step; showStep returns early when asked for the step it
     * already shows.
     */
    private int mark_i = 0;

    /**
     * The dialog's close button goes through the same teardown as its cancel and dismiss listeners
     * in showStep.
     */
    private DialogConnectFail.CallBack mDeviceScanCallBack = new DialogConnectFail.CallBack() {
        @Override
        public void onCloseClick() {
            doDialogConnectFailClose();
        }
    };
    private DrawECGViewSimple mDrawECGViewSimple;

    /**
     * 固定业务区
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg);
        mMainApplication = (MainApplication) getApplication();
        mApplication = getApplication();
        mActivity = this;
        Util.screenLightUp(this);
        // 控件区
        initView();

        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);
        TextUtil.initTitle(this, "蓝牙连接", "#4A4A4A", 18);
        initBundle();
        user_type = MainApplication.get_user_type();
        if (user_type.equals("visitor")) {

        } else if (user_type.equals("normal")) {

        }

        // Runs until the success or failure callback calls stopConnectingAnim.
        startConnectingAnim();
        // 设备连接
        EcgWorkUtil.connectDevice(mActivity, mMac, mEcgWorkUtilCallBack);

        // 注册按下Home键的广播接收器
        registerHomeKeyEventBroadCastReceiver();

        // Decided after the views exist, since it looks up the debug panel directly.
        setEcgTestMode();
    }
    /**
     * The m* and s* fields read the same extras; the m* copies get counted down or cleared later.
     * A missing testing_len gives 404.
     */
    private void initBundle() {
        Bundle extras = getIntent().getExtras();
        mBluetoothName = extras.getString("bluetooth_name");
        mMac = extras.getString("mac");
        mTestingLen = extras.getInt("testing_len", 404);
        sBluetoothName = extras.getString("bluetooth_name");
        sMac = extras.getString("mac");
        sTestingLen = extras.getInt("testing_len", 404);
        // Equipment name is derived from the Bluetooth name and later forwarded to the upload
        // page.
        mEquipment = EcgProductUtil.getProductName(mActivity, sBluetoothName);
        Log.d(TAG, TAG2 + "mBluetoothName = " + mBluetoothName + "\nmMac = " + mMac + "\nmTestingLen = " + mTestingLen + "\nmEquipment = " + mEquipment);

        String source01 = "<font color='#4A4A4A'>记录时间 </font>";
        String source02 = "<font color='#F56C6C'>" + mTestingLen + "</font>";
        String source03 = "<font color='#4A4A4A'>秒</font>";
        // With testing_len 30 the label reads "记录时间 30秒", with the number in the second colour.
        text_step_02_30s.setText(Html.fromHtml(source01 + source02 + source03));

        // The progress bar gets one second more than the timer: 30 becomes 30 * 1000 + 1000 =
        // 31000 ms.
        int duration = mTestingLen * 1000 + 1000;
        mCountDownProgressBarFixedText.setDuration(duration);
        mCountDownProgressBarFixedText.setTextString("");
    }

    /**
     * The step-3 panel with raw frame fields (frame tail, serial, R-wave state, RR) is visible
     * only in debug builds.
     */
    private void setEcgTestMode() {
        LinearLayout layout_step_03_ecg_test = findViewById(R.id.layout_step_03_ecg_test);
        if(MainApplication.get_is_debug()) {
            layout_step_03_ecg_test.setVisibility(View.VISIBLE);
        }else{
            layout_step_03_ecg_test.setVisibility(View.GONE);
        }
    }

    private void initView() {
        image_connecting_background = findViewById(R.id.image_scanning_background);
        text_connecting = findViewById(R.id.text_scanning);

        Typeface mTypefaceFont = Typeface.createFromAsset(getAssets(), "HelveticaNeue_Light.ttf");
        step_01 = findViewById(R.id.step_01);
        step_02 = findViewById(R.id.step_02);
        step_03 = findViewById(R.id.step_03);


        image_touch = findViewById(R.id.image_touch);
        image_heart_icon = findViewById(R.id.image_heart_icon);

        text_countdown = findViewById(R.id.text_countdown);
        text_countdown.setTypeface(mTypefaceFont);
        text_step_02_30s = findViewById(R.id.text_step_02_30s);
        text_step_02_30s.setTypeface(mTypefaceFont);

        text_heart_rate_value = findViewById(R.id.text_heart_rate_value);
        text_heart_rate_value.setTypeface(mTypefaceFont);
        text_heart_bmp = findViewById(R.id.text_heart_bmp);
        text_heart_bmp.setTypeface(mTypefaceFont);
        text_real_time_heart_rate = findViewById(R.id.text_real_time_heart_rate);
        text_real_time_heart_rate.setTypeface(mTypefaceFont);
        text_testing_time = findViewById(R.id.text_testing_time);
        text_testing_time.setTypeface(mTypefaceFont);
        text_composite_introduction = findViewById(R.id.text_composite_introduction);
        text_composite_introduction.setTypeface(mTypefaceFont);

        layout_switch_horizontal = findViewById(R.id.layout_switch_horizontal);

        text_testing_time_head = findViewById(R.id.text_testing_time_head);
        text_testing_time_head.setTypeface(mTypefaceFont);

        mDrawECGViewSimple = findViewById(R.id.mDrawECGViewSimple);
        // Needs mDrawECGViewSimple found on the line above, because it calls initArray on it.
        initDrawECGViewSimple();

        mCountDownProgressBarFixedText = findViewById(R.id.countDownProgressBarFixedText);

        text_electricity = findViewById(R.id.text_electricity);
        image_switch_horizontal = findViewById(R.id.image_switch_horizontal);

        text_end_of_data_frame = findViewById(R.id.text_end_of_data_frame);
        text_data_serial_number = findViewById(R.id.text_data_serial_number);
        text_r_wave_state = findViewById(R.id.text_r_wave_state);
        text_rr_interval = findViewById(R.id.text_rr_interval);
        // Placeholders stay until the first frame carrying a heart rate or RR value arrives.
        setText(text_heart_rate_value, "-- ");
        setText(text_rr_interval, "RR间期: --");
        text_heart_ecg_horizontal_rr_value = findViewById(R.id.text_heart_ecg_horizontal_rr_value);
        setText(text_heart_ecg_horizontal_rr_value, "--");

        image_electric_icon = findViewById(R.id.image_electric_icon);
        text_electric_value = findViewById(R.id.text_electric_value);
    }

    /**
     * Also clears isDrawEcgViewShow, so every step change or stop that calls this pauses drawing
     * and restarts the wave from empty arrays.
     */
    private void initDrawECGViewSimple() {
        isDrawEcgViewShow = false;
        mDrawECGViewSimple.initArray();
    }

    /**
     * Steps: 1 means no contact, so prompt a press; 2 means contact, so count down; 3 means live
     * wave and waiting for RR; 4 means finished, so open upload; 5 means connection failed. Asking
     * for the current step again does nothing.
     */
    private void showStep(int step) {
        Log.d(TAG, TAG2 + "showStep: " + step);
        if (mark_i == step) {
            return;
        }
        mark_i = step;
        // Steps 1 and 2 share the same layout and differ only in starting or stopping the touching
        // animation.
        if (1 == step) {
            initDrawECGViewSimple();
            TextUtil.initTitle(this, "智能检测", "#4A4A4A", 18);
            image_switch_horizontal.setImageResource(R.mipmap.switch_horizontal_black);
            setActivityBackgroundColor("#F4F7FD");
            //未检测到导联，提示按压
            startTouchingAnim();

            step_01.setVisibility(View.GONE);
            step_02.setVisibility(View.VISIBLE);
            step_03.setVisibility(View.GONE);
            mDrawECGViewSimple.setVisibility(View.GONE);
            // The countdown label is reset to 5 here; startCountDownAnim resets the counter
            // itself.
            text_countdown.setText("5");
        } else if (2 == step) {
            //检测到导联了，检测中
            initDrawECGViewSimple();
            TextUtil.initTitle(this, "智能检测", "#4A4A4A", 18);
            image_switch_horizontal.setImageResource(R.mipmap.switch_horizontal_black);
            setActivityBackgroundColor("#F4F7FD");
            stopTouchingAnim();

            step_01.setVisibility(View.GONE);
            step_02.setVisibility(View.VISIBLE);
            step_03.setVisibility(View.GONE);
            mDrawECGViewSimple.setVisibility(View.GONE);
            text_countdown.setText("5");

        } else if (3 == step) {
            // 测量中
            TextUtil.initTitle(this, "动态心电", "#FFFFFF", 20);
            image_switch_horizontal.setImageResource(R.mipmap.switch_horizontal_white);
            setActivityBackgroundColor("#369E87");
            step_01.setVisibility(View.GONE);
            step_02.setVisibility(View.GONE);
            step_03.setVisibility(View.VISIBLE);
            mDrawECGViewSimple.setVisibility(View.VISIBLE);
            // Starting the heart animation is also what turns wave drawing on.
            startGreenHeartAnim();

        } else if (4 == step) {
            // 测量结束 - 获取结果
            initDrawECGViewSimple();
            // doStop clears mMac, so the extras below use sMac, and the name comes from
            // mBluetoothName, read from the same extra as sBluetoothName.
            doStop();

            Log.d(TAG, TAG2 + "测量结束 - 获取结果");
            bluetoothDisconnect(TAG2, sMac);
            Intent intent = new Intent(mActivity, EcgUploadActivity.class);
            intent.putExtra("bluetooth_name", mBluetoothName);
            intent.putExtra("mac", sMac);
            intent.putExtra("testing_len", sTestingLen);
            intent.putExtra("equipment", mEquipment);
            intent.putExtra("electricity", mElectricity);
            mActivity.startActivity(intent);
            mActivity.finish();
        } else if (5 == step) {
            // 连接失败 - 返回
            initDrawECGViewSimple();
            step_01.setVisibility(View.VISIBLE);
            step_02.setVisibility(View.GONE);
            step_03.setVisibility(View.GONE);
            layout_switch_horizontal.setVisibility(View.GONE);

            // Close click, cancel and dismiss all call doDialogConnectFailClose, so it can run
            // more than once. The null checks in the unregister method and in doStop keep the
            // repeats from unregistering or disconnecting twice.
            mDialogConnectFail = new DialogConnectFail(mActivity, mDeviceScanCallBack);
            mDialogConnectFail.show();
            mDialogConnectFail.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    doDialogConnectFailClose();
                }
            });
            mDialogConnectFail.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    doDialogConnectFailClose();
                }
            });
            doStop();
        }
    }

    /**
     * Unregisters the Home-key receiver before finishing so its onReceive cannot run doStop on a
     * closing page.
     */
    private void doDialogConnectFailClose() {
        unregisterHomeKeyEventBroadCastReceiver();
        doStop();
        mActivity.finish();
    }

    private void setActivityBackgroundColor(String colorString) {
        /**寻找父容器*/
        RelativeLayout layout_activity = findViewById(R.id.layout_activity);
        // Color.parseColor throws for a malformed string; every caller passes a fixed "#RRGGBB"
        // literal.
        layout_activity.setBackgroundColor(Color.parseColor(colorString));
    }

    private static void setText(TextView textView, String content){
        textView.setText(content);
    }

    /**
     * Maps a battery percentage to an icon by descending thresholds. 72 falls to electric_65 (at
     * least 65, below 80), and 120 still gets electric_100. Anything below 25, including
     * negatives, gets electric_10.
     */
    private static void setElectric(ImageView image_electric_icon, int electricity_int) {
        if (electricity_int >= 100) {
            image_electric_icon.setImageResource(R.mipmap.electric_100);
        } else if (electricity_int >= 90) {
            image_electric_icon.setImageResource(R.mipmap.electric_90);
        } else if (electricity_int >= 80) {
            image_electric_icon.setImageResource(R.mipmap.electric_80);
        } else if (electricity_int >= 65) {
            image_electric_icon.setImageResource(R.mipmap.electric_65);
        } else if (electricity_int >= 50) {
            image_electric_icon.setImageResource(R.mipmap.electric_50);
        } else if (electricity_int >= 40) {
            image_electric_icon.setImageResource(R.mipmap.electric_40);
        } else if (electricity_int >= 25) {
            image_electric_icon.setImageResource(R.mipmap.electric_25);
        } else if (electricity_int >= 9) {
            image_electric_icon.setImageResource(R.mipmap.electric_10);
        } else {
            image_electric_icon.setImageResource(R.mipmap.electric_10);
        }
    }

    /**
     * Safe to call repeatedly. Only the first call after a connection disconnects and clears mMac;
     * later calls log "没有连接" and return.
     */
    private void doStop() {
        Log.d(TAG, TAG2 + "doStop");
        // The flags are set before the stop calls, so any runnable already queued ends on its next
        // tick.
        stopTouchingAnimFlag = true;
        Log.d(TAG, TAG2 + "stopTouchingAnimFlag-set: " + stopTouchingAnimFlag);
        stopCountDownAnimFlag = true;
        stopTestingTimeAnimFlag = true;
        initDrawECGViewSimple();
        stopTouchingAnim();
        stopCountDownAnim();
        stopGreenHeartAnim();
        stopTestingTimeAnim();

        bluetoothStopSearch(TAG2);

        // A null mMac means the connection was already dropped here or handed to the landscape
        // page, so only the animations are stopped.
        if (null == mMac) {
            Log.d(TAG, TAG2 + "doStop - 没有连接");
            return;
        }
        EcgWorkUtil.disconnect();
        mMac = null;
        Log.d(TAG, TAG2 + "doStop - over");
    }

    /**
     * 控件点击方法区
     */
    public void returnClick(View view) {
        Log.d(TAG, TAG2 + "returnClick");
        doBack();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, TAG2 + "onBackPressed");
        doBack();
    }

    /**
     * Back does nothing until an electricity report or a lead-off frame has set notify_flag. Even
     * then it only disconnects and stops; the page closes in onConnectStatusChangedDisConnected.
     * notify_flag is cleared, so a second press gets the "connecting" toast.
     */
    private void doBack() {
        Log.d(TAG, TAG2 + "doBack");
        if (!notify_flag) {
            Toast.makeText(mActivity, "连接中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        } else if (notify_flag) {
            Toast.makeText(mActivity, "正在断开蓝牙连接...", Toast.LENGTH_SHORT).show();
            notify_flag = false;
            EcgWorkUtil.disconnect();
            doStop();
        }
    }

    /**
     * Passes the original s* values, because mMac and mTestingLen may already have been cleared or
     * counted down. mMac is cleared here, so doStop leaves the connection to the landscape page.
     */
    public void switchHorizontalClick(View view) {
        // Extras use the s* copies since mMac and mTestingLen may already be cleared or counted
        // down.
        Intent intent = new Intent(mActivity, EcgHorizontalActivity.class);
        intent.putExtra("bluetooth_name", sBluetoothName);
        intent.putExtra("mac", sMac);
        intent.putExtra("testing_len", sTestingLen);
        mActivity.startActivity(intent);
        mMac = null;
        mActivity.finish();
    }

    /***************************
     * Activity 生命周期函数 ↓↓
     ****************************/
    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, TAG2 + TAG2 + "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + TAG2 + "onDestroy");
        // The receiver is unregistered before doStop; doStop disconnects only if mMac was not
        // already cleared by an earlier stop or the landscape switch.
        dismissProgressDialog();
        // 取消注册Home键的广播接收器
        unregisterHomeKeyEventBroadCastReceiver();
        doStop();
    }

    /***************************
     * Activity 生命周期函数 ↑↑
     ****************************/

    /***************************
     * 属性动画区
     ****************************/
    private void startTouchingAnim() {
        // Returns while stopTouchingAnimFlag is false, which covers both a running animation and
        // the initial state before any stop.
        Log.d(TAG, TAG2 + "startTouchingAnim!");
        if (stopTouchingAnimFlag == false) {
            return;      //动画已在运行时不重复启动
        }
        image_touch.setImageResource(R.mipmap.touch_01);
        // The old handler is cleared and replaced, so at most one runnable_touching chain is
        // queued at a time.
        if (null == handler_touching) {
            handler_touching = new Handler();
        } else {
            handler_touching.removeCallbacks(runnable_touching);
            handler_touching.removeCallbacksAndMessages(null);
            handler_touching = null;
            handler_touching = new Handler();
        }
        stopTouchingAnimFlag = false;
        Log.d(TAG, TAG2 + "stopTouchingAnimFlag-set: " + stopTouchingAnimFlag);
        // Restarting from 0 means the first tick (touchLen 1) shows touch_02.
        touchLen = 0;
        handler_touching.postDelayed(runnable_touching, 1000);

    }

    private void stopTouchingAnim() {
        Log.d(TAG, TAG2 + "stopTouchingAnim!");
        if (handler_touching != null) {
            handler_touching.removeCallbacks(runnable_touching);
            handler_touching.removeCallbacksAndMessages(null);
            handler_touching = null;
        }
        stopTouchingAnimFlag = true;
        Log.d(TAG, TAG2 + "stopTouchingAnimFlag-set: " + stopTouchingAnimFlag);
        image_touch.setImageResource(R.mipmap.touch_02);
    }

    /**
     * The runnables read these handler fields when they run; the start methods rebuild them and
     * the stop methods null them after removing queued posts.
     */
    private Handler handler_touching = new Handler();
    Runnable runnable_touching = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, TAG2 + "stopTouchingAnimFlag: " + stopTouchingAnimFlag);
            if (stopTouchingAnimFlag == true) {
                // 已停止，不再循环
                return;
            }
            // Parity picks the frame: tick 1 shows touch_02, tick 2 touch_01, tick 3 touch_02, and
            // so on every second.
            touchLen++;
            Log.d(TAG, TAG2 + "touchLen: " + touchLen);
            switch (touchLen % 2) {
                case 0:
                    Log.d(TAG, TAG2 + "触摸1");
                    image_touch.setImageResource(R.mipmap.touch_01);
                    break;
                case 1:
                    Log.d(TAG, TAG2 + "触摸2");
                    image_touch.setImageResource(R.mipmap.touch_02);
                    break;
            }

            // 每隔1s循环执行run方法
            handler_touching.postDelayed(this, 1000);
        }
    };


    /**
     * Unlike the touching animation this has no running check; each call discards any queued tick
     * and restarts from 5.
     */
    private void startCountDownAnim() {
        // 触摸2
        Log.d(TAG, TAG2 + "startCountDownAnim!");
        image_touch.setImageResource(R.mipmap.touch_02);
        if (null == handler_countdown) {
            handler_countdown = new Handler();
        } else {
            handler_countdown.removeCallbacks(runnable_countdown);
            handler_countdown.removeCallbacksAndMessages(null);
            handler_countdown = null;
            handler_countdown = new Handler();
        }
        stopCountDownAnimFlag = false;
        mCountDownLen = 5;
        handler_countdown.postDelayed(runnable_countdown, 1000);

    }

    /**
     * Resets only the label; mCountDownLen keeps its value, which the ECG handler reads.
     */
    private void stopCountDownAnim() {
        text_countdown.setText("5");
        if (handler_countdown != null) {
            handler_countdown.removeCallbacks(runnable_countdown);
            handler_countdown.removeCallbacksAndMessages(null);
            handler_countdown = null;
        }
        stopCountDownAnimFlag = true;
    }

    private Handler handler_countdown = new Handler();
    Runnable runnable_countdown = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, TAG2 + "stopCountDownAnimFlag: " + stopCountDownAnimFlag);
            Log.d(TAG, TAG2 + "mCountDownLen: " + mCountDownLen);
            if (stopCountDownAnimFlag == true) {
                // 已停止，不再循环
                return;
            }
            image_touch.setImageResource(R.mipmap.touch_02);
            // From 5 the ticks show 4, 3, 2, 1, 0 one second apart; the tick that reaches 0
            // switches to step 3.
            mCountDownLen--;
            text_countdown.setText(mCountDownLen + "");
            //倒计时期间导联脱落时，不再继续倒计时
            if (0 == ecg_ble_count) {
                // ecg_ble_count is 0 only after a lead-off frame; the chain just ends without a
                // new post, leaving the label at the last number.
                return;
            }
            if (0 == mCountDownLen) {
                // Zeroed so the next nonzero RR counts as the first and starts recording.
                ecg_rr_count = 0;
                showStep(3);
            } else {
                // 每隔1s循环执行run方法
                handler_countdown.postDelayed(this, 1000);
            }
        }
    };


    private Handler handler_testing_time = new Handler();
    Runnable runnable_testing_time = new Runnable() {
        @Override
        public void run() {
            if (stopTestingTimeAnimFlag == true) {
                // 已停止，不再循环
                return;
            }
            // With sTestingLen 30 the ticks show 29 down to 0; the thirtieth tick saves the data
            // and moves to step 4.
            mTestingLen--;
            Log.d(TAG, TAG2 + "testingLenRunnable\nmTestingLen = " + mTestingLen + "\nsTestingLen = " + sTestingLen);
            text_testing_time.setText( mTestingLen + "秒");
            if (0 == mTestingLen) {
                ecg_rr_count = 0;
                setText(text_heart_rate_value, "-- ");
                setText(text_rr_interval, "RR间期: --");

                Log.d(TAG, TAG2 + "mMainApplication.setEcgWaveData" + ecgWaveDataStringBuilder.toString());
                // The four builders' text is copied into MainApplication for the upload page
                // opened by step 4.
                MainApplication.setEcgData( ecgDataStringBuilder.toString() );
                MainApplication.setEcgWaveData( ecgWaveDataStringBuilder.toString() );
                MainApplication.setRrIntervalData( rrIntervalDataStringBuilder.toString() );
                MainApplication.setHeartRateData( heartRateDataStringBuilder.toString() );

                // 进入结果页面
                showStep(4);

            } else {
                // 每隔1s循环执行run方法
                handler_testing_time.postDelayed(this, 1000);
            }
        }
    };

    private void stopTestingTimeAnim() {
        // Restores the full length in the label, resets the progress bar and pauses wave drawing.
        text_testing_time.setText(sTestingLen + "秒");
        mCountDownProgressBarFixedText.doReset();
        if (handler_testing_time != null) {
            handler_testing_time.removeCallbacks(runnable_testing_time);
            handler_testing_time.removeCallbacksAndMessages(null);
            handler_testing_time = null;
        }
        stopTestingTimeAnimFlag = true;
        initDrawECGViewSimple();
    }


    /**
     * Clears the four data builders, so the saved recording covers only the time from this call
     * until the timer reaches zero.
     */
    private void startTestingTimeAnim() {
        Log.d(TAG, TAG2 + "startTestingTimeAnim\nmTestingLen = " + mTestingLen + "\nsTestingLen = " + sTestingLen);
        if (null == handler_testing_time) {
            handler_testing_time = new Handler();
        } else {
            handler_testing_time.removeCallbacks(runnable_testing_time);
            handler_testing_time.removeCallbacksAndMessages(null);
            handler_testing_time = null;
            handler_testing_time = new Handler();
        }
        stopTestingTimeAnimFlag = false;
        ecgDataStringBuilder = new StringBuilder();
        ecgWaveDataStringBuilder = new StringBuilder();
        rrIntervalDataStringBuilder = new StringBuilder();
        heartRateDataStringBuilder = new StringBuilder();
        mTestingLen = sTestingLen;
        handler_testing_time.postDelayed(runnable_testing_time, 1000);
        // The progress bar's finish listener is empty; only runnable_testing_time ends the
        // recording.
        mCountDownProgressBarFixedText.doPlay(new CountDownProgressBarFixedText.OnFinishListener() {
            @Override
            public void onFinish() {

            }
        });
    }


    private void startGreenHeartAnim() {
        Log.d(TAG, TAG2 + "startGreenHeartAnim!");
        // Besides the zoom animation this enables wave drawing, which the ECG handler checks on
        // every frame.
        AnimationUtil.showHeartBeatZoom(image_heart_icon, -1);
        isDrawEcgViewShow = true;
    }

    private void stopGreenHeartAnim() {
        Log.d(TAG, TAG2 + "stopGreenHeartAnim!");
        AnimationUtil.stopHeartBeatZoomAndShow(image_heart_icon);
    }


    private int connectLen = 0;
    private boolean stopConnectingAnimFlag = false;

    private void startConnectingAnim() {
        Log.d(TAG, "startConnectingAnim!");
        // 连接1
        Log.d(TAG, "startConnectingAnim!#0");
        text_connecting.setText("开始连接...");

        if (null == handler_connecting) {
            handler_connecting = new Handler();
        } else {
            handler_connecting.removeCallbacks(runnable_connecting);
            handler_connecting.removeCallbacksAndMessages(null);
            handler_connecting = null;
            handler_connecting = new Handler();
        }
        connectLen = 0;
        stopConnectingAnimFlag = false;
        handler_connecting.postDelayed(runnable_connecting, 1000);

    }

    /**
     * Only removes queued posts; stopConnectingAnimFlag is not changed here.
     */
    private void stopConnectingAnim() {
        if (handler_connecting != null) {
            handler_connecting.removeCallbacks(runnable_connecting);
            handler_connecting.removeCallbacksAndMessages(null);
            handler_connecting = null;
        }
    }

    private Handler handler_connecting = new Handler();
    Runnable runnable_connecting = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "stopConnectingAnimFlag: " + stopConnectingAnimFlag);
            if (stopConnectingAnimFlag == true) {
                // 已停止，不再循环
                return;
            }

            connectLen++;
            // connectLen modulo 3 cycles the dots: tick 1 gives one dot, tick 2 two, tick 3 (case
            // 0) three, then it repeats, rotating the background each second.
            switch (connectLen % 3) {
                // 连接1
                case 1:
                    Log.d(TAG, "设备连接中.");
                    Log.d(TAG, "startConnectingAnim!#1");
                    text_connecting.setText("设备连接中.");
                    AnimationUtil.viewRotate(image_connecting_background, 1, 1000);
                    break;
                // 连接2
                case 2:
                    Log.d(TAG, "设备连接中..");
                    Log.d(TAG, "startConnectingAnim!#2");
                    text_connecting.setText("设备连接中..");
                    AnimationUtil.viewRotate(image_connecting_background, 1, 1000);
                    break;
                // 连接3
                case 0:
                    Log.d(TAG, "设备连接中...");
                    Log.d(TAG, "startConnectingAnim!#3");
                    text_connecting.setText("设备连接中...");
                    AnimationUtil.viewRotate(image_connecting_background, 1, 1000);
                    break;
            }

            // 每隔1s循环执行run方法
            handler_connecting.postDelayed(this, 1000);
        }
    };

    /**
     * 系统按下Home键的广播接收器
     */
    public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

        static final String SYSTEM_REASON = "reason";
        static final String SYSTEM_HOME_KEY = "homekey";// home key
        static final String SYSTEM_RECENT_APPS = "recentapps";// long home key

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra; only "homekey" ends the test,
            // and "recentapps" is just logged.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null) {
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        // home key处理点
                        Log.d(TAG, TAG2 + "onHomeKeyPressed");
                        // Unregisters first so a repeated broadcast cannot run the teardown again.
                        unregisterHomeKeyEventBroadCastReceiver();
                        doStop();
                        mActivity.finish();

                    } else if (reason.equals(SYSTEM_RECENT_APPS)) {
                        // long home key处理点
                        Log.d(TAG, TAG2 + "启动摄像头中，按下了 最近使用的应用键");
                    }
                }
            }
        }
    }

    private void registerHomeKeyEventBroadCastReceiver() {
        Tools.logByWh("registerHomeKeyEventBroadCastReceiver-Try");
        // A non-null field means a receiver is already registered, so repeated calls register only
        // one.
        if (mHomeKeyEventBroadCastReceiver != null) {
            return;// 非空表示已经动态注册，此时直接返回
        } else {
            Tools.logByWh("registerHomeKeyEventBroadCastReceiver-Do");
        }
        // 全局的广播接收器
        mHomeKeyEventBroadCastReceiver = new HomeKeyEventBroadCastReceiver();
        registerReceiver(mHomeKeyEventBroadCastReceiver, new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    private void unregisterHomeKeyEventBroadCastReceiver() {
        Tools.logByWh("unregisterHomeKeyEventBroadCastReceiver-Try");
        if (mHomeKeyEventBroadCastReceiver == null) {
            return;// 为空表示没有动态注册，此时直接返回
        } else {
            Tools.logByWh("unregisterHomeKeyEventBroadCastReceiver-Do");
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is caught, and the field is nulled only on success.
        try {
            unregisterReceiver(mHomeKeyEventBroadCastReceiver);
            mHomeKeyEventBroadCastReceiver = null;// 重置，释放资源
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
