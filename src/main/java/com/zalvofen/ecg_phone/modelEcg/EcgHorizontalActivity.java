/*
 * Runs one landscape ECG measurement session against a Bluetooth module whose name, MAC and
 * duration arrive in the launch intent. onCreate starts a connecting animation and passes
 * mEcgWorkUtilCallBack to EcgWorkUtil.connectDevice. From then on the device callbacks drive the
 * page through showStep: touch prompt (1), five-second countdown (2), live trace (3), result
 * hand-off (4) and connection failure (5). Handler/Runnable pairs tick once a second for the
 * animations and the measurement timer, and each is cancelled by its stop method. Samples, RR
 * intervals and heart rates are buffered in static StringBuilders and stored in MainApplication
 * when the timer reaches zero, after which EcgUploadActivity opens; doStop is the shared teardown
 * on the exit paths.
 */
package com.zalvofen.ecg_phone.modelEcg;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlanor.whlibrary.Util;
import com.ixlanor.whlibrary.whUtil.BinaryUtil;
import com.ixlanor.whlibrary.whUtil.EcgUtil;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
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

//心电测量 - 横向
// |__ 点击切换按钮切换到纵向
public class EcgHorizontalActivity extends AutoLayoutBaseImmersiveActivity {
    //TAG
    public static final String TAG = "byWh";
    public static final String TAG2 = "EcgHorizontalActivity - ";

    //0-ActivityUtil
    public static MainApplication mMainApplication = null;
    /**
     * Static references assigned in onCreate; the callbacks, dialog and Home-key receiver use
     * mActivity to show toasts, start pages and finish, so they act on the most recently created
     * instance.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    //1-公共变量
    private static String mBluetoothName;
    /**
     * MAC used for connecting and disconnecting; doStop and switchHorizontalClick set it to null,
     * which is how a later doStop knows there is nothing left to disconnect.
     */
    private static String mMac;
    /**
     * Seconds still to record: read from the intent, restored from sTestingLen when measuring
     * starts, then lowered by one per second in runnable_testing_time until it reaches zero.
     */
    private static int mTestingLen = 30;
    /**
     * Static so the null checks in register and unregister keep at most one receiver registered at
     * a time.
     */
    private static HomeKeyEventBroadCastReceiver mHomeKeyEventBroadCastReceiver;
    //数据
    private static StringBuilder ecgDataStringBuilder = new StringBuilder();
    /**
     * Per-measurement buffers of comma-terminated values; startTestingTimeAnim replaces them with
     * empty builders, so anything appended before measuring starts is discarded, and
     * runnable_testing_time copies them into MainApplication when time runs out.
     */
    private static StringBuilder ecgWaveDataStringBuilder = new StringBuilder();
    private static StringBuilder rrIntervalDataStringBuilder = new StringBuilder();
    private static StringBuilder heartRateDataStringBuilder = new StringBuilder();
    //参数
    private static String mEquipment = "未知设备";
    /**
     * Last reported battery percentage as text, forwarded to the upload page; stays empty if no
     * battery report arrived.
     */
    private static String mElectricity = "";
    //3-蓝牙通讯
    private static DialogConnectFail mDialogConnectFail;
    //5.维护登录
    public static String user_type;
    private ImageView image_electric_icon;
    private TextView text_step_02_30s, text_electric_value, text_heart_rate_value, text_testing_time, text_electricity;
    /**
     * Progress bar whose duration initBundle sets; startTestingTimeAnim plays it and
     * stopTestingTimeAnim resets it.
     */
    private CountDownProgressBarFixedText mCountDownProgressBarFixedText;
    /**
     * Live trace view; it receives samples only while isDrawEcgViewShow is true, and
     * initDrawECGViewSimple turns that off and calls its initArray.
     */
    private DrawECGViewSimple mDrawECGViewSimple;
    //6-其他控件参数
    private TextView text_end_of_data_frame, text_data_serial_number, text_r_wave_state, text_rr_interval, text_heart_ecg_horizontal_rr_value;
    /**
     * Page sections: step_01 is made visible only for connection failure, step_02 for the touch
     * and countdown stages, step_03 for the live trace.
     */
    private LinearLayout step_01, step_02, step_03;
    private ImageView image_touch, image_heart_icon, image_connecting_background, image_switch_horizontal;
    private TextView text_connecting, text_countdown;
    private FrameLayout layout_switch_horizontal;

    /*******************************************[1-页面开启]*************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_horizontal);

        //0-上下文
        mMainApplication = (MainApplication) getApplication();
        mApplication = getApplication();
        mActivity = EcgHorizontalActivity.this;

        //1-显示和沉浸式
        Util.screenLightUp(this);
        // initView has to run before initBundle, because initBundle writes into text_step_02_30s
        // and the progress bar that initView looks up.
        initView();
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true, 18);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextUtil.initTitle(this, "蓝牙连接", "#4A4A4A", 18);

        //2-参数
        initBundle();
        //3-用户信息
        user_type = MainApplication.get_user_type();
        //| 维护登录:Visitor
        if (user_type.equals("visitor")) {
            //空闲
        }
        //| 正式登录:Normal
        if (user_type.equals("normal")) {
            //空闲
        }

        //4-连接
        startConnectingAnim();
        // Everything after this arrives through mEcgWorkUtilCallBack; both connect callbacks stop
        // the connecting animation started just above.
        EcgWorkUtil.connectDevice(mActivity, mMac, mEcgWorkUtilCallBack);

        //5-HomeKey监听广播
        registerHomeKeyEventBroadCastReceiver();
        //6-测量模式:测试跳过:setGone
        setEcgTestMode();
    }

    /**
     * Reads the launch extras, which must be present because getExtras() is used directly. A
     * missing testing_len falls back to 404 seconds. The s-prefixed copies keep the original MAC
     * and duration, since doStop nulls mMac and the timer counts mTestingLen down.
     */
    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        mBluetoothName = bundle.getString("bluetooth_name");
        mMac = bundle.getString("mac");
        mTestingLen = bundle.getInt("testing_len", 404);
        sBluetoothName = bundle.getString("bluetooth_name");
        sMac = bundle.getString("mac");
        sTestingLen = bundle.getInt("testing_len", 404);
        // The product name is derived from the Bluetooth name and later passed to the upload page.
        mEquipment = EcgProductUtil.getProductName(mActivity, sBluetoothName);
        Log.d(TAG, TAG2 + "mBluetoothName = " + mBluetoothName + "\nmMac = " + mMac + "\nmTestingLen = " + mTestingLen + "\nmEquipment = " + mEquipment);

