/*
 * Runs one landscape ECG measurement against a BLE device. The flow starts in onCreate, which
 * reads the device name, MAC and test length from the Intent and connects. It then subscribes to
 * notifications on the service and characteristic whose UUIDs match Constants.UUID_02 and
 * UUID_02_01. Each notification is split into hex tokens and, by its first two tokens, handled as
 * a battery, lead-off or ECG frame. Those handlers move a step machine (showStep) from a touch
 * prompt, through a five-second countdown, to the live waveform. They also start and stop three
 * one-second Handler timers, and the test-time timer hands the collected sample strings to
 * MainApplication before opening the upload screen. Disconnect, Home key, connect failure and
 * destroy all end in doStop, and nearly all session and view state lives in static fields.
 */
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
import com.zalvofen.ecg_phone.modelEcg.EcgPortraitActivity;
import com.zalvofen.ecg_phone.modelEcg.EcgUploadActivity;
import com.zalvofen.ecg_phone.modelEcg.dialog.DialogConnectFail;
import com.zalvofen.ecg_phone.modelEcg.util.EcgProductUtil;
import com.zalvofen.ecg_phone.modelEcg.view.DrawECGViewSimple;
import com.zalvofen.ecg_phone.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.ecg_phone.whView.CountDownProgressBarFixedText;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙心电数据测量界面-横屏
 */
