package com.zalvofen.ecg_phone.modelEcg.back;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;
import static com.inuker.bluetooth.library.Constants.STATUS_CONNECTED;
import static com.inuker.bluetooth.library.Constants.STATUS_DISCONNECTED;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.utils.BluetoothUtils;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.ixlanor.whlibrary.whUtil.BinaryUtil;
import com.ixlanor.whlibrary.whUtil.EcgUtil;
import com.ixlanor.whlibrary.whUtil.HexUtil;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.ixlanor.whlibrary.whView.AnimationUtil;
import com.zalvofen.ecg_phone.Constants;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelDevice.ClientManager;
import com.zalvofen.ecg_phone.modelEcg.EcgUploadActivity;
import com.zalvofen.ecg_phone.modelEcg.dialog.DialogConnectFail;
import com.zalvofen.ecg_phone.modelEcg.util.EcgProductUtil;
import com.zalvofen.ecg_phone.modelEcg.view.DrawECGViewSimple;
import com.zalvofen.ecg_phone.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.ecg_phone.whView.CountDownProgressBarFixedText;

import java.util.List;
import java.util.UUID;

/******************************************************************************************
 * description - 心电，竖屏版本
 ******************************************************************************************/

public class EcgPortraitActivityBack extends AutoLayoutBaseImmersiveActivity {

    /**
     * TAG2 prefixes every log line written here and is also passed to the base-class helpers that
     * stop scanning and disconnect.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "EcgPortraitActivity - ";

    /**
     * Static handles set in onCreate; the notify callback and the dialog paths use mActivity for
     * toasts, starting the upload screen and finishing.
     */
    public static MainApplication mMainApplication = null;
    public static Application mApplication = null;
    public static Activity mActivity = null;

    /**
     * Each value is written twice; the builder is replaced by an empty one when recording starts
     * and copied to the application object when it ends, so samples that arrive before recording
     * are discarded.
     */
    private static StringBuilder ecgDataStringBuilder = new StringBuilder();//保存心电数据，转float，间隔10字符串
    private static StringBuilder ecgWaveDataStringBuilder = new StringBuilder();//保存心电波形数据，转float，间隔10字符串，画图使用
    /**
     * Holds only non-zero RR intervals, each followed by a comma, for example "812,790,".
     */
    private static StringBuilder rrIntervalDataStringBuilder = new StringBuilder();//保存RR间期数据，字符串
    /**
     * Gets one entry for each 24-token frame, zero included, so its count tracks full frames
     * rather than valid readings.
     */
    private static StringBuilder heartRateDataStringBuilder = new StringBuilder();//保存心率数据，字符串

    private static BleGattProfile mBleGattProfile;

    private static String mBluetoothName;
    private static String mMac;
    /**
     * Working copy of the recording length in seconds: initBundle and onNewIntent set it, the
     * testing-time runnable decrements it once a second, and startTestingTimeAnim reloads it from
     * sTestingLen.
     */
    private static int mTestingLen = 30;
    /**
     * Replaced in initBundle with the product name looked up from the Bluetooth name, and sent to
     * the upload screen as "equipment".
     */
    private static String mEquipment = "未知设备";
    private static String sBluetoothName;
    private static String sMac;
    /**
     * Value of testing_len from the launching intent, left unchanged so each recording restarts
     * from it and the upload screen receives it.
     */
    private static int sTestingLen = 30;

    /**
     * Filled by connectDevice from the discovered profile; if no UUID matches, the static field
     * keeps whatever it held before, and notify receives that value.
     */
    private static UUID mService;
    private static UUID mCharacter;
    private static BluetoothDevice mDevice;
    public static String user_type;
    private static boolean isDeviceConnected = false;//是否已连接

    private static boolean isBluetoothMustClose = true;//是否必须关闭蓝牙

    private static DrawECGViewSimple mDrawECGViewSimple;
    private static CountDownProgressBarFixedText mCountDownProgressBarFixedText;
    private static ImageView image_switch_horizontal;//横竖切换按钮
    private static LinearLayout step_01;
    private static LinearLayout step_02;
    private static LinearLayout step_03;
    private static ImageView image_touch;
    private static ImageView image_heart_icon;
    private static TextView text_countdown;//倒计时文字
    private static TextView text_testing_time;//测量时长文字
    private static TextView text_heart_rate_value;//心率值
    private static TextView text_step_02_30s;//“记录时间 30秒”
    private static TextView text_heart_bmp;//心率的bmp
    private static TextView text_real_time_heart_rate;//实时心率文字
    private static TextView text_composite_introduction;
    private static FrameLayout layout_switch_horizontal;//横竖切换按钮父容器
    private static TextView text_testing_time_head;
    private static TextView text_electricity;//心电模块电量显示
    private static TextView text_end_of_data_frame;//数据帧尾
    private static TextView text_data_serial_number;//数据序号
    private static TextView text_r_wave_state;//R波状态
    private static TextView text_rr_interval;//RR间期

    private static List<SearchResult> mDevices;

    private static DialogConnectFail mDialogConnectFail;

    /**
     * Static, so the register and unregister guards share one slot; null means no receiver is
     * registered through it.
     */
    private static HomeKeyEventBroadCastReceiver mHomeKeyEventBroadCastReceiver;

    /**
     * Stop flags that each runnable reads first. Setting one makes a queued tick return without
     * reposting, and the matching start method clears it.
     */
    private boolean stopTouchingAnimFlag = false;
    private boolean stopCountDownAnimFlag = false;
    private boolean stopGreenHeartAnimFlag = false;
    private boolean stopTestingTimeAnimFlag = false;