        //字体
        String s_start = "<font color='#4A4A4A'>记录时间 </font>";
        // The duration is wrapped in a red font tag between two grey parts; Html.fromHtml turns
        // the tags into styled text.
        String s_30s = "<font color='#F56C6C'>" + mTestingLen + "</font>";
        String s_end = "<font color='#4A4A4A'>秒</font>";
        text_step_02_30s.setText(Html.fromHtml(s_start + s_30s + s_end));
        //进度条时长：测量时长再加1秒
        int test_len = (mTestingLen * 1000) + (1 * 1000);
        // The bar runs one second longer than the measurement: 30 s gives 30 × 1000 + 1000 = 31000
        // ms, while runnable_testing_time ends the measurement after 30 ticks.
        mCountDownProgressBarFixedText.setDuration(test_len);
        mCountDownProgressBarFixedText.setTextString("");
    }

    /**
     * layout_step_03_ecg_test is visible only when MainApplication.get_is_debug() is true;
     * otherwise GONE removes it from layout.
     */
    private void setEcgTestMode() {
        LinearLayout layout_step_03_ecg_test = findViewById(R.id.layout_step_03_ecg_test);
        if (MainApplication.get_is_debug()) {
            layout_step_03_ecg_test.setVisibility(View.VISIBLE);
        } else {
            layout_step_03_ecg_test.setVisibility(View.GONE);
        }
    }

    /*******************************************[0-变量参数]*************************************/
    /*1-动画相关变量和text*/
    //|__|__ 1  触摸传感
    private boolean stopTouchingAnimFlag = false;
    //|__|__ 2  倒计时
    private boolean stopCountDownAnimFlag = false;
    //|__|__ 3  测量中绿心
    private boolean stopGreenHeartAnimFlag = false;
    //|__|__ 4  进度条
    private boolean stopTestingTimeAnimFlag = false;
    //|__|__ 5  是否显示心电绘制框
    private boolean isDrawEcgViewShow = false;

    /*2-计数*/
    //|__|__ 1  触摸传感
    private int touchLen = 0;
    //|__|__ 2  倒计时
    private int mCountDownLen = 5;
    //|__|__ 3  蓝牙传输包计数器
    private int ecg_ble_count = 0;
    /**
     * Consecutive-packet counters: an ECG packet increments ecg_ble_count and zeroes
     * out_ble_count, a lead-off packet does the reverse, so each counts an unbroken run of its own
     * packet type.
     */
    private int out_ble_count = 0;
    /**
     * Counts ECG packets with a nonzero RR interval since the last reset; it is cleared on the
     * fifth lead-off packet, when the countdown ends and when the measurement ends, and its first
     * increment after the countdown has reached zero starts measuring.
     */
    private int ecg_rr_count = 0;
    /**
     * Battery reports since the page opened; the 600th ends the session and closes the page.
     */
    private int bluetooth_report_electricity_count = 0;
    /**
     * Becomes true on the first battery report and gates doBack; doBack sets it back to false
     * after asking for a disconnect.
     */
    boolean notify_flag = false;
    /*3-参数*/
    private static int sTestingLen = 30;
    /**
     * Copies of the launch extras that only initBundle assigns; they are used wherever the
     * original MAC or duration is needed after mMac or mTestingLen may have changed.
     */
    private static String sBluetoothName;
    private static String sMac;

    /*******************************************[3-蓝牙相关]*************************************/
    //初始化变量
    private EcgWorkUtil.EcgWorkUtilCallBack mEcgWorkUtilCallBack = new EcgWorkUtil.EcgWorkUtilCallBack() {
        // Connected: stops the connecting animation and the touch blinking; the page then waits
        // for ECG packets to move on to the countdown.
        @Override
        public void onDeviceConnectedSuccess() {
            //        (1) 连接成功
            //------------------------连接成功---------------------------
            stopConnectingAnim();
            //页面1：关闭“触摸”动画
            stopTouchingAnim();
        }

        // Failed: stops the connecting animation and shows step 5, which opens the failure dialog
        // and tears the connection down.
        @Override
        public void onDeviceConnectedFailed() {
            //        (2)连接失败
            //------------------------连接失败---------------------------
            stopConnectingAnim();
            showStep(5);
        }

        /**********************心电设备主动上报电量s**************************/
        @Override
        public void onBleNotifyResponseElectricity(String data_add_space, String data_add_space_split[], byte[] value) {
            // Battery report. Index 2 of the split frame holds the percentage, which is shown as
            // text, mapped to an icon by setElectric and kept in mElectricity. Any report also
            // sets notify_flag, which is what lets doBack proceed.
            notify_flag = true;
            bluetooth_report_electricity_count++;
            int dianliang = BinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]);
            Log.d(TAG, TAG2 + "report - 电量: " + dianliang + " - 这是第" + bluetooth_report_electricity_count + "次上报");
            setText(text_electricity, "心电模块电量：" + BinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]) + "%");
            setElectric(image_electric_icon, BinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]));
            mElectricity = BinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]) + "";
            setText(text_electric_value, BinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]) + "%");
            // After 600 reports the session ends; doStop runs first so the device is disconnected
            // before the page finishes.
            if (bluetooth_report_electricity_count >= 600) {
                //刷新蓝牙界面、断开蓝牙连接
                doStop();
                mActivity.finish();
            }

        }

        /**********************心电导联脱落**************************/
        @Override
        public void onBleNotifyResponseDrop(String data_add_space, String data_add_space_split[], byte[] value) {
            /**
             ☆例子如下：
             anStrS=[5B, BD, 00, 20, 01, 00, 00, 0A, 00, 00, 00, 00, 00, 00, 00, 00, 00, 02, E0, 00]
             anStr=5B BD 00 20 01 00 00 0A 00 00 00 00 00 00 00 00 00 02 E0 00
             *导联脱落=02
             */

            ecg_ble_count = 0;
            // Only the fifth consecutive lead-off packet reacts, because the test is equality: the
            // sixth and later in the same run do nothing, and any ECG packet resets the run to
            // zero.
            out_ble_count++;
            if (out_ble_count == 5) {
                ecg_rr_count = 0;
                Log.d(TAG, TAG2 + "report - 导联脱落 - ecg_rr_count:" + ecg_rr_count);
                Toast toast = Toast.makeText(mActivity, "请用大拇指轻轻按压心电模块", Toast.LENGTH_SHORT);
                toast.show();

                //关闭页面2
                setText(text_heart_rate_value, "-- ");
                setText(text_rr_interval, "RR间期: --");
                //页面1：开启“触摸”动画
                showStep(1);
                // showStep(1) already starts the touch animation when the step changes; this call
                // restarts it even if step 1 was already showing.
                startTouchingAnim();
                //页面2：关闭“倒计时”动画
                stopCountDownAnim();
                //页面3：关闭“动态心电”动画
                stopGreenHeartAnim();
                // Stopping the timer also resets the progress bar and disables drawing, so a
                // lead-off during measurement abandons that recording; measuring starts over after
                // the next countdown.
                stopTestingTimeAnim();
            }
        }

        /**********************心电设备 - 数据返回**************************/
        @Override
        public void onBleNotifyResponseEcg(String data_add_space, String data_add_space_split[], byte[] value) {
            /**
             * ☆例子如下：
             anStrS=[5A, 02, 00, 50, BE, 0A, 00, EE, 0A, 00, CA, 0A, 00, ED, 0A, 00, C2, 0A, 00, E9, 0A, 00, 00, 00, F0, 0D, 00, 01, 4B, 00, 00, 48, 00, 00, C8, 8F, 00, 00, 0C]
             anStr=5A 02 00 50 BE 0A 00 EE 0A 00 CA 0A 00 ED 0A 00 C2 0A 00 E9 0A 00 00 00 F0 0D 00 01 4B 00 00 48 00 00 C8 8F 00 00 0C
             */
            Log.d(TAG, TAG2 + "report - 心电数据 - ecg_rr_count:" + ecg_rr_count);
            /**********************设备连接成功后10个包，显示轮询动画**************************/
            ecg_ble_count++;
            // ECG packet. Counting restarts from zero after any lead-off packet, so only an
            // unbroken run of ECG packets leads to the countdown.
            out_ble_count = 0;
            // Exactly the tenth packet in a run triggers step 2: packets 1 to 9 do nothing, packet
            // 10 starts the five-second countdown, and packet 11 onward never retriggers it until
            // a lead-off resets the count. It is also skipped while the live trace (step 3) is
            // showing.
            if (ecg_ble_count == 10 && mark_i != 3) {
                //关闭页面1：关闭“触摸”动画
                //页面2：开启“倒计时”动画
                showStep(2);
                startCountDownAnim();
            }

            //计算序号
            int xh_now = BinaryUtil.do16BinaryTo10Binary(data_add_space_split[18]);

            //#0-Show
            Log.d(TAG, TAG2 + "5a 02 开头，这是一条心电数据: " + data_add_space + "|" + xh_now);

            //#1-Data
            //Data-单位mpv
            String data_all_String = EcgUtil.getEcgOriginalData(value);
            // EcgUtil turns the frame into samples, as floats for storage and ints for drawing;
            // the logs and append blocks below read indices 0 to 9 of each array.
            float[] data_all_float = EcgUtil.displayDataFloat(value);
            //Data-处理成电压mpv
            int[] data_all_int = EcgUtil.displayDataInt(value);
            //#1-Show
            Log.d(TAG, TAG2 + "心电数据(250Hz) String:" + data_all_String);
            Log.d(TAG, TAG2 + "心电数据(250Hz) float:" + data_all_float[0] + "," + data_all_float[1] + "," + data_all_float[2] + "," + data_all_float[3] + "," + data_all_float[4] + "," + data_all_float[5] + "," + data_all_float[6] + "," + data_all_float[7] + "," + data_all_float[8] + "," + data_all_float[9]);
            Log.d(TAG, TAG2 + "心电波形数据:" + data_all_int[0] + "," + data_all_int[1] + "," + data_all_int[2] + "," + data_all_int[3] + "," + data_all_int[4] + "," + data_all_int[5] + "," + data_all_int[6] + "," + data_all_int[7] + "," + data_all_int[8] + "," + data_all_int[9]);

            // Frame tail and serial come from fixed indexes 17 and 18 of the split frame and are
            // only displayed.
            setText(text_end_of_data_frame, "数据帧尾: " + BinaryUtil.do16BinaryTo10Binary(data_add_space_split[17]));
            // Samples reach the trace only after startGreenHeartAnim sets isDrawEcgViewShow.
            if (isDrawEcgViewShow) {
                mDrawECGViewSimple.reportEcg(data_all_int);
            }
            int data_serial = BinaryUtil.do16BinaryTo10Binary(data_add_space_split[18]);
            setText(text_data_serial_number, "数据序号: " + data_serial);
            //设备-心率
            int heart_rate_value = data_add_space_split.length == 24 ? BinaryUtil.do16BinaryTo10Binary(data_add_space_split[19] + data_add_space_split[20]) : 0;
            // Heart rate, R-wave state and RR interval are read only from 24-element frames; other
            // lengths yield 0 or "--". Two byte strings are joined high byte first, e.g. "00" and
            // "48" are passed as "0048". Each packet's heart rate, zero included, is appended to
            // the heart rate buffer.
            Log.d(TAG, TAG2 + "report - 心率值: " + heart_rate_value);
            heartRateDataStringBuilder.append(heart_rate_value).append(",");
            String hr = "-- ";
            // Zero is shown as the "--" placeholder rather than a number.
            if (heart_rate_value != 0) {
                hr = heart_rate_value + "";
            }
            setText(text_heart_rate_value, hr);
            //R波状态
            setText(text_r_wave_state, "R波状态: " + (data_add_space_split.length == 24 ? "" + BinaryUtil.do16BinaryTo10Binary(data_add_space_split[21]) : "--"));
            //RR间期[数据稳定后加入数据]
            int rr_interval = data_add_space_split.length == 24 ? BinaryUtil.do16BinaryTo10Binary(data_add_space_split[22] + data_add_space_split[23]) : 0;
            // RR uses indexes 22 and 23 the same way; zero means no value, so neither the RR
            // buffer nor ecg_rr_count changes for it.
            if (rr_interval != 0) {
                Log.d(TAG, TAG2 + "report - RR间期: " + rr_interval);
                setText(text_rr_interval, "RR间期: " + rr_interval);
                //保存数据
                rrIntervalDataStringBuilder.append(rr_interval).append(",");
                //界面RR值
                setText(text_heart_ecg_horizontal_rr_value, rr_interval + "");
                //[开始测量]时间更新
                ecg_rr_count++;
                Log.d(TAG, TAG2 + "report - ecg_rr_count:" + ecg_rr_count);
                // Measurement begins on the first nonzero RR after the countdown has reached zero:
                // runnable_countdown zeroes ecg_rr_count at that point, so the next RR packet
                // makes the count exactly 1 here. Later RR packets push it past 1 and do not
                // restart the timer.
                if (ecg_rr_count == 1 && mCountDownLen == 0) {
                    //(1)开始测量
                    //(1)Toast:开始测量
                    Toast mToast = Toast.makeText(mActivity, "开始测量，请保持此状态不少于" + sTestingLen + "秒", Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.BOTTOM, 0, 0);
                    mToast.show();
                    //(2)页面3：关闭“动态心电”动画
                    stopGreenHeartAnim();
                    //(3)页面4：开启“进度条-时间”动画
                    startTestingTimeAnim();
                }
            }

            //心电数据字符串
            ecgDataStringBuilder.append(data_all_float[0]).append(",");
            // Each float sample is written twice, so one packet adds 20 values to the ECG buffer,
            // while the wave buffer below receives the 10 int samples once each.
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
            ecgDataStringBuilder.append(data_all_float[9]).append(",");
            ecgDataStringBuilder.append(data_all_float[9]).append(",");

            //心电波形数据(250Hz)
            ecgWaveDataStringBuilder.append(data_all_int[0]).append(",");
            // The wave buffer keeps each int sample once, in packet order.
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

        /****************************连接**********************************/
        //连接成功
        @Override
        public void onConnectStatusChangedConnected(String mac, int status) {
            //空闲
        }

        //连接断开
        @Override
        public void onConnectStatusChangedDisConnected(String mac, int status) {
            //断开设备连接
            doStop();

            // Device disconnect, whether requested by doBack or not: tear down, show a tip, close
            // the page.
            showTip("设备已断开");
            finish();
        }
    };

    /*****************************************[4-页面变化]*************************************/
    //“蓝牙”下标
    private int mark_i = 0;

    //连接失败弹窗关闭回调
    private DialogConnectFail.CallBack mDeviceScanCallBack = new DialogConnectFail.CallBack() {
        // The failure dialog's close button goes through the same teardown as cancelling or
        // dismissing the dialog.
        @Override
        public void onCloseClick() {
            doDialogConnectFailClose();
        }
    };

    /**
     * mark_i holds the current step; asking for the step already shown returns at once, so
     * repeated packets cannot rerun a step's setup. Steps 1 and 2 share a layout and differ in
     * whether the touch animation runs; step 3 shows the trace; step 4 ends the session and opens
     * the upload page; step 5 shows the failure dialog.
     */
    private void showStep(int i) {
        Log.d(TAG, TAG2 + "showStep: " + i);
        if (mark_i == i) {
            return;
        }
        mark_i = i;
        if (i == 1) {
            //初始化
            initDrawECGViewSimple();
            //1[初始化/触摸传感]
            TextUtil.initTitle(this, "智能检测", "#4A4A4A", 18);
            image_switch_horizontal.setImageResource(R.mipmap.switch_horizontal_black);
            //(Step-1:触摸初始)
            startTouchingAnim();
            //组件
            step_01.setVisibility(View.GONE);
            step_02.setVisibility(View.VISIBLE);
            step_03.setVisibility(View.GONE);
            mDrawECGViewSimple.setVisibility(View.GONE);
            // The countdown label is reset to 5 to match the value startCountDownAnim gives
            // mCountDownLen.
            text_countdown.setText("5");
        } else if (i == 2) {
            //初始化
            initDrawECGViewSimple();
            //2[蓝牙数据/倒数准备]
            TextUtil.initTitle(this, "智能检测", "#4A4A4A", 18);
            image_switch_horizontal.setImageResource(R.mipmap.switch_horizontal_black);
            //(Step-1:触摸停止)
            stopTouchingAnim();
            //组件
            step_01.setVisibility(View.GONE);
            step_02.setVisibility(View.VISIBLE);
            step_03.setVisibility(View.GONE);
            mDrawECGViewSimple.setVisibility(View.GONE);
            text_countdown.setText("5");
        } else if (i == 3) {
            //3[蓝牙绘画/实时数据]
            TextUtil.initTitle(this, "动态心电", "#4A4A4A", 20);
            image_switch_horizontal.setImageResource(R.mipmap.switch_horizontal_black);
            //组件
            step_01.setVisibility(View.GONE);
            step_02.setVisibility(View.GONE);
            step_03.setVisibility(View.VISIBLE);
            // Starting the heart animation is what enables drawing, through isDrawEcgViewShow.
            mDrawECGViewSimple.setVisibility(View.VISIBLE);
            //心率：跳动
            startGreenHeartAnim();
        } else if (i == 4) {
            //初始化
            initDrawECGViewSimple();
            //中止蓝牙和绘制
            doStop();

            Log.d(TAG, TAG2 + "测量结束 - 获取结果");
            // doStop has already nulled mMac, so this disconnect and the intent below use sMac.
            bluetoothDisconnect(TAG2, sMac);

            //页面跳转
            Intent intent = new Intent(mActivity, EcgUploadActivity.class);
            // The upload page receives name, original MAC and duration plus product name and last
            // battery text; the recorded data travels through MainApplication instead.
            intent.putExtra("bluetooth_name", mBluetoothName);
            intent.putExtra("mac", sMac);
            intent.putExtra("testing_len", sTestingLen);
            intent.putExtra("equipment", mEquipment);
            intent.putExtra("electricity", mElectricity);
            mActivity.startActivity(intent);
            mActivity.finish();
        } else if (i == 5) {
            //初始化
            initDrawECGViewSimple();
            //组件
            step_01.setVisibility(View.VISIBLE);
            step_02.setVisibility(View.GONE);
            step_03.setVisibility(View.GONE);
            // The orientation-switch control is hidden because there is no connection left to hand
            // over.
            layout_switch_horizontal.setVisibility(View.GONE);
            //启动弹窗
            mDialogConnectFail = new DialogConnectFail(mActivity, mDeviceScanCallBack);
            mDialogConnectFail.show();
            // Cancel and dismiss both end the session, so leaving the dialog in any way closes the
            // page; on a repeated call the null checks on the receiver and mMac skip the
            // unregister and disconnect.
            mDialogConnectFail.setOnCancelListener(new DoBy02WH());
            mDialogConnectFail.setOnDismissListener(new DoBy03WH());
            //中止蓝牙
            doStop();
        }

    }

    /**
     * Shared exit for the failure dialog: releases the Home-key receiver, tears down, and closes
     * the page.
     */
    private void doDialogConnectFailClose() {
        //注销HomeKey
        unregisterHomeKeyEventBroadCastReceiver();
        doStop();
        mActivity.finish();
    }

    private static void setText(TextView textView, String content) {
        textView.setText(content);
    }

    /**
     * Picks the highest bucket the percentage reaches, e.g. 70 gets electric_65 and 24 gets
     * electric_10; 100 or more uses electric_100, and every value below 25 shares the electric_10
     * icon.
     */
    private static void setElectric(ImageView image_electric_icon, int electricity) {
        if (electricity >= 100) {
            image_electric_icon.setImageResource(R.mipmap.electric_100);
        } else if (electricity >= 90) {
            image_electric_icon.setImageResource(R.mipmap.electric_90);
        } else if (electricity >= 80) {
            image_electric_icon.setImageResource(R.mipmap.electric_80);
        } else if (electricity >= 65) {
            image_electric_icon.setImageResource(R.mipmap.electric_65);
        } else if (electricity >= 50) {
            image_electric_icon.setImageResource(R.mipmap.electric_50);
        } else if (electricity >= 40) {
            image_electric_icon.setImageResource(R.mipmap.electric_40);
        } else if (electricity >= 25) {
            image_electric_icon.setImageResource(R.mipmap.electric_25);
        } else if (electricity >= 9) {
            image_electric_icon.setImageResource(R.mipmap.electric_10);
        } else {
            image_electric_icon.setImageResource(R.mipmap.electric_10);
        }
    }

    /**
     * Common teardown. Setting the stop flags makes a runnable that still fires return without
     * rescheduling, and the stop methods remove queued callbacks. The device is disconnected only
     * while mMac is set, and mMac is then cleared, so a second doStop, such as the one in
     * onDestroy after an earlier exit, only stops scanning and animations.
     */
    private void doStop() {
        Log.d(TAG, TAG2 + "doStop");
        stopTouchingAnimFlag = true;
        stopCountDownAnimFlag = true;
        stopTestingTimeAnimFlag = true;
        initDrawECGViewSimple();
        stopTouchingAnim();
        stopCountDownAnim();
        stopGreenHeartAnim();
        stopTestingTimeAnim();
        //断开
        bluetoothStopSearch(TAG2);
        if (mMac == null) {
            Log.d(TAG, TAG2 + "doStop - 没有连接");
        } else {
            EcgWorkUtil.disconnect(mMac);
            mMac = null;
            Log.d(TAG, TAG2 + "doStop - over");
        }
    }

    /**
     * Called before a view is shown again and on every stop, so the trace never keeps samples
     * across stages.
     */
    private void initDrawECGViewSimple() {
        isDrawEcgViewShow = false;
        mDrawECGViewSimple.initArray();
    }

    /*****************************************[5-界面组件]*************************************/
    private void initView() {
        //触摸传感
        image_connecting_background = ((ImageView) findViewById(R.id.image_scanning_background));
        text_connecting = ((TextView) findViewById(R.id.text_scanning));
        step_01 = findViewById(R.id.step_01);
        step_02 = findViewById(R.id.step_02);
        step_03 = findViewById(R.id.step_03);
        image_touch = findViewById(R.id.image_touch);
        image_heart_icon = findViewById(R.id.image_heart_icon);
        //倒数传感
        text_countdown = ((TextView) findViewById(R.id.text_countdown));
        //数值传感
        text_step_02_30s = ((TextView) findViewById(R.id.text_step_02_30s));
        text_electric_value = ((TextView) findViewById(R.id.text_electric_value));
        //心率
        text_heart_rate_value = ((TextView) findViewById(R.id.text_heart_rate_value));
        text_heart_ecg_horizontal_rr_value = ((TextView) findViewById(R.id.text_heart_ecg_horizontal_rr_value));
        text_testing_time = ((TextView) findViewById(R.id.text_testing_time));
        layout_switch_horizontal = ((FrameLayout) findViewById(R.id.layout_switch_horizontal));
        //绘画传感
        mDrawECGViewSimple = ((DrawECGViewSimple) findViewById(R.id.mDrawECGViewSimple));
        // Runs right after the lookup so the trace starts with drawing disabled.
        initDrawECGViewSimple();
        mCountDownProgressBarFixedText = ((CountDownProgressBarFixedText) findViewById(R.id.countDownProgressBarFixedText));
        //电量
        image_electric_icon = findViewById(R.id.image_electric_icon);
        text_electricity = ((TextView) findViewById(R.id.text_electricity));
        //切换纵向
        image_switch_horizontal = findViewById(R.id.image_switch_horizontal);
        //底部参数
        text_end_of_data_frame = ((TextView) findViewById(R.id.text_end_of_data_frame));
        text_data_serial_number = ((TextView) findViewById(R.id.text_data_serial_number));
        text_r_wave_state = ((TextView) findViewById(R.id.text_r_wave_state));
        text_rr_interval = ((TextView) findViewById(R.id.text_rr_interval));

        //初始化
        setText(text_heart_rate_value, "-- ");
        // Placeholders until the first heart rate and RR values arrive; the lead-off handler and
        // the timer restore the same texts.
        setText(text_rr_interval, "RR间期: --");
        setText(text_heart_ecg_horizontal_rr_value, "--");
    }


    /*****************************************[0-公用]*************************************/
    //Activity级监听
    private class DoBy02WH implements DialogInterface.OnCancelListener {
        /**
         * Cancelling the failure dialog ends the session like its close button.
         */
        @Override
        public void onCancel(DialogInterface dialog) {
            doDialogConnectFailClose();
        }
    }

    /**
     * Dismissal of the failure dialog, however it happens, also ends the session.
     */
    private class DoBy03WH implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            doDialogConnectFailClose();
        }
    }

    /*****************************************[0-公用-END]*************************************/


    /*****************************************[1-回退]*************************************/
    public void returnClick(View view) {
        // Layout click handler for the on-screen back control; same path as the system back key.
        Log.d(TAG, TAG2 + "returnClick");
        //按键反馈
        doBack();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, TAG2 + "onBackPressed");
        //按键反馈
        doBack();
    }

    /**
     * Back is refused until the first battery report has set notify_flag, that is, while the
     * device is still connecting. After that it only requests a disconnect and clears the flag, so
     * another press is refused until the next battery report; closing the page is left to the
     * disconnect callback.
     */
    private void doBack() {
        Log.d(TAG, TAG2 + "doBack");
        //连接中不许返回
        if (!notify_flag) {
            Toast toast = Toast.makeText(mActivity, "连接中，请稍后再试", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        //断开蓝牙连接，刷新页面
        if (notify_flag) {
            Toast toast = Toast.makeText(mActivity, "正在断开蓝牙连接...", Toast.LENGTH_SHORT);
            toast.show();
            notify_flag = false;

            EcgWorkUtil.disconnect(mMac);
        }
    }

    //切换到竖屏
    public void switchHorizontalClick(View view) {
        // The s-values are passed because mMac may already be null and mTestingLen may have been
        // counted down. mMac is cleared here, so doStop leaves the connection to the portrait page.
        Intent intent = new Intent(mActivity, EcgPortraitActivity.class);
        intent.putExtra("bluetooth_name", sBluetoothName);
        intent.putExtra("mac", sMac);
        intent.putExtra("testing_len", sTestingLen);
        mActivity.startActivity(intent);
        mMac = null;
        mActivity.finish();
    }

    /*****************************************[1-回退-END]*************************************/


    /*****************************************[2-主函数]*************************************/
    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, TAG2 + TAG2 + "onStop");
    }

    /**
     * Final teardown: dismissProgressDialog comes from the base activity, then the receiver is
     * released and doStop runs; doStop's mMac check keeps this from disconnecting again after an
     * earlier exit.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + TAG2 + "onDestroy");
        dismissProgressDialog();
        //注销HomeKey
        unregisterHomeKeyEventBroadCastReceiver();
        doStop();
    }


    /*****************************************[2-主函数-END]*************************************/

    /*****************************************[3-线程/动画]*************************************/
    //1[初始化/触摸传感/闪烁]---------------------------------------------------------------------------------------------------
    private void startTouchingAnim() {
        // Restarts the touch blink: pending ticks are removed and a fresh Handler is created so
        // only one loop runs; the image starts at touch_01 and the first tick follows one second
        // later.
        Log.d(TAG, TAG2 + "startTouchingAnim!");
        image_touch.setImageResource(R.mipmap.touch_01);
        if (handler_touching == null) {
            handler_touching = new Handler();
        } else {
            handler_touching.removeCallbacks(runnable_touching);
            handler_touching.removeCallbacksAndMessages(null);
            handler_touching = null;
            handler_touching = new Handler();
        }
        stopTouchingAnimFlag = false;
        touchLen = 0;
        handler_touching.postDelayed(runnable_touching, 1000);
    }

    /**
     * Cancels pending ticks and leaves the touch image on touch_02.
     */
    private void stopTouchingAnim() {
        Log.d(TAG, TAG2 + "stopTouchingAnim!");
        if (handler_touching != null) {
            handler_touching.removeCallbacks(runnable_touching);
            handler_touching.removeCallbacksAndMessages(null);
            handler_touching = null;
        }
        image_touch.setImageResource(R.mipmap.touch_02);
    }

    /**
     * Created with the activity so the first start can reuse it; stop methods set it to null and
     * start methods create a new one.
     */
    private Handler handler_touching = new Handler();
    Runnable runnable_touching = new Runnable() {
        public void run() {
            Log.d(TAG, TAG2 + "stopTouchingAnimFlag: " + stopTouchingAnimFlag);
            if (stopTouchingAnimFlag) {
                return;
            }
            // Odd tick counts show touch_02 and even ones touch_01, so from the starting touch_01
            // the image alternates each second: 1 s touch_02, 2 s touch_01, and so on.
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
            handler_touching.postDelayed(this, 1000);// 间隔1秒
        }
    };

    //2[蓝牙数据/倒数准备]---------------------------------------------------------------------------------------------------
    private void startCountDownAnim() {
        // Begins the countdown from mCountDownLen = 5 on a fresh Handler, one tick per second.
        Log.d(TAG, TAG2 + "startCountDownAnim!");
        image_touch.setImageResource(R.mipmap.touch_02);
        if (handler_countdown == null) {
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
     * Resets the label to 5 and cancels pending ticks; mCountDownLen keeps its current value until
     * the next start.
     */
    private void stopCountDownAnim() {
        text_countdown.setText("5");
        if (handler_countdown != null) {
            handler_countdown.removeCallbacks(runnable_countdown);
            handler_countdown.removeCallbacksAndMessages(null);
            handler_countdown = null;
        }
    }

    private Handler handler_countdown = new Handler();
    Runnable runnable_countdown = new Runnable() {
        public void run() {
            Log.d(TAG, TAG2 + "stopCountDownAnimFlag: " + stopCountDownAnimFlag);
            Log.d(TAG, TAG2 + "mCountDownLen: " + mCountDownLen);
            if (stopCountDownAnimFlag) {
                return;
            }
            image_touch.setImageResource(R.mipmap.touch_02);
            // Each tick lowers the count and shows it: starting from 5 the label reads 4, 3, 2, 1,
            // 0 at one-second steps.
            mCountDownLen--;
            text_countdown.setText(mCountDownLen + "");
            // Every lead-off packet zeroes ecg_ble_count; if one arrived, the countdown stops here
            // without rescheduling and without entering step 3.
            if (ecg_ble_count == 0) {
                return;
            }
            // At zero, ecg_rr_count is cleared so the next nonzero RR in onBleNotifyResponseEcg
            // counts as 1 and starts the measurement.
            if (mCountDownLen == 0) {
                ecg_rr_count = 0;
                showStep(3);
            } else {
                handler_countdown.postDelayed(this, 1000);
            }
        }
    };

    //3[蓝牙绘画/实时数据/绿心]---------------------------------------------------------------------------------------------------
    private void startGreenHeartAnim() {
        // Also sets isDrawEcgViewShow, which is what lets ECG packets reach the trace.
        Log.d(TAG, TAG2 + "startGreenHeartAnim!");
        AnimationUtil.showHeartBeatZoom(image_heart_icon, -1);
        isDrawEcgViewShow = true;
    }

    /**
     * Stops the pulse only; drawing stays enabled, so the trace keeps updating during measurement.
     */
    private void stopGreenHeartAnim() {
        Log.d(TAG, TAG2 + "stopGreenHeartAnim!");
        AnimationUtil.stopHeartBeatZoomAndShow(image_heart_icon);
    }

    //4[蓝牙绘画/测量数据/时间]---------------------------------------------------------------------------------------------------
    private void startTestingTimeAnim() {
        // Starts measuring: clears the four buffers so only data from this point is saved,
        // restores mTestingLen from sTestingLen, schedules the first one-second tick and plays the
        // progress bar, whose finish listener does nothing; the end is driven by
        // runnable_testing_time.
        Log.d(TAG, TAG2 + "startTestingTimeAnim\nmTestingLen = " + mTestingLen + "\nsTestingLen = " + sTestingLen);
        if (handler_testing_time == null) {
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

        //开始进度
        mCountDownProgressBarFixedText.doPlay(new CountDownProgressBarFixedText.OnFinishListener() {
            @Override
            public void onFinish() {
                //Finish
            }
        });
    }

    /**
     * Cancels a measurement: shows the full duration again, resets the bar, cancels ticks and
     * disables drawing. The buffers are left as they are; the next start replaces them.
     */
    private void stopTestingTimeAnim() {
        //值
        text_testing_time.setText(sTestingLen + "");
        //进度条
        mCountDownProgressBarFixedText.doReset();
        //数据
        if (handler_testing_time != null) {
            handler_testing_time.removeCallbacks(runnable_testing_time);
            handler_testing_time.removeCallbacksAndMessages(null);
            handler_testing_time = null;
        }
        initDrawECGViewSimple();
    }

    private Handler handler_testing_time = new Handler();
    Runnable runnable_testing_time = new Runnable() {
        public void run() {
            if (stopTestingTimeAnimFlag) {
                return;
            }
            // One tick per second: with 30 s the label shows 29 after the first second and 0 on
            // the thirtieth tick, which ends the measurement.
            mTestingLen--;
            Log.d(TAG, TAG2 + "testingLenRunnable\nmTestingLen = " + mTestingLen + "\nsTestingLen = " + sTestingLen);
            text_testing_time.setText(mTestingLen + "");
            // The buffers are copied into MainApplication before showStep(4) opens the upload
            // page, whose intent carries only metadata.
            if (mTestingLen == 0) {
                ecg_rr_count = 0;
                setText(text_heart_rate_value, "-- ");
                setText(text_rr_interval, "RR间期: --");
                //测量能结束--获取结果|保存数据
                Log.d(TAG, TAG2 + "mMainApplication.setEcgWaveData" + ecgWaveDataStringBuilder.toString());
                Log.d(TAG, TAG2 + "mMainApplication.setHeartRateData" + heartRateDataStringBuilder.toString());
                MainApplication.setEcgData(ecgDataStringBuilder.toString());
                MainApplication.setEcgWaveData(ecgWaveDataStringBuilder.toString());
                MainApplication.setRrIntervalData(rrIntervalDataStringBuilder.toString());
                MainApplication.setHeartRateData(heartRateDataStringBuilder.toString());
                showStep(4);
            } else {
                handler_testing_time.postDelayed(this, 1000);
            }
        }
    };
    //5[连接]---------------------------------------------------------------------------------------------------

    private void startConnectingAnim() {
        // Starts the connecting text and rotation loop, restarted the same way as the other loops
        // so at most one is queued.
        Log.d(TAG, "startConnectingAnim!");
        Log.d(TAG, "startConnectingAnim!#0");
        text_connecting.setText("开始连接...");

        if (handler_connecting == null) {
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
     * Removing the callbacks is what ends this loop; this method does not set
     * stopConnectingAnimFlag.
     */
    private void stopConnectingAnim() {
        if (handler_connecting != null) {
            handler_connecting.removeCallbacks(runnable_connecting);
            handler_connecting.removeCallbacksAndMessages(null);
            handler_connecting = null;
        }
    }

    private Handler handler_connecting = new Handler();
    private int connectLen = 0;
    private boolean stopConnectingAnimFlag = false;
    Runnable runnable_connecting = new Runnable() {
        public void run() {
            Log.d(TAG, "stopConnectingAnimFlag: " + stopConnectingAnimFlag);
            if (stopConnectingAnimFlag) {
                return;
            }
            // connectLen mod 3 cycles the text through one, two and three dots: ticks 1, 2, 3 give
            // remainders 1, 2, 0. Each tick also rotates the background image over 1000 ms.
            connectLen++;
            switch (connectLen % 3) {
                case 1:
                    Log.d(TAG, "设备连接中.");
                    Log.d(TAG, "startConnectingAnim!#1");
                    text_connecting.setText("设备连接中.");
                    AnimationUtil.viewRotate(image_connecting_background, 1, 1000);
                    break;
                case 2:
                    Log.d(TAG, "设备连接中..");
                    Log.d(TAG, "startConnectingAnim!#2");
                    text_connecting.setText("设备连接中..");
                    AnimationUtil.viewRotate(image_connecting_background, 1, 1000);
                    break;
                case 0:
                    Log.d(TAG, "设备连接中...");
                    Log.d(TAG, "startConnectingAnim!#3");
                    text_connecting.setText("设备连接中...");
                    AnimationUtil.viewRotate(image_connecting_background, 1, 1000);
                    break;
            }
            handler_connecting.postDelayed(this, 1000);// 间隔1秒
        }
    };

    /*****************************************[6-HomeKey监听]*************************************/
    private void registerHomeKeyEventBroadCastReceiver() {
        // Registers for ACTION_CLOSE_SYSTEM_DIALOGS; returns early when a receiver is already
        // registered.
        Tools.logByWh("registerHomeKeyEventBroadCastReceiver-Try");
        if (mHomeKeyEventBroadCastReceiver != null) {
            return;
        }
        Tools.logByWh("registerHomeKeyEventBroadCastReceiver-Do");
        mHomeKeyEventBroadCastReceiver = new HomeKeyEventBroadCastReceiver();
        IntentFilter s_f = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeKeyEventBroadCastReceiver, s_f);
    }

    /**
     * The static field is cleared only after a successful unregister; if unregisterReceiver
     * throws, the exception is printed and the field stays set.
     */
    private void unregisterHomeKeyEventBroadCastReceiver() {
        Tools.logByWh("unregisterHomeKeyEventBroadCastReceiver-Try");
        if (mHomeKeyEventBroadCastReceiver == null) {
            return;
        }
        Tools.logByWh("unregisterHomeKeyEventBroadCastReceiver-Do");
        try {
            unregisterReceiver(mHomeKeyEventBroadCastReceiver);
            mHomeKeyEventBroadCastReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The broadcast's reason extra decides the reaction: "homekey" ends the session and closes the
     * page, "recentapps" is only logged, and a missing reason is ignored.
     */
    public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        static final String SYSTEM_REASON = "reason";
        static final String SYSTEM_HOME_KEY = "homekey";
        static final String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null) {
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        Log.d(TAG, TAG2 + "onHomeKeyPressed");
                        unregisterHomeKeyEventBroadCastReceiver();
                        doStop();
                        mActivity.finish();
                    } else if (reason.equals(SYSTEM_RECENT_APPS)) {
                        Log.d(TAG, TAG2 + "启动摄像头中，按下了 最近使用的应用键");
                    }
                }
            }
        }
    }
}