public class EcgHorizontalActivityBack extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "EcgHorizontalActivity - ";
    /**
     * Set in onCreate so that the anonymous BLE callbacks, timers and Home-key receiver can reach
     * the application and the activity; being static, they refer to the most recently created
     * instance.
     */
    public static MainApplication mMainApplication = null;
    public static Application mApplication = null;
    public static Activity mActivity = null;
    public static String user_type;

    /**
     * doStop sets mMac to null once it has disconnected. The s-prefixed copies keep the name, MAC
     * and length, so later Intents and listener removal still have them.
     */
    private static String mBluetoothName, mMac;
    private static String sBluetoothName, sMac;
    private static LinearLayout step_01, step_02, step_03;
    private static ImageView image_touch;
    private static ImageView image_heart_icon;
    private static TextView text_countdown;
    private static TextView text_step_02_30s;
    private static TextView text_electric_value;
    private static TextView text_heart_rate_value;
    private static TextView text_heart_bmp;
    private static TextView text_heart_ecg_horizontal_rr_value;
    private static TextView text_testing_time;
    private static DrawECGViewSimple mDrawECGViewSimple;
    private static CountDownProgressBarFixedText mCountDownProgressBarFixedText;

    /**
     * Each timer runnable checks its flag first, so a tick that is already queued exits without
     * rescheduling once doStop sets the flag to true; the start methods set it back to false.
     */
    private boolean stopTouchingAnimFlag = false;
    private boolean stopCountDownAnimFlag = false;
    private boolean stopGreenHeartAnimFlag = false;
    private boolean stopTestingTimeAnimFlag = false;
    /**
     * touchLen counts touch-animation ticks, and its parity picks the frame. recLen is the
     * countdown value shown in text_countdown, reset to 5 by startCountDownAnim.
     */
    private int touchLen = 0;
    private int recLen = 5;
    /**
     * ecg_ble_count counts consecutive ECG frames and is reset by a lead-off frame. out_ble_count
     * counts consecutive lead-off frames and is reset by an ECG frame. ecg_rr_count counts
     * non-zero RR values since the last lead-off or test end.
     */
    private int ecg_ble_count = 0;
    private int out_ble_count = 0;
    private int ecg_rr_count = 0;
    /**
     * Counts battery frames for the whole session; reaching 600 stops the measurement and closes
     * the screen in whatever step it is in.
     */
    private int bluetooth_report_electricity_count = 0;
    /**
     * The first three builders are cleared at the tenth consecutive ECG frame, while the data,
     * wave and RR builders are cleared only when the test timer starts; all six are published when
     * the timer reaches zero.
     */
    private static StringBuilder ecgBlueNotifyDataStringBuilder = new StringBuilder();
    private static StringBuilder ecgOriginalDataStringBuilder = new StringBuilder();
    private static StringBuilder ecgOriginalDataAndSerialStringBuilder = new StringBuilder();
    private static StringBuilder ecgDataStringBuilder = new StringBuilder();
    private static StringBuilder ecgWaveDataStringBuilder = new StringBuilder();
    private static StringBuilder rrIntervalDataStringBuilder = new StringBuilder();
    /**
     * mTestingLen is decremented every second during the test, whereas sTestingLen keeps the
     * configured length used to restart it; both become 404 when the Intent lacks testing_len.
     */
    private static int mTestingLen = 30;
    private static String mEquipment = "未知设备";
    private static int sTestingLen = 30;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_horizontal);

        mMainApplication = (MainApplication) getApplication();
        mApplication = getApplication();
        mActivity = this;

        // Must run before initBundle, which writes the test length into text_step_02_30s and the
        // progress bar that initView looks up.
        initView();

        /*
         * 初始化状态栏
         */
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);

        /*
         * 初始化标题行
         */
        TextUtil.initTitle(this,"蓝牙连接", "#4A4A4A", 18);

        /*
         * 初始化必要的Bundle
         */
        initBundle();

        /*
         * 根据用户类型区分处理
         */
        user_type = MainApplication.get_user_type();
        if (user_type.equals("visitor")) {
            /*
             * 游客模式
             */
        } else if (user_type.equals("normal")) {
            /*
             * 普通用户
             */
        }

        // Connection is asynchronous; success or failure arrives later in the BleConnectResponse
        // inside connectDevice.
        connectDevice();

        /* 注册Home键的监听广播 */
        registerHomeKeyEventBroadCastReceiver();

        // Shows the step-3 test panel (frame tail, serial number, R-wave state, RR interval texts)
        // only when MainApplication reports debug mode.
        setEcgTestMode();
    }

    /**
     * 初始化必要的Bundle
     */
    private void initBundle() {
        // Both the m- and s- copies come from the same extras, so they start equal; only mMac and
        // mTestingLen change later.
        Bundle bundle = this.getIntent().getExtras();
        mBluetoothName = bundle.getString("bluetooth_name");
        mMac = bundle.getString("mac");
        mTestingLen = bundle.getInt("testing_len", 404);

        sBluetoothName = bundle.getString("bluetooth_name");
        sMac = bundle.getString("mac");
        sTestingLen = bundle.getInt("testing_len", 404);

        // The equipment label passed to the upload screen is looked up from the Bluetooth name,
        // not the MAC.
        mEquipment = EcgProductUtil.getProductName(mActivity, sBluetoothName);

        Log.d(TAG, TAG2 +
                "mBluetoothName = " + mBluetoothName + "\n" +
                "mMac = " + mMac + "\n" +
                "mTestingLen = " + mTestingLen + "\n" +
                "mEquipment = " + mEquipment
        );

        String t1 = "<font color='#4A4A4A'>记录时间 </font>";
        String t2 = "<font color='#F56C6C'>" + mTestingLen + "</font>";
        String t3 = "<font color='#4A4A4A'>秒</font>";
        text_step_02_30s.setText(Html.fromHtml(t1 + t2 + t3));

        // Replaces the 31000 ms default set in initView; for example a 30-second test gives 30 *
        // 1000 + 1000 = 31000 ms.
        int durationTime = mTestingLen * 1000 + 1000; // 进度条播放时间比测量时间多1s
        mCountDownProgressBarFixedText.setDuration(durationTime);
        mCountDownProgressBarFixedText.setTextString("");
    }

    /**
     * Toggles the debug panel once per onCreate, using the value MainApplication returns at that
     * moment.
     */
    private void setEcgTestMode() {
        LinearLayout layout_step_03_ecg_test = findViewById(R.id.layout_step_03_ecg_test);
        if(MainApplication.get_is_debug()) {
            layout_step_03_ecg_test.setVisibility(View.VISIBLE);
        } else {
            layout_step_03_ecg_test.setVisibility(View.GONE);

        }
    }


    private void initView(){
        Typeface typeface = Typeface.createFromAsset(getAssets(), "HelveticaNeue_Light.ttf");
        step_01 = findViewById(R.id.step_01);
        step_02 = findViewById(R.id.step_02);
        step_03 = findViewById(R.id.step_03);

        image_touch = findViewById(R.id.image_touch);
        image_heart_icon = findViewById(R.id.image_heart_icon);
        text_countdown = findViewById(R.id.text_countdown);
        text_step_02_30s = findViewById(R.id.text_step_02_30s);
        text_electric_value = findViewById(R.id.text_electric_value);
        text_heart_rate_value = findViewById(R.id.text_heart_rate_value);
        text_heart_bmp = findViewById(R.id.text_heart_bmp);
        text_heart_ecg_horizontal_rr_value = findViewById(R.id.text_heart_ecg_horizontal_rr_value);
        text_testing_time = findViewById(R.id.text_testing_time);
        layout_switch_horizontal = findViewById(R.id.layout_switch_horizontal);
        mDrawECGViewSimple = findViewById(R.id.mDrawECGViewSimple);
        mCountDownProgressBarFixedText = findViewById(R.id.countDownProgressBarFixedText);
        // Default only; initBundle runs afterwards and sets the duration from the requested test
        // length.
        mCountDownProgressBarFixedText.setDuration(31000); // 进度条播放时间是31s
        mCountDownProgressBarFixedText.setTextString("");

        image_electric_icon = findViewById(R.id.image_electric_icon);
        text_electricity = findViewById(R.id.text_electricity);
        image_switch_horizontal = findViewById(R.id.image_switch_horizontal);
        text_end_of_data_frame = findViewById(R.id.text_end_of_data_frame);
        text_data_serial_number = findViewById(R.id.text_data_serial_number);
        text_r_wave_state = findViewById(R.id.text_r_wave_state);
        text_rr_interval = findViewById(R.id.text_rr_interval);

        // Placeholders shown until the first ECG frame that carries a heart rate or RR value.
        setText(text_heart_rate_value,"-- ");
        setText(text_rr_interval,"RR间期: --");

        setText(text_heart_ecg_horizontal_rr_value,"--");
    }

    /* 连接设备 **************************************************************************************/
    private static List<SearchResult> mDevices;
    private static BluetoothDevice mDevice = null;
    private static BleGattProfile mBleGattProfile;
    /**
     * Filled in the connect callback by matching UUID strings; if nothing matches, they keep
     * whatever value a previous connection left, or null.
     */
    private static UUID mService, mCharacter;

    /**
     * Handles every notification on the subscribed characteristic. It dispatches on the first two
     * hex tokens and updates views, counters, timers and the sample builders from them.
     */
    private final BleNotifyResponse mNotifyRsp = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            Log.d(TAG, TAG2 + "onNotify: " + String.format("%s", ByteUtils.byteToString(value)));
            if (service.equals(mService)) {
                if (character.equals(mCharacter)) { }
            }

            // Passing true asks for the bytes as space-separated hex pairs, so splitting on
            // whitespace yields one token per byte; the header checks below compare those tokens
            // to lowercase literals.
            String data_add_space = HexUtil.formatHexString(value, true);

            Log.d(TAG, TAG2 + "data_add_space: " + data_add_space);
            String[] data_add_space_split = data_add_space.split("\\s+");
            /* 上报电量 */
            String head_width = "5a";
            String head_bluetooth_report_electricity = "17"; // 蓝牙上报电量
            // Battery frame: token 2 is read as a hex byte, for example "48" becomes 72, which
            // shows "72%" and picks the electric_65 icon.
            if(data_add_space_split[0].equals(head_width)
                    && data_add_space_split[1].equals(head_bluetooth_report_electricity)){
                bluetooth_report_electricity_count++;
                Log.d(TAG, TAG2 + "5a 17 开头，这是一条电量数据: " + data_add_space);
                int electricity_int = BinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]);

                Log.d(TAG, TAG2 + "蓝牙上报电量: " +  electricity_int + " - 这是第" + bluetooth_report_electricity_count + "次上报");

                setText(text_electricity, "心电模块电量：" + BinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]) + "%");
                setElectric(image_electric_icon, BinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]));
                setText(text_electric_value, BinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]) + "%");

                // After the 600th battery frame, doStop disconnects and the activity finishes,
                // even in the middle of a test.
                if(bluetooth_report_electricity_count>=600){
                    doStop();
                    mActivity.finish();
                }
            }

            /* 导联脱落 */
            String head_ecg = "82";
            // Lead-off frame: clearing ecg_rr_count means the next RR value restarts the test
            // timer from its full length, and clearing ecg_ble_count makes a running countdown
            // tick exit without rescheduling.
            if(data_add_space_split[0].equals(head_width)
                    && data_add_space_split[1].equals(head_ecg)){

                ecg_rr_count = 0;
                Log.d(TAG, TAG2 + "report" + " - 导联脱落" + " - ecg_rr_count:" + ecg_rr_count);

                ecg_ble_count = 0;
                out_ble_count++;
                // Compared with == rather than >=, so the prompt and the return to step 1 fire
                // once per unbroken run of lead-off frames, on its fifth frame.
                if(out_ble_count == 5){
                    Toast.makeText(mActivity, "请用大拇指轻轻按压心电模块", Toast.LENGTH_SHORT).show();

                    setText(text_heart_rate_value, "-- ");
                    setText(text_rr_interval, "RR间期: --");

                    showStep(1);

                    // Called even though showStep(1) starts it too, because showStep returns early
                    // when step 1 is already the current step.
                    startTouchingAnim();
                    stopCountDownAnim();
                    stopGreenHeartAnim();
                    stopTestingTimeAnim();
                }
            }

            /* 上报心电 */
            String head = "02";
            // ECG frames come in two sizes. A 19-token frame carries samples, a frame tail (token
            // 17) and a serial number (token 18). A 24-token frame adds heart rate (tokens 19 and
            // 20), R-wave state (token 21) and RR interval (tokens 22 and 23).
            if((data_add_space_split[0].equals(head_width) && data_add_space_split[1].equals(head)  && data_add_space_split.length == 19) ||
                    (data_add_space_split[0].equals(head_width) && data_add_space_split[1].equals(head)  && data_add_space_split.length == 24)){

                ecg_ble_count++;
                out_ble_count = 0;
                // Fires once on the tenth consecutive ECG frame: the raw-data builders are emptied
                // so that frames from before stable contact are discarded, and the countdown step
                // begins.
                if(ecg_ble_count == 10){
                    ecgBlueNotifyDataStringBuilder = new StringBuilder();
                    ecgOriginalDataStringBuilder = new StringBuilder();
                    ecgOriginalDataAndSerialStringBuilder = new StringBuilder();
                }

                if(ecg_ble_count == 10){
                    showStep(2);
                    startCountDownAnim();
                }
                // Read from the same token as data_serial below and used here only in the log
                // line.
                int xh_now = BinaryUtil.do16BinaryTo10Binary(data_add_space_split[18]);

                    Log.d(TAG, TAG2 + "5a 02 开头，这是一条心电数据: " + data_add_space + "|" + xh_now);

                    ecgBlueNotifyDataStringBuilder.append(data_add_space).append(",");

                /* 心电数据更新到折线图 */
                    EcgUtil.displayData(value);
                    String ecgOriginalData = EcgUtil.getEcgOriginalData(value);
                    // Indexes 0 to 9 of both arrays are read below, so EcgUtil must return at
                    // least ten samples per frame.
                    float[] data_all_float = EcgUtil.displayDataFloat(value);
                    int[] data_all_int = EcgUtil.displayDataInt(value);

                    Log.d(TAG, TAG2 + "心电数据(250Hz) String:" + ecgOriginalData);
                    Log.d(TAG, TAG2 + "心电数据(250Hz) float:" + data_all_float[0] + "," + data_all_float[1] + "," + data_all_float[2] + "," + data_all_float[3] + "," + data_all_float[4] + ","
                            + data_all_float[5] + "," + data_all_float[6] + "," + data_all_float[7] + "," + data_all_float[8] + "," + data_all_float[9]
                    );
                    Log.d(TAG, TAG2 + "心电波形数据:" + data_all_int[0] + "," + data_all_int[1] + "," + data_all_int[2] + "," + data_all_int[3] + "," + data_all_int[4] + ","
                            + data_all_int[5] + "," + data_all_int[6] + "," + data_all_int[7] + "," + data_all_int[8] + "," + data_all_int[9]
                    );

                    mDrawECGViewSimple.reportEcg(data_all_int);
                    setText(text_end_of_data_frame, "数据帧尾: " + BinaryUtil.do16BinaryTo10Binary(data_add_space_split[17]));
                    int data_serial = BinaryUtil.do16BinaryTo10Binary(data_add_space_split[18]);
                    setText(text_data_serial_number, "数据序号: " + data_serial);
                    // The two tokens are joined into one big-endian hex number, for example "00" +
                    // "48" becomes "0048", which is 72; a 19-token frame gives 0.
                    int heart_rate_value = data_add_space_split.length == 24 ? BinaryUtil.do16BinaryTo10Binary(data_add_space_split[19] + data_add_space_split[20]) : 0;

                Log.d(TAG, TAG2 + "report" + " - 心率值: " + heart_rate_value);
                String heart = "-- ";
                // A zero heart rate, whether from a short frame or a zero value, is shown as "-- "
                // rather than 0.
                if(heart_rate_value != 0){
                    heart = "" + heart_rate_value;
                }
                setText(text_heart_rate_value, heart);
                setText(text_r_wave_state, "R波状态: " + (data_add_space_split.length == 24 ? "" + BinaryUtil.do16BinaryTo10Binary(data_add_space_split[21]) : "--"));
                // Same joining as the heart rate, for example "03" + "20" becomes 800; zero means
                // no RR value, and such frames are neither recorded nor counted.
                int rr_interval = data_add_space_split.length == 24 ? BinaryUtil.do16BinaryTo10Binary(data_add_space_split[22] + data_add_space_split[23]) : 0;

                    if(rr_interval != 0){
                        Log.d(TAG, TAG2 + "report" + " - RR间期: " + rr_interval);
                        setText(text_rr_interval, "RR间期: " + rr_interval);
                        rrIntervalDataStringBuilder.append(rr_interval).append(",");

                        setText(text_heart_ecg_horizontal_rr_value, "" + rr_interval);

                        ecg_rr_count++;
                        Log.d(TAG, TAG2 + "report" + " - ecg_rr_count:" + ecg_rr_count);
                        // The first non-zero RR value after a reset starts the timed recording.
                        // This is the only place where startTestingTimeAnim is called.
                        if(ecg_rr_count==1){
                            Toast.makeText(mActivity, "开始测量，请保持此状态不少于" + sTestingLen + "秒", Toast.LENGTH_SHORT).show();

                            stopGreenHeartAnim();
                            startTestingTimeAnim();
                        }
                    }

                // Raw samples are stored once per frame, comma separated; the second builder
                // stores "samples,serial" pairs separated by "-".
                ecgOriginalDataStringBuilder.append(ecgOriginalData).append(",");
                ecgOriginalDataAndSerialStringBuilder.append(ecgOriginalData+ ","+ data_serial).append("-");
                // Each of the first ten float samples is appended twice, so one frame adds twenty
                // comma-separated entries to ecgDataStringBuilder.
                ecgDataStringBuilder.append(data_all_float[0]).append(",");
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
                // The integer wave values, by contrast, are appended once each, ten per frame, in
                // the same order that reportEcg drew them.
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

        // Only logs whether enabling notifications succeeded; a failure leaves the screen waiting
        // with no further action.
        @Override
        public void onResponse(int code) {
            if (code == REQUEST_SUCCESS) {
                Log.d(TAG, TAG2 + "打开通知成功");
            } else {
                Log.d(TAG, TAG2 + "打开通知失败");
            }
        }
    };

    // 设备连接的回调
    private final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {

        // Registered only after a successful connect. A later disconnect stops the timers, shows a
        // tip and closes this screen without opening the upload screen.
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            Log.d(TAG, TAG2 + "mConnectStatusListener: " + status);
            if (status == STATUS_CONNECTED) {
                Log.d(TAG, TAG2 + "onConnectStatusChanged: 设备连接");
                isBluetoothMustClose = true;
            } else if (status == STATUS_DISCONNECTED) {
                Log.d(TAG, TAG2 + "onConnectStatusChanged: 设备断开");
                isDeviceConnected = false;
                isBluetoothMustClose = false;
                doStop();
                showTip("设备已断开");

                finish();
            }
        }
    };
    private static boolean isDeviceConnected = false;
    private static boolean isBluetoothMustClose = true;

    private void connectDevice() {
        Log.d(TAG, TAG2 + "connectDevice(尝试连接设备)");
        // Builds the device from the MAC in the Intent; its address is what the connect call and
        // the status listener are keyed on.
        mDevice = BluetoothUtils.getRemoteDevice(mMac);

        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)   // 连接如果失败重试3次
                .setConnectTimeout(20000)   // 连接超时20s
                .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
                .setServiceDiscoverTimeout(10000)  // 发现服务超时10s
                .build();

        ClientManager.getClient().connect(mDevice.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                // Stored before the result code is checked, so a failed attempt also overwrites
                // the saved profile.
                mBleGattProfile = profile;

                if (code == REQUEST_SUCCESS) {
                    Log.d(TAG, TAG2 + "connectDevice: 连接成功");
                    isDeviceConnected = true;
                    stopTouchingAnim();
                    List<BleGattService> serviceList = profile.getServices();

                    // Scans every service and every characteristic. A characteristic is matched by
                    // UUID in any service, not only the matched one, and the last match wins.
                    for (BleGattService service : serviceList) {
                        Log.d(TAG, TAG2 + "service: " + service.getUUID());
                        if(service.getUUID().toString().equals(Constants.UUID_02)){
                            mService = service.getUUID();
                        }
                        List<BleGattCharacter> characterList = service.getCharacters();
                        for (BleGattCharacter character : characterList) {
                            Log.d(TAG, TAG2 + "character: " + character.getUuid());
                            if(character.getUuid().toString().equals(Constants.UUID_02_01)){
                                mCharacter = character.getUuid();
                            }
                        }
                    }

                    Log.d(TAG, TAG2 + "尝试打开通知");
                    // Subscribes mNotifyRsp with the matched UUIDs, then watches this device's
                    // connection state for disconnects.
                    ClientManager.getClient().notify(mMac, mService, mCharacter, mNotifyRsp);
                    ClientManager.getClient().registerConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
                } else {
                    Log.d(TAG, TAG2 + "connectDevice: 连接失败");
                    isDeviceConnected = false;

                    // A failed connect, after the configured retries, shows the failure layout and
                    // dialog.
                    showStep(5);
                }
            }
        });
    }

    /**
     * Starts at 0, which no step uses, so the first call for any step always takes effect.
     */
    private int mark_i = 0; // 保存当前Activity的显示状态，防止频繁刷新视图
    /**
     * Steps 1 and 2 show the same step_02 layout and differ only in starting or stopping the touch
     * animation. Step 3 shows the waveform. Step 4 ends the test and opens the upload screen. Step
     * 5 shows the connect-failure dialog.
     */
    private void showStep(int i){
        Log.d(TAG, TAG2 + "showStep: " + i);
        if(mark_i==i){
            return; // 重复动作，返回
        }
        mark_i = i;

        if(i==1){
            TextUtil.initTitle(this,"智能检测", "#4A4A4A", 18);
            image_switch_horizontal.setImageResource(R.mipmap.switch_horizontal_black);

            startTouchingAnim();

            step_01.setVisibility(View.GONE);
            step_02.setVisibility(View.VISIBLE);
            step_03.setVisibility(View.GONE);
            mDrawECGViewSimple.setVisibility(View.GONE);
            // Keeps the label in step with recLen, which startCountDownAnim resets to 5.
            text_countdown.setText("" + 5);
        } else if(i==2){
            TextUtil.initTitle(this,"智能检测", "#4A4A4A", 18);
            image_switch_horizontal.setImageResource(R.mipmap.switch_horizontal_black);
            stopTouchingAnim();

            step_01.setVisibility(View.GONE);
            step_02.setVisibility(View.VISIBLE);
            step_03.setVisibility(View.GONE);
            mDrawECGViewSimple.setVisibility(View.GONE);
            text_countdown.setText("" + 5);
        } else if(i==3){
            TextUtil.initTitle(this,"动态心电", "#4A4A4A", 20);
            image_switch_horizontal.setImageResource(R.mipmap.switch_horizontal_white);

            step_01.setVisibility(View.GONE);
            step_02.setVisibility(View.GONE);
            step_03.setVisibility(View.VISIBLE);
            mDrawECGViewSimple.setVisibility(View.VISIBLE);
            startGreenHeartAnim();
        } else if(i==4){
            // Stopping comes first so that the connection and timers are released before the
            // upload screen opens. mMac is now null, so the Intent uses sMac.
            doStop();

            Log.d(TAG, TAG2 + "测量结束 - 获取结果");

            Intent intent = new Intent(mActivity, EcgUploadActivity.class);
            intent.putExtra("bluetooth_name", mBluetoothName);
            intent.putExtra("mac", sMac);
            intent.putExtra("testing_len", sTestingLen);

            intent.putExtra("equipment", mEquipment);


            mActivity.startActivity(intent);
            mActivity.finish();
        }else if(i==5){
            step_01.setVisibility(View.VISIBLE);
            step_02.setVisibility(View.GONE);
            step_03.setVisibility(View.GONE);
            layout_switch_horizontal.setVisibility(View.GONE);

            // Cancel, dismiss and the dialog's close button all lead to doDialogConnectFailClose,
            // so it can run more than once. The receiver is unregistered only while non-null, and
            // doStop disconnects only while mMac is set.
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
    private static DialogConnectFail mDialogConnectFail;
    private DialogConnectFail.CallBack mDeviceScanCallBack = new DialogConnectFail.CallBack() {
        @Override
        public void onCloseClick() {
            doDialogConnectFailClose();
        }
    };
    private void doDialogConnectFailClose(){
        unregisterHomeKeyEventBroadCastReceiver();
        doStop();
        mActivity.finish();
    }
    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as a
     * colour without its leading '#'.
     */
    private void setActivityBackgroundColor(String color){
        RelativeLayout layout_activity = findViewById(R.id.layout_activity);
        layout_activity.setBackgroundColor(Color.parseColor(color));
    }

    private static FrameLayout layout_switch_horizontal;
    private static ImageView image_switch_horizontal;
    private static void setText(TextView textView,String text_value){
        textView.setText(text_value);
    }

    private static ImageView image_electric_icon;
    private static TextView text_electricity;
    /**
     * Picks the highest threshold the value reaches. For example, 72 shows electric_65 and 30
     * shows electric_25, and anything below 25 shows electric_10.
     */
    private static void setElectric(ImageView image_electric_icon, int electricity_int){
        if(electricity_int>=100){
            image_electric_icon.setImageResource(R.mipmap.electric_100);
        }else if(electricity_int>=90){
            image_electric_icon.setImageResource(R.mipmap.electric_90);
        }else if(electricity_int>=80){
            image_electric_icon.setImageResource(R.mipmap.electric_80);
        }else if(electricity_int>=65){
            image_electric_icon.setImageResource(R.mipmap.electric_65);
        }else if(electricity_int>=50){
            image_electric_icon.setImageResource(R.mipmap.electric_50);
        }else if(electricity_int>=40){
            image_electric_icon.setImageResource(R.mipmap.electric_40);
        }else if(electricity_int>=25){
            image_electric_icon.setImageResource(R.mipmap.electric_25);
        }else if(electricity_int>=9){
            image_electric_icon.setImageResource(R.mipmap.electric_10);
        }else{
            image_electric_icon.setImageResource(R.mipmap.electric_10);
        }
    }
    private static TextView text_end_of_data_frame;
    private static TextView text_data_serial_number;
    private static TextView text_r_wave_state;
    private static TextView text_rr_interval;

    /**
     * Safe to reach from many paths: flags are set before the handlers are cleared, and a second
     * call skips the disconnect because mMac is null after the first.
     */
    private void doStop(){
        Log.d(TAG, TAG2 + "doStop");
        stopTouchingAnimFlag = true;
        stopCountDownAnimFlag = true;
        stopTestingTimeAnimFlag = true;

        stopTouchingAnim();
        stopCountDownAnim();
        stopGreenHeartAnim();
        stopTestingTimeAnim();

        // bluetoothStopSearch and bluetoothDisconnect come from the base activity; the string
        // argument is passed as a log prefix.
        bluetoothStopSearch("EcgHorizontalActivity - ");

        if(mMac==null){
            Log.d(TAG, TAG2 + "doStop - 没有连接");
            return;
        }

        bluetoothDisconnect("EcgHorizontalActivity - ", mMac);
        mMac = null;
        Log.d(TAG, TAG2 + "doStop - over");
    }

    /**
     * 返回上一Activity
     */
    public void returnClick(View view) {
        finish();
    }

    /**
     * Stops the session, then waits 2000 ms before opening the portrait screen with the saved
     * s-prefixed name, MAC and length.
     */
    public void switchHorizontalClick(View view) {
        doStop();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity, EcgPortraitActivity.class);
                intent.putExtra("bluetooth_name", sBluetoothName);
                intent.putExtra("mac", sMac);
                intent.putExtra("testing_len", sTestingLen);

                mActivity.startActivity(intent);
                mActivity.finish();
            }
        }, 2000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, TAG2 + "EcgHorizontalActivity - onStop");
    }
    /**
     * Removes the status listener using sMac, since mMac may already be null, and calls doStop
     * last so that its disconnect is skipped if it already ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + "EcgHorizontalActivity - onDestroy");

        dismissProgressDialog();
        unregisterHomeKeyEventBroadCastReceiver();
        ClientManager.getClient().unregisterConnectStatusListener(sMac, mConnectStatusListener);
        doStop();
    }



    /* 触摸心电模块动画相关 *********************************************************************/
    private Handler handler_touching = new Handler();
    /**
     * Alternates the touch image once a second: touchLen 1 shows touch_02, 2 shows touch_01, and
     * so on, until the flag is set.
     */
    Runnable runnable_touching =new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, TAG2 + "stopTouchingAnimFlag: " + stopTouchingAnimFlag);
            if(stopTouchingAnimFlag){
                return;
            }
            touchLen++;
            Log.d(TAG, TAG2 + "touchLen: " + touchLen);

            int mod = touchLen % 2;
            if(mod == 0){
                Log.d(TAG, TAG2 + "触摸1");
                image_touch.setImageResource(R.mipmap.touch_01);
            }else if(mod == 1){
                Log.d(TAG, TAG2 + "触摸2");
                image_touch.setImageResource(R.mipmap.touch_02);
            }

            handler_touching.postDelayed(this, 1000);
        }
    };
    /**
     * Replaces the handler so that any tick still queued from an earlier run is dropped. It then
     * resets the counter and schedules the first tick one second later.
     */
    private void startTouchingAnim(){
        Log.d(TAG, TAG2 + "startTouchingAnim!");
        image_touch.setImageResource(R.mipmap.touch_01);
        if(handler_touching == null){
            handler_touching = new Handler();
        }else{
            handler_touching.removeCallbacks(runnable_touching);
            handler_touching.removeCallbacksAndMessages(null);
            handler_touching = null;
            handler_touching = new Handler();
        }

        stopTouchingAnimFlag = false;
        touchLen = 0;

        /* 启动手指按压模块动画 */
        handler_touching.postDelayed(runnable_touching, 1000);
    }
    /**
     * Leaves the handler null so that the next start creates a fresh one, and leaves the image on
     * touch_02.
     */
    private void stopTouchingAnim(){
        Log.d(TAG, TAG2 + "stopTouchingAnim!");
        if(handler_touching != null) {
            handler_touching.removeCallbacks(runnable_touching);
            handler_touching.removeCallbacksAndMessages(null);
            handler_touching = null;
        }
        image_touch.setImageResource(R.mipmap.touch_02);
    }
    /********************************************************************************************/

    /* 倒计时动画相关 **************************************************************************/
    private Handler handler_countdown = new Handler();
    /**
     * Counts recLen down from 5 once a second and switches to step 3 when it reaches 0, about five
     * seconds after the countdown starts. If a lead-off frame has cleared ecg_ble_count, the tick
     * exits without rescheduling and the countdown stays frozen.
     */
    Runnable runnable_countdown =new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, TAG2 + "stopCountDownAnimFlag: " + stopCountDownAnimFlag);
            Log.d(TAG, TAG2 + "recLen: " + recLen);
            if(stopCountDownAnimFlag){
                return;
            }
            image_touch.setImageResource(R.mipmap.touch_02);
            recLen--;
            text_countdown.setText(""+recLen);
            if(ecg_ble_count==0){
                /* 等待响应数据 */
                return;
            }
            if(recLen==0){
                /* 倒计时完成 */
                showStep(3);
            }else{
                handler_countdown.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Only called on the tenth consecutive ECG frame; it resets recLen to 5 and replaces the
     * handler so that no old tick survives.
     */
    private void startCountDownAnim(){
        Log.d(TAG, TAG2 + "startCountDownAnim!");
        image_touch.setImageResource(R.mipmap.touch_02);

        if(handler_countdown == null){
            handler_countdown = new Handler();
        }else{
            handler_countdown.removeCallbacks(runnable_countdown);
            handler_countdown.removeCallbacksAndMessages(null);
            handler_countdown = null;
            handler_countdown = new Handler();
        }
        stopCountDownAnimFlag = false;
        recLen = 5;

        /* 启动倒计时 */
        handler_countdown.postDelayed(runnable_countdown, 1000);
    }
    /**
     * Resets the visible label to 5 whether or not a countdown was running.
     */
    private void stopCountDownAnim(){
        text_countdown.setText("5");
        if(handler_countdown != null) {
            handler_countdown.removeCallbacks(runnable_countdown);
            handler_countdown.removeCallbacksAndMessages(null);
            handler_countdown = null;
        }
    }
    /********************************************************************************************/

    /* 设备触摸压下绿色图标动画相关 ****************************************************************/
    private void startGreenHeartAnim(){
        Log.d(TAG, TAG2 + "startGreenHeartAnim!");
        AnimationUtil.showHeartBeatZoom(image_heart_icon, -1);
    }
    private void stopGreenHeartAnim(){
        Log.d(TAG, TAG2 + "stopGreenHeartAnim!");
        AnimationUtil.stopHeartBeatZoomAndShow(image_heart_icon);
    }
    /******************************************************************************************/

    /* 测量时间进度条动画相关 *****************************************************************/
    private Handler handler_testing_time = new Handler();
    /**
     * Counts mTestingLen down once a second. At zero it hands all six builders to MainApplication
     * as strings and calls showStep(4). For a 30-second test, this happens on the thirtieth tick.
     */
    Runnable runnable_testing_time =new Runnable() {
        @Override
        public void run() {
            if(stopTestingTimeAnimFlag){
                return;
            }
            mTestingLen--;
            text_testing_time.setText(""+mTestingLen);
            if(mTestingLen == 0){
                // Reset so that a later RR value does not depend on the finished test's count.
                ecg_rr_count = 0;
                setText(text_heart_rate_value, "-- ");
                setText(text_rr_interval, "RR间期: --");

                Log.d(TAG, TAG2 + "mMainApplication.setEcgWaveData" + ecgWaveDataStringBuilder.toString());
                mMainApplication.setEcgBlueNotifyData(ecgBlueNotifyDataStringBuilder.toString());
                mMainApplication.setEcgOriginalData(ecgOriginalDataStringBuilder.toString());
                mMainApplication.setEcgOriginalDataAndSerial(ecgOriginalDataAndSerialStringBuilder.toString());
                mMainApplication.setEcgData(ecgDataStringBuilder.toString());
                mMainApplication.setEcgWaveData(ecgWaveDataStringBuilder.toString());
                mMainApplication.setRrIntervalData(rrIntervalDataStringBuilder.toString());
                showStep(4);
            }else{
                handler_testing_time.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Called on the first RR value after a reset. It empties the data, wave and RR builders and
     * restores mTestingLen from sTestingLen; the raw builders keep what they gathered since the
     * tenth frame.
     */
    private void startTestingTimeAnim(){
        Log.d(TAG, TAG2 + "startTestingTimeAnim");
        if(handler_testing_time == null){
            handler_testing_time = new Handler();
        }else{
            handler_testing_time.removeCallbacks(runnable_testing_time);
            handler_testing_time.removeCallbacksAndMessages(null);
            handler_testing_time = null;
            handler_testing_time = new Handler();
        }

        stopTestingTimeAnimFlag = false;
        ecgDataStringBuilder = new StringBuilder();
        ecgWaveDataStringBuilder = new StringBuilder();
        rrIntervalDataStringBuilder = new StringBuilder();
        mTestingLen = sTestingLen;

        /* 启动进度条 */
        handler_testing_time.postDelayed(runnable_testing_time, 1000);

        // The progress bar only animates, and its finish listener is empty; the end of the test is
        // decided by runnable_testing_time.
        mCountDownProgressBarFixedText.doPlay(new CountDownProgressBarFixedText.OnFinishListener() {
            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * Restores the label to the configured length and resets the progress bar, so a restarted test
     * begins from full.
     */
    private void stopTestingTimeAnim(){
        text_testing_time.setText("" + sTestingLen);
        mCountDownProgressBarFixedText.doReset();
        if(handler_testing_time != null) {
            handler_testing_time.removeCallbacks(runnable_testing_time);
            handler_testing_time.removeCallbacksAndMessages(null);
            handler_testing_time = null;
        }
    }
    /******************************************************************************************/

    /*************************************************************************
     * HOME 键监控相关
     *************************************************************************/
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
                        // 表示按了home键,程序到了后台
                        Log.d(TAG, TAG2 + "onHomeKeyPressed");
                        unregisterHomeKeyEventBroadCastReceiver();
                        doStop();
                        mActivity.finish();
                    } else if (reason.equals(SYSTEM_RECENT_APPS)) {
                        // 按下了最近使用的应用键
                        Log.d(TAG, TAG2 + "启动摄像头中，按下了 最近使用的应用键");
                    }
                }
            }
        }
    }

    /**
     * Static guard against registering twice; it is cleared only when unregistering succeeds.
     */
    private static HomeKeyEventBroadCastReceiver mHomeKeyEventBroadCastReceiver;
    private void registerHomeKeyEventBroadCastReceiver() {
        Tools.logByWh("registerHomeKeyEventBroadCastReceiver-Try");
        // Returns without registering when a receiver is already stored, even if that receiver
        // came from an earlier instance of this activity.
        if(mHomeKeyEventBroadCastReceiver != null) {
            return;
        }
        Tools.logByWh("registerHomeKeyEventBroadCastReceiver-Do");
        mHomeKeyEventBroadCastReceiver = new HomeKeyEventBroadCastReceiver();
        registerReceiver(mHomeKeyEventBroadCastReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
    private void unregisterHomeKeyEventBroadCastReceiver(){

        Tools.logByWh("unregisterHomeKeyEventBroadCastReceiver-Try");
        if(mHomeKeyEventBroadCastReceiver == null) {
            return;
        }
        Tools.logByWh("unregisterHomeKeyEventBroadCastReceiver-Do");
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered
        // here. The exception is caught, and the field is then left set.
        try {
            unregisterReceiver(mHomeKeyEventBroadCastReceiver);
            mHomeKeyEventBroadCastReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*************************************************************************/
}