    /**
     * Counts touch-animation ticks; its parity picks the image.
     */
    private int touchLen = 0;//用于记录动画次数
    /**
     * Decremented once per countdown tick; showStep(3) runs when it reaches zero.
     */
    private int recLen = 5; //5秒倒计时
    /**
     * Lead-off frames reset it to zero. The countdown runnable stops reposting while it is zero,
     * and reaching exactly 10 starts the countdown once per contact.
     */
    private int ecg_ble_count = 0;//用于记录收到5a 02开头心电数据的次数
    /**
     * Every ECG frame resets it, so only an unbroken run of lead-off frames reaches 5.
     */
    private int out_ble_count = 0;//用于记录连续收到5a 82开头连接脱落数据的次数
    /**
     * The value 1 marks the first non-zero RR after a reset and starts the recording; lead-off
     * frames and the end of recording reset it.
     */
    private int ecg_rr_count = 0;//用于记录收到RR间期的次数，第一次收到时开始测量
    /**
     * Never reset in this class, so 600 battery frames over the activity's life close it whatever
     * step is showing.
     */
    private int bluetooth_report_electricity_count = 0;//用于记录蓝牙上报电量的次数
    /**
     * onResponse--onNotify
     */
    private final BleNotifyResponse mNotifyRsp = new BleNotifyResponse() {
        // Each notified value becomes space-separated hex tokens and is tested against three frame
        // kinds in turn. The tests are independent ifs, so only tokens 0 and 1 classify a frame,
        // plus the token count for ECG frames.
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            Log.d(TAG, TAG2 + "onNotify: " + String.format("%s", ByteUtils.byteToString(value)));
            if (service.equals(mService)) {
                if (character.equals(mCharacter)) {
                }
            }
            // The tests below compare against lowercase tokens such as "5a", so they match only if
            // this formatting yields lowercase two-character pairs separated by spaces.
            String data_add_space = HexUtil.formatHexString(value, true);
            Log.d(TAG, TAG2 + "data_add_space: " + data_add_space);
            String[] data_add_space_split = data_add_space.split("\\s+");

            //分析数据帧-心电模块电量
            if (data_add_space_split[0].equals("5a") && data_add_space_split[1].equals("17")) {//收到电量数据
                // Battery frame: token 2 holds the level, converted with do16BinaryTo10Binary and
                // shown with a percent sign.
                bluetooth_report_electricity_count++;//记录次数
                Log.d(TAG, TAG2 + "5a 17 开头，这是一条电量数据: " + data_add_space);
                int electricity = BinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]);//电池量
                Log.d(TAG, TAG2 + "蓝牙上报电量: " + electricity + " - 这是第" + bluetooth_report_electricity_count + "次上报");
                setText(text_electricity, "心电模块电量：" + BinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]) + "%");//显示电量
                // The threshold is reached only after 600 battery frames; doStop then disconnects
                // and the activity finishes, even in the middle of a recording.
                if(bluetooth_report_electricity_count >= 600){
                    doStop();
                    mActivity.finish();
                }
            }

            //分析数据帧-连接脱落
            if (data_add_space_split[0].equals("5a") && data_add_space_split[1].equals("82")) {//收到“5a 82”连接脱落数据帧
                // Lead-off clears both counters at once, so after contact returns the screen needs
                // ten new ECG frames to restart the countdown and a new first RR interval to
                // restart the recording.
                ecg_rr_count = 0;
                Log.d(TAG, TAG2 + "report - 导联脱落 - ecg_rr_count:" + ecg_rr_count);
                ecg_ble_count = 0;
                // 连接脱落“5a 82”连续5次之后才提示放置指尖
                out_ble_count++;
                // The equality test fires only on the fifth consecutive lead-off frame; frames six
                // onward do nothing until an ECG frame sets the counter back to zero.
                if (out_ble_count == 5) {
                    Toast.makeText(mActivity, "请用大拇指轻轻按压心电模块", Toast.LENGTH_SHORT).show();
                    setText(text_heart_rate_value, "-- ");//显示连接脱落文字
                    setText(text_rr_interval, "RR间期: --");//显示连接脱落文字
                    // showStep(1) returns early when step 1 is already shown, so the next line
                    // restarts the touch animation explicitly.
                    showStep(1);
                    startTouchingAnim();
                    stopCountDownAnim();
                    stopGreenHeartAnim();
                    // Stopping the testing timer abandons any recording in progress; its builders
                    // keep their data until the next startTestingTimeAnim replaces them.
                    stopTestingTimeAnim();
                }

            }
            //分析数据帧 - 心电数据
            if ((data_add_space_split[0].equals("5a") && data_add_space_split[1].equals("02") && data_add_space_split.length == 19) || (data_add_space_split[0].equals("5a") && data_add_space_split[1].equals("02") && data_add_space_split.length == 24)) {
                // ECG frame: it starts with 5a 02 and has 19 or 24 tokens. Both sizes carry the
                // samples plus token 17 (frame tail) and token 18 (serial number); only the
                // 24-token form adds heart rate in 19 and 20, R-wave state in 21 and RR interval
                // in 22 and 23.
                ecg_ble_count++;
                out_ble_count = 0;//只要收到5a02开头的心电数据，都需要将out_ble_count清空
                int ecgCount = ecg_ble_count;
                //收到第10条数据之后，动画启动
                if (ecg_ble_count == 10) {
                    // The equality test means this runs on the tenth frame after the last
                    // lead-off, and not again until ecg_ble_count is reset.
                    showStep(2);
                    startCountDownAnim();
                }
                //数据序号
                int xh_now = BinaryUtil.do16BinaryTo10Binary(data_add_space_split[18]);
                Log.d(TAG, TAG2 + "5a 02 开头，这是一条心电数据: " + data_add_space + "|" + xh_now);
                //------------------------------------画图-----------------------------------------------
                //--------------------------------------------------------------------------------------
                EcgUtil.displayData(value);
                // EcgUtil turns the raw bytes into a string, floats for storage and ints for
                // drawing. Indices 0 to 9 are read below, so each array must hold at least ten
                // values.
                String ecg_original_data = EcgUtil.getEcgOriginalData(value);//原始心电数据
                float[] data_all_float = EcgUtil.displayDataFloat(value);//真实心电数据
                int[] data_all_int = EcgUtil.displayDataInt(value);//波形心电数据
                Log.d(TAG, TAG2 + "心电数据(250Hz) String:" + ecg_original_data);//验证数据正确性
                Log.d(TAG, TAG2 + "心电数据(250Hz) float:" + data_all_float[0] + "," + data_all_float[1] + "," + data_all_float[2] + "," + data_all_float[3] + "," + data_all_float[4] + "," + data_all_float[5] + "," + data_all_float[6] + "," + data_all_float[7] + "," + data_all_float[8] + "," + data_all_float[9]);//验证数据正确性
                Log.d(TAG, TAG2 + "心电波形数据:" + data_all_int[0] + "," + data_all_int[1] + "," + data_all_int[2] + "," + data_all_int[3] + "," + data_all_int[4] + "," + data_all_int[5] + "," + data_all_int[6] + "," + data_all_int[7] + "," + data_all_int[8] + "," + data_all_int[9]);//验证数据正确性
                // The view gets data in every step, although it is visible only in step 3.
                mDrawECGViewSimple.reportEcg(data_all_int);
                setText(text_end_of_data_frame, "数据帧尾: " + BinaryUtil.do16BinaryTo10Binary(data_add_space_split[17]));//设置数据尾
                //------------------------------------数据序号---------------------------------------
                //--------------------------------------------------------------------------------------

                //------设置数据序号------
                int data_serial = BinaryUtil.do16BinaryTo10Binary(data_add_space_split[18]);//数据序号
                setText(text_data_serial_number, "数据序号: " + data_serial);
                //心率、R波状态、RR间期只在完整数据帧（长度=24）中存在
                if (data_add_space_split.length == 24) {
                    //------------------------------------心率---------------------------------------
                    //--------------------------------------------------------------------------------------
                    int heart_rate_value = data_add_space_split.length == 24 ? BinaryUtil.do16BinaryTo10Binary(data_add_space_split[19] + data_add_space_split[20]) : 0;//心率值，HEX
                    // Tokens 19 and 20 are joined with 19 first and converted as one value. Zero
                    // is shown as "-- " below but is still stored.
                    Log.d(TAG, TAG2 + "report - 心率值: " + heart_rate_value);
                    //保存实时心率值
                    heartRateDataStringBuilder.append(heart_rate_value).append(",");//逗号分隔
                    Log.d(TAG, TAG2 + "report - 心率值:mMainApplication.setHeartRateData" + heartRateDataStringBuilder.toString());
                    String heart_rate_value_string = "-- ";
                    if (heart_rate_value != 0) {
                        heart_rate_value_string = heart_rate_value + "";
                    }
                    setText(text_heart_rate_value, heart_rate_value_string);//设置文字
                    //------------------------------------RR间期---------------------------------------
                    //--------------------------------------------------------------------------------------
                    //------设置R波状态------
                    int r_wave_state = data_add_space_split.length == 24 ? BinaryUtil.do16BinaryTo10Binary(data_add_space_split[21]) : 0;//R波状态
                    // The R-wave state is only displayed, never stored.
                    setText(text_r_wave_state, "R波状态: " + r_wave_state);
                    //------设置RR间期
                    int rr_interval = data_add_space_split.length == 24 ? BinaryUtil.do16BinaryTo10Binary(data_add_space_split[22] + data_add_space_split[23]) : 0;
                    // A zero RR means the frame has no interval: nothing is displayed, stored or
                    // counted.
                    if (rr_interval != 0) {
                        Log.d(TAG, TAG2 + "report - RR间期: " + rr_interval);
                        setText(text_rr_interval, "RR间期: " + rr_interval);
                        //保存RR间期
                        rrIntervalDataStringBuilder.append(rr_interval).append(",");//逗号分隔
                        ecg_rr_count++;
                        Log.d(TAG, TAG2 + "report - ecg_rr_count:" + ecg_rr_count);
                        // Trace of the first RR frame: its heart rate and RR were just appended,
                        // but startTestingTimeAnim replaces all four builders. The stored
                        // recording therefore begins with this frame's samples, appended below,
                        // and the next frame's rate and interval.
                        if(ecg_rr_count == 1){
                            Toast.makeText(mActivity,"开始测量，请保持此状态不少于"+mTestingLen+"秒",Toast.LENGTH_SHORT).show();
                            stopGreenHeartAnim();
                            startTestingTimeAnim();
                        }
                    }
                }
                //------------填充数据-----------------
                //--------------------------------------------------------------------------------------
                //保存实时心电数据，每个点写入两次
                ecgDataStringBuilder.append(data_all_float[0]).append(",");
                // Each of the ten floats is appended twice, so one frame adds 20 comma-terminated
                // entries here against 10 in the wave builder; after 3 frames the counts are 60
                // and 30.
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
                //保存实时心电波形数据，画图用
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
        }

        @Override
        public void onResponse(int code) {
            // Only logs the outcome; the screen state does not change on failure.
            if (code == REQUEST_SUCCESS) {//请求成功
                Log.d(TAG, TAG2 + "打开通知成功");
            } else {
                Log.d(TAG, TAG2 + "打开通知失败");
            }
        }
    };

    /**
     * Registered after notifications are enabled; only STATUS_DISCONNECTED stops the measurement
     * and finishes the screen.
     */
    private final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            Log.d(TAG, TAG2 + "mConnectStatusListener: " + status);
            // Any status other than connected and disconnected is only logged.
            if (status == STATUS_CONNECTED) {
                // 连接成功
                Log.d(TAG, TAG2 + "onConnectStatusChanged: 设备连接");
                isBluetoothMustClose = true;
            } else if (status == STATUS_DISCONNECTED) {
                // 连接断开
                Log.d(TAG, TAG2 + "onConnectStatusChanged: 设备断开");
                // On disconnect, doStop clears mMac after disconnecting, so the doStop in
                // onDestroy that follows finish skips the disconnect step.
                isDeviceConnected = false;
                isBluetoothMustClose = false;
                doStop();
                showTip("设备已断开");
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before initView looks up its views.
        setContentView(R.layout.activity_ecg);

        mMainApplication = (MainApplication) getApplication();
        mApplication = getApplication();
        // mActivity is set before initBundle, which passes it to EcgProductUtil, and before any
        // BLE callback that uses it.
        mActivity = this;

        // initView runs before initBundle because initBundle writes into text_step_02_30s and into
        // the progress bar that initView finds.
        initView();

        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(EcgPortraitActivityBack.this, true);
        TextUtil.initTitle(this, "蓝牙连接", "#4A4A4A", 18);//设置主页标题

        initBundle();
        user_type = MainApplication.get_user_type();//获取登陆用户类型
        if (user_type.equals("visitor")) {
            //访客模式
        } else if (user_type.equals("normal")) {
            //普通模式
        }
        // Runs after initBundle because it reads mMac.
        connectDevice();

        registerHomeKeyEventBroadCastReceiver();//监听HOME键等关闭系统对话框的广播

        //动态心电测试入口
        setEcgTestMode();
    }

    /**
     * 接收初始化数据
     */
    private void initBundle() {
        Bundle extras = getIntent().getExtras();
        //----------------------------------------------------初始化数据---------------------------------------------------------------
        mBluetoothName = extras.getString("bluetooth_name");//蓝牙名称
        // getExtras is dereferenced without a check, so the screen must be launched with extras; a
        // missing string extra becomes null.
        mMac = extras.getString("mac");//mac地址
        // Without testing_len the length falls back to 404 seconds, which gives a countdown bar of
        // 405000 ms below.
        mTestingLen = extras.getInt("testing_len", 404);//测量时长
        //初始化持久化值--蓝牙设备数据
        sBluetoothName = extras.getString("bluetooth_name");//蓝牙名称
        sMac = extras.getString("mac");//mac地址
        sTestingLen = extras.getInt("testing_len", 404);//测量时长
        mEquipment = EcgProductUtil.getProductName(mActivity, sBluetoothName);//测量设备
        Log.d(TAG, TAG2 + "mBluetoothName = " + mBluetoothName + "\nmMac = " + mMac + "\nmTestingLen = " + mTestingLen + "\nmEquipment = " + mEquipment);
        //----------------------------------------------------设置显示数据---------------------------------------------------------------
        String source01 = "<font color='#4A4A4A'>记录时间 </font>";
        // Example: testing_len 30 gives "记录时间 30秒", with the number in red and the rest in grey.
        String source02 = "<font color='#F56C6C'>" + mTestingLen + "</font>";
        String source03 = "<font color='#4A4A4A'>秒</font>";
        text_step_02_30s.setText(Html.fromHtml(source01 + source02 + source03));
        //设置倒计时时长=测量时长+1秒
        int duration = mTestingLen * 1000 + 1000;//测量时长
        // Example: 30 seconds gives 31000 ms. The testing runnable, not this bar, decides when the
        // recording ends.
        mCountDownProgressBarFixedText.setDuration(duration);
        mCountDownProgressBarFixedText.setTextString("");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The first read uses the old intent only for the log; after setIntent, the new intent's
        // value is kept, or 2000 if it is absent. sTestingLen is untouched, and
        // startTestingTimeAnim copies it back into mTestingLen, so the value set here lasts only
        // until a recording starts.
        mTestingLen = getIntent().getExtras().getInt("testing_len", 1000);
        Tools.logByWh("onNewIntent#before - mTestingLen = " + mTestingLen);
        setIntent(intent);
        mTestingLen = getIntent().getExtras().getInt("testing_len", 2000);
        Tools.logByWh("onNewIntent#after - mTestingLen = " + mTestingLen);
    }

    //根据调试模式是否显示动态心电模式
    private void setEcgTestMode() {
        LinearLayout layout_step_03_ecg_test = findViewById(R.id.layout_step_03_ecg_test);
        // When the application's debug flag is set, the layout_step_03_ecg_test block is shown;
        // otherwise it takes no space.
        if (MainApplication.get_is_debug()) {
            layout_step_03_ecg_test.setVisibility(View.VISIBLE);
        } else {
            layout_step_03_ecg_test.setVisibility(View.GONE);
        }
    }

    //--通用--
    private void initView() {
        // One typeface loaded from assets is shared by the countdown, heart-rate and timing
        // labels.
        Typeface mTypefaceFont = Typeface.createFromAsset(getAssets(), "HelveticaNeue_Light.ttf");
        step_01 = findViewById(R.id.step_01);
        step_02 = findViewById(R.id.step_02);
        step_03 = findViewById(R.id.step_03);
        //--第一步骤--
        image_touch = findViewById(R.id.image_touch);//'请按压测量电极'
        //--第二步骤--
        image_heart_icon = findViewById(R.id.image_heart_icon);//绿色心跳
        text_countdown = findViewById(R.id.text_countdown);//倒计时文字
        text_countdown.setTypeface(mTypefaceFont);//设置字体
        text_step_02_30s = findViewById(R.id.text_step_02_30s);//'记录时间 30秒'
        text_step_02_30s.setTypeface(mTypefaceFont);//设置字体
        //--第三步骤--
        text_heart_rate_value = findViewById(R.id.text_heart_rate_value);//心率值文字
        text_heart_rate_value.setTypeface(mTypefaceFont);//设置字体
        text_heart_bmp = findViewById(R.id.text_heart_bmp);//心率的bmp
        text_heart_bmp.setTypeface(mTypefaceFont);//设置字体
        text_real_time_heart_rate = findViewById(R.id.text_real_time_heart_rate);//实时心率文字
        text_real_time_heart_rate.setTypeface(mTypefaceFont);//设置字体
        text_testing_time = findViewById(R.id.text_testing_time);//测量时长文字
        text_testing_time.setTypeface(mTypefaceFont);//设置字体
        text_composite_introduction = findViewById(R.id.text_composite_introduction);
        text_composite_introduction.setTypeface(mTypefaceFont);//设置字体
        layout_switch_horizontal = findViewById(R.id.layout_switch_horizontal);//横竖切换按钮父容器
        text_testing_time_head = findViewById(R.id.text_testing_time_head);
        text_testing_time_head.setTypeface(mTypefaceFont);//设置字体
        //--第四步骤--
        mDrawECGViewSimple = findViewById(R.id.mDrawECGViewSimple);
        //倒计时控件
        mCountDownProgressBarFixedText = findViewById(R.id.countDownProgressBarFixedText);
        text_electricity = findViewById(R.id.text_electricity);//电量文字
        image_switch_horizontal = findViewById(R.id.image_switch_horizontal);//横竖切换
        //----------------------------------------------测试项----------------------------------------------
        text_end_of_data_frame = findViewById(R.id.text_end_of_data_frame);
        text_data_serial_number = findViewById(R.id.text_data_serial_number);
        text_r_wave_state = findViewById(R.id.text_r_wave_state);
        text_rr_interval = findViewById(R.id.text_rr_interval);
        // The same placeholders that lead-off and the end of recording restore.
        setText(text_heart_rate_value, "-- ");//初始显示
        setText(text_rr_interval, "RR间期: --");//初始显示
    }

    //--连接设备--
    //--成功：打开通知，等待数据--
    //--失败：显示连接失败提示框--
    private void connectDevice() {
        Log.d(TAG, TAG2 + "connectDevice(尝试连接设备)");
        // mMac comes from initBundle; connect uses the address of the device returned by this
        // lookup.
        mDevice = BluetoothUtils.getRemoteDevice(mMac);
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)//连接失败后尝试的次数
                .setConnectTimeout(20000)//对单次连接超时的限定
                .setServiceDiscoverRetry(3)//服务发现失败后尝试的次数
                .setServiceDiscoverTimeout(10000)//服务发现超时
                .build();
        ClientManager.getClient().connect(mDevice.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                // The profile is stored even when the request fails.
                mBleGattProfile = profile;
                if (code == REQUEST_SUCCESS) {//请求成功
                    Log.d(TAG, TAG2 + "connectDevice: 连接成功");
                    isDeviceConnected = true;
                    stopTouchingAnim();

                    //----------开始当前传感器通信----------
                    List<BleGattService> services = profile.getServices();
                    // Every characteristic of every service is compared, not only those under the
                    // matched service, so when several match, the last one seen wins.
                    for (BleGattService service : services) {
                        Log.d(TAG, TAG2 + "service: " + service.getUUID());
                        if (service.getUUID().toString().equals(Constants.UUID_02)){//心电
                            mService = service.getUUID();
                        }
                        List<BleGattCharacter> characters = service.getCharacters();
                        for (BleGattCharacter character : characters) {
                            Log.d(TAG, TAG2 + "character: " + character.getUuid());
                            if (character.getUuid().toString().equals(Constants.UUID_02_01)) {//心电
                                mCharacter = character.getUuid();
                            }
                        }
                    }

                    //------------------
                    Log.d(TAG, TAG2 + "尝试打开通知");
                    // Notifications are enabled before the status listener is registered; both use
                    // the UUIDs found above.
                    ClientManager.getClient().notify(mMac, mService, mCharacter, mNotifyRsp);
                    ClientManager.getClient().registerConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
                } else {
                    Log.d(TAG, TAG2 + "connectDevice: 连接失败");
                    isDeviceConnected = false;
                    // Failure leads to step 5, the connection-failed dialog.
                    showStep(5);
                }
            }
        });
    }

    //根据mark值来显示指定步骤view
    private int mark_i = 0;
    /**
     * mark_i remembers the last step shown and starts at 0, so the first call always runs and a
     * repeat of the current step returns at once. Steps 1 and 2 both show the step_02 layout and
     * reset the countdown text; they differ only in whether the touch animation runs. Step 3 shows
     * the live ECG, step 4 ends the measurement and step 5 handles a failed connection.
     */
    private void showStep(int step) {
        Log.d(TAG, TAG2 + "showStep: " + step);
        if (mark_i == step) {
            return;
        }
        mark_i = step;
        if (step == 1) {
            TextUtil.initTitle(this, "智能检测", "#4A4A4A", 18);//设置主页标题
            image_switch_horizontal.setImageResource(R.mipmap.switch_horizontal_black);
            setActivityBackgroundColor("#F4F7FD");
            //----------layout_touch----------
            startTouchingAnim();
            step_01.setVisibility(View.GONE);
            step_02.setVisibility(View.VISIBLE);
            step_03.setVisibility(View.GONE);
            mDrawECGViewSimple.setVisibility(View.GONE);
            text_countdown.setText("5");//重置
        } else if (step == 2) {
            TextUtil.initTitle(this, "智能检测", "#4A4A4A", 18);//设置主页标题
            image_switch_horizontal.setImageResource(R.mipmap.switch_horizontal_black);
            setActivityBackgroundColor("#F4F7FD");
            //----------layout_touch----------
            stopTouchingAnim();
            step_01.setVisibility(View.GONE);
            step_02.setVisibility(View.VISIBLE);
            step_03.setVisibility(View.GONE);
            mDrawECGViewSimple.setVisibility(View.GONE);
            text_countdown.setText("5");//重置
        } else if (step == 3) {
            // Step 3 switches to a white title, a green background and the white switch icon, then
            // shows the waveform view.
            TextUtil.initTitle(this, "动态心电", "#FFFFFF", 20);//设置主页标题
            image_switch_horizontal.setImageResource(R.mipmap.switch_horizontal_white);
            setActivityBackgroundColor("#369E87");
            //----------fl_control----------
            step_01.setVisibility(View.GONE);
            step_02.setVisibility(View.GONE);
            step_03.setVisibility(View.VISIBLE);
            mDrawECGViewSimple.setVisibility(View.VISIBLE);
            //----------layout_ecg----------
            startGreenHeartAnim();
        } else if (step == 4) {
            //测量结束，跳转上传页面
            doStop();
            // doStop has just set mMac to null, so the intent carries sMac.
            Log.d(TAG, TAG2 + "测量结束 - 获取结果");
            Intent intent = null;
            intent = new Intent(mActivity, EcgUploadActivity.class);
            intent.putExtra("bluetooth_name", mBluetoothName);
            intent.putExtra("mac", sMac);
            intent.putExtra("testing_len", sTestingLen);
            intent.putExtra("equipment", mEquipment);
            mActivity.startActivity(intent);
            mActivity.finish();
        } else if (step == 5) {
            //连接失败，显示第一步骤，弹出连接失败提示框
            step_01.setVisibility(View.VISIBLE);
            // Step 5 shows the step_01 layout and hides the orientation switch behind the dialog.
            step_02.setVisibility(View.GONE);
            step_03.setVisibility(View.GONE);
            layout_switch_horizontal.setVisibility(View.GONE);
            mDialogConnectFail = new DialogConnectFail(mActivity, mDeviceScanCallBack);
            mDialogConnectFail.show();
            // Cancel, dismiss and the dialog's close button all lead to doDialogConnectFailClose.
            // A cancel is followed by a dismiss, so it can run twice; the second pass finds the
            // receiver already null and mMac already cleared.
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

            // Stops the timers and disconnects and clears mMac; the dialog stays up until the user
            // closes it.
            doStop();
        }
    }

    //接口
    private DialogConnectFail.CallBack mDeviceScanCallBack = new DialogConnectFail.CallBack() {
        // Passed to the dialog in step 5. As an instance field it is assigned at construction,
        // before showStep can use it.
        @Override
        public void onCloseClick() {
            // 提示框按钮点击
            doDialogConnectFailClose();
        }
    };

    //执行关闭DialogConnectFail
    private void doDialogConnectFailClose() {
        // Same order as the home-key path: unregister, then doStop, then finish.
        unregisterHomeKeyEventBroadCastReceiver();//注销广播接收器，需要在程序结束的时候注销接收器，以避免不必要的异常
        doStop();//执行doStop
        mActivity.finish();//退出Activity
    }

    /**
     * 动态-更改动态心电界面背景颜色
     *
     * @param string 色值
     */
    private void setActivityBackgroundColor(String string) {
        RelativeLayout layout_activity = findViewById(R.id.layout_activity);
        // Color.parseColor throws IllegalArgumentException on a malformed string; callers pass
        // fixed #RRGGBB values.
        layout_activity.setBackgroundColor(Color.parseColor(string));
    }

    /**
     * 动态View设置文字
     *
     * @param textView
     * @param text
     */
    private static void setText(TextView textView, String text) {
        textView.setText(text);
    }

    //执行停止
    private void doStop() {
        Log.d(TAG, TAG2 + "doStop");
        // The flags are set before the handlers are removed, so any tick that still runs returns
        // without reposting. The heart animation is stopped only by its own call.
        stopTouchingAnimFlag = true;
        stopCountDownAnimFlag = true;
        stopTestingTimeAnimFlag = true;
        stopTouchingAnim();//终止动画
        stopCountDownAnim();//终止倒计时
        stopGreenHeartAnim();//终止动画
        stopTestingTimeAnim();//终止动画
        bluetoothStopSearch(TAG2);//先停止搜索，避免错误和复杂情况
        // mMac is nulled after the disconnect, so repeated doStop calls disconnect at most once
        // for each MAC loaded by initBundle.
        if (mMac == null) {
            Log.d(TAG, TAG2 + "doStop - 没有连接");
            return;
        }
        bluetoothDisconnect(TAG2, mMac);//执行蓝牙断开连接
        mMac = null;
        Log.d(TAG, TAG2 + "doStop - over");
    }

    //退出按钮
    public void returnClick(View v) {
        // finish leads to onDestroy, which does the cleanup.
        finish();
    }

    //切换横屏
    public void switchHorizontalClick(View v) {
        // Only disconnects and keeps mMac. If the status listener then receives
        // STATUS_DISCONNECTED, that path runs doStop and finishes.
        bluetoothDisconnect(TAG2, mMac);//执行蓝牙断开连接
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, TAG2 + "EcgPortraitActivity - onStop");
    }

    /**
     * 界面销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + "EcgPortraitActivity - onDestroy");
        // dismissProgressDialog comes from the base class.
        dismissProgressDialog();//关闭进度框
        unregisterHomeKeyEventBroadCastReceiver();//注销广播接收器，需要在程序结束的时候注销接收器，以避免不必要的异常
        // Uses sMac because doStop may already have cleared mMac.
        ClientManager.getClient().unregisterConnectStatusListener(sMac, mConnectStatusListener);
        doStop();//执行doStop
    }

    /**
     * 启动'请按压测试电极'的动画
     */
    private void startTouchingAnim() {
        Log.d(TAG, TAG2 + "startTouchingAnim!");
        image_touch.setImageResource(R.mipmap.touch_01);
        // A fresh Handler replaces the old one after its posts are removed, so repeated starts
        // never leave two chains of ticks running.
        if (handler_touching == null) {
            handler_touching = new Handler();
        } else {
            handler_touching.removeCallbacks(runnable_touching);
            handler_touching.removeCallbacksAndMessages(null);
            handler_touching = null;
            handler_touching = new Handler();
        }
        stopTouchingAnimFlag = false;
        // With touchLen at 0, the first tick one second later makes it 1 and shows touch_02; the
        // next tick shows touch_01, and the images alternate each second.
        touchLen = 0;//清0，默认从动画1开始
        handler_touching.postDelayed(runnable_touching, 1000);// 开始Timer
    }

    /**
     * 停止'请按压测试电极'的动画
     */
    private void stopTouchingAnim() {
        Log.d(TAG, TAG2 + "stopTouchingAnim!");
        if (handler_touching != null) {
            handler_touching.removeCallbacks(runnable_touching);
            handler_touching.removeCallbacksAndMessages(null);
            handler_touching = null;
        }
        image_touch.setImageResource(R.mipmap.touch_02);//显示默认静态图
    }

    /**
     * 启动'请按压测试电极'的5秒倒计时
     */
    private void startCountDownAnim() {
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
        // Ticks show 4, 3, 2, 1, 0. At 0, showStep(3) runs and nothing is reposted, about five
        // seconds after the tenth ECG frame.
        recLen = 5;
        handler_countdown.postDelayed(runnable_countdown, 1000);// 开始Timer
    }

    /**
     * 停止'请按压测试电极'的5秒倒计时
     */
    private void stopCountDownAnim() {
        // Resets the digit even when no countdown is running.
        text_countdown.setText("5");//重置
        if (handler_countdown != null) {
            handler_countdown.removeCallbacks(runnable_countdown);
            handler_countdown.removeCallbacksAndMessages(null);
            handler_countdown = null;
        }
    }

    /**
     * 启动动态心电绿色心跳动画
     */
    private void startGreenHeartAnim() {
        Log.d(TAG, TAG2 + "startGreenHeartAnim!");
        AnimationUtil.showHeartBeatZoom(image_heart_icon, -1);
    }

    /**
     * 停止动态心电绿色心跳动画
     */
    private void stopGreenHeartAnim() {
        Log.d(TAG, TAG2 + "stopGreenHeartAnim!");
        AnimationUtil.stopHeartBeatZoomAndShow(image_heart_icon);
    }

    /**
     * 启动测量时长倒计时
     */
    private void startTestingTimeAnim() {
        Log.d(TAG, TAG2 + "startTestingTimeAnim");
        if (handler_testing_time == null) {
            handler_testing_time = new Handler();
        } else {
            handler_testing_time.removeCallbacks(runnable_testing_time);
            handler_testing_time.removeCallbacksAndMessages(null);
            handler_testing_time = null;
            handler_testing_time = new Handler();
        }
        stopTestingTimeAnimFlag = false;
        //清空临时数组，避免上次数据的残留
        ecgDataStringBuilder = new StringBuilder();
        ecgWaveDataStringBuilder = new StringBuilder();
        rrIntervalDataStringBuilder = new StringBuilder();
        heartRateDataStringBuilder = new StringBuilder();
        // Example: sTestingLen 30 restores 30 here. Ticks then show 29 down to 0, and at 0 the
        // data is saved about 30 seconds after this call.
        mTestingLen = sTestingLen;//防止数值变更
        handler_testing_time.postDelayed(runnable_testing_time, 1000);// 开始Timer
        //开始倒计时
        mCountDownProgressBarFixedText.doPlay(new CountDownProgressBarFixedText.OnFinishListener() {
            // The bar's finish callback is empty; runnable_testing_time drives the end of
            // recording.
            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 停止测量时长倒计时
     */
    private void stopTestingTimeAnim() {
        // Shows mTestingLen as it stands, so a recording stopped with 12 seconds left shows 12秒
        // until the next start reloads sTestingLen.
        text_testing_time.setText(mTestingLen + "秒");
        mCountDownProgressBarFixedText.doReset();
        if (handler_testing_time != null) {
            handler_testing_time.removeCallbacks(runnable_testing_time);
            handler_testing_time.removeCallbacksAndMessages(null);
            handler_testing_time = null;
        }
    }

    //------------------------------------------------------------------动画------------------------------------------------------------
    private Handler handler_touching = new Handler();
    Runnable runnable_touching = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, TAG2 + "stopTouchingAnimFlag: " + stopTouchingAnimFlag);
            if (stopTouchingAnimFlag) {
                return;
            }
            touchLen++;
            Log.d(TAG, TAG2 + "touchLen: " + touchLen);
            int remainder = touchLen % 2;
            if (remainder == 0) {
                Log.d(TAG, TAG2 + "触摸1");
                image_touch.setImageResource(R.mipmap.touch_01);
            } else if (remainder == 1) {
                Log.d(TAG, TAG2 + "触摸2");
                image_touch.setImageResource(R.mipmap.touch_02);
            }
            // Reposts on handler_touching; the stop method sets that field to null only after
            // removing this callback.
            handler_touching.postDelayed(this, 1000);
        }
    };
    private Handler handler_countdown = new Handler();
    Runnable runnable_countdown = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, TAG2 + "stopCountDownAnimFlag: " + stopCountDownAnimFlag);
            Log.d(TAG, TAG2 + "recLen: " + recLen);
            if (stopCountDownAnimFlag) {
                return;
            }
            image_touch.setImageResource(R.mipmap.touch_02);//显示默认静态图
            // The digit updates before the lead-off test, so after a lead-off the chain ends while
            // showing the last decremented value.
            recLen--;
            text_countdown.setText(recLen + "");

            //连接脱落
            if (ecg_ble_count == 0) {
                return;
            }
            if (recLen == 0) {
                //跳转至显示测量时长界面
                showStep(3);
            } else {
                handler_countdown.postDelayed(this, 1000);
            }
        }
    };
    private Handler handler_testing_time = new Handler();
    Runnable runnable_testing_time = new Runnable() {
        @Override
        public void run() {
            if (stopTestingTimeAnimFlag) {
                return;
            }
            mTestingLen--;
            text_testing_time.setText(mTestingLen + "秒");
            if (mTestingLen == 0) {
                // Resetting the RR counter would let the next first RR start a new recording, but
                // showStep(4) finishes the activity right after.
                ecg_rr_count = 0;//重置RR间期计数
                setText(text_heart_rate_value, "-- ");//重置显示
                setText(text_rr_interval, "RR间期: --");//重置显示
                Log.d(TAG, TAG2 + "mMainApplication.setEcgWaveData" + ecgWaveDataStringBuilder.toString());
                Log.d(TAG, TAG2 + "mMainApplication.setHeartRateData" + heartRateDataStringBuilder.toString());
                //----------保存心电数据----------
                mMainApplication.setEcgData(ecgDataStringBuilder.toString());//心电浮点数据
                mMainApplication.setEcgWaveData(ecgWaveDataStringBuilder.toString());//心电波形数据
                mMainApplication.setRrIntervalData(rrIntervalDataStringBuilder.toString());//RR间期
                mMainApplication.setHeartRateData(heartRateDataStringBuilder.toString());//心率
                showStep(4);
            } else {
                handler_testing_time.postDelayed(this, 1000);
            }
        }
    };
    //------------------------------------------------------------------动画------------------------------------------------------------

    /**
     * 注册监听
     * <p>
     * 广播注册
     */
    private void registerHomeKeyEventBroadCastReceiver() {
        Tools.logByWh("registerHomeKeyEventBroadCastReceiver-Try");
        // Returns early when the static field already holds a receiver, so this field tracks at
        // most one registration.
        if (mHomeKeyEventBroadCastReceiver != null) {
            return;
        }
        Tools.logByWh("registerHomeKeyEventBroadCastReceiver-Do");
        mHomeKeyEventBroadCastReceiver = new HomeKeyEventBroadCastReceiver();
        registerReceiver(mHomeKeyEventBroadCastReceiver, new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS));//注册广播
    }

    /**
     * 注销广播
     */
    private void unregisterHomeKeyEventBroadCastReceiver() {
        Tools.logByWh("unregisterHomeKeyEventBroadCastReceiver-Try");
        if (mHomeKeyEventBroadCastReceiver == null) {
            return;
        }
        Tools.logByWh("unregisterHomeKeyEventBroadCastReceiver-Do");
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the field is cleared only when unregistering succeeds.
        try {
            unregisterReceiver(mHomeKeyEventBroadCastReceiver);//注销广播接收器，需要在程序结束的时候注销接收器，以避免不必要的异常
            mHomeKeyEventBroadCastReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //广播接收器
    public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        /**
         * Key and values compared against the reason extra of ACTION_CLOSE_SYSTEM_DIALOGS.
         */
        static final String SYSTEM_REASON = "reason";
        static final String SYSTEM_HOME_KEY = "homekey";//home key
        static final String SYSTEM_RECENT_APPS = "recentapps";//long home key

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null) {
                    // The home key ends the measurement the same way as the connection-failure
                    // path; the recent-apps reason is only logged.
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        Log.d(TAG, TAG2 + "onHomeKeyPressed");
                        unregisterHomeKeyEventBroadCastReceiver();//注销广播接收器，需要在程序结束的时候注销接收器，以避免不必要的异常
                        doStop();//执行doStop
                        mActivity.finish();//退出Activity
                    } else if (reason.equals(SYSTEM_RECENT_APPS)) {
                        // 长按Home键或者 activity切换键
                        Log.d(TAG, TAG2 + "启动摄像头中，按下了 最近使用的应用键");
                    }
                }
            }
        }
    }
}
