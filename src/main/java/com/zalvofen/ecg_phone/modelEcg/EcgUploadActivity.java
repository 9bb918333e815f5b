/*
 * Takes the ECG recording held by MainApplication, sends it to a remote analysis endpoint, and
 * opens the web report when the reply is good. onCreate reads the intent extras and asks for the
 * Bluetooth device to be disconnected. It then starts an eight-second progress animation, pulls
 * the recorded strings from MainApplication, trims one trailing comma from most of them, and fires
 * two independent POST requests: the data upload and a battery-level report. The upload callback
 * checks and parses the JSON reply, then either launches WhTxWebNoProgressBarShareActivity and
 * finishes, or shows the step-5 panel. State lives in static fields shared by all instances, and a
 * system-dialog broadcast receiver finishes the screen when Home is pressed.
 */
package com.zalvofen.ecg_phone.modelEcg;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.account.entity.LoginSuccessReturnInfo;
import com.zalvofen.ecg_phone.modelEcg.entity.EcgDataUploadObject;
import com.zalvofen.ecg_phone.modelEcg.log.EcgLog;
import com.zalvofen.ecg_phone.modelHome.WhTxWebNoProgressBarShareActivity;
import com.zalvofen.ecg_phone.utils.GsonUtil;
import com.zalvofen.ecg_phone.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.ecg_phone.whView.CountDownProgressBarFixedText;

/**
 * Every field is static, so values from one visit stay until the next onCreate overwrites them;
 * mActivity always points at the newest instance, and the callbacks finish that one.
 */
public class EcgUploadActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * TAG is the logcat tag for every Log.d here; TAG2 is prefixed to some messages to show where
     * they came from.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "EcgUploadActivity - ";

    private static ImageView button_close; //关闭

    /**
     * These three are assigned first in onCreate, because initView reads mActivity to find the
     * close button.
     */
    public static MainApplication mMainApplication = null;
    public static Application mApplication = null;
    public static Activity mActivity = null;

    /**
     * Read from MainApplication in onCreate; in netUploadEcgData only "visitor" and "normal" fill
     * e_code, and any other value sends empty token and e_code.
     */
    private static String user_type; //用户类型
    /**
     * showStep makes exactly one of these three panels visible; every failure path in the upload
     * callback requests step 5.
     */
    private static LinearLayout step_04;//成功
    private static LinearLayout step_05;//请稍后再试
    private static LinearLayout step_06;//开始云计算

    /**
     * Started in onCreate with an eight-second run; it is reset only when the handler gets message
     * 1 after a successful upload.
     */
    private static CountDownProgressBarFixedText countDownProgressBarFixedText; //计时器

    /**
     * Taken from a successful reply and appended to the result URL handed to the report screen.
     */
    private static String report_id; //报告id

    /**
     * All seven strings are copied from MainApplication in onCreate; four of them are sent:
     * ecg_data as ecg_data, ecg_wave_data as chart_data, rr_interval_data as rrdata and
     * heart_rate_data as heart_rate_list.
     */
    private static String ecg_blue_notify_data; //心电原始数据
    private static String ecg_original_data; //心电原始数据
    private static String ecg_original_data_and_serial; //心电原始数据
    private static String ecg_data; //压缩数据
    private static String ecg_wave_data; //心电波形图数据
    private static String rr_interval_data; //rr间期数据
    private static String heart_rate_data; //心率曲线点
    /**
     * Filled from the intent in initBundle, which overwrites the initializers of mTestingLen and
     * mEquipment on every visit; an absent string extra becomes null, and an absent testing_len
     * becomes 404.
     */
    private static String mMac; //静态，当前mac地址
    private static String mBluetoothName; //当前蓝牙的设备名
    private static String mElectricity; //电量
    private static int mTestingLen = 30; //测量时长
    private static String mEquipment = "未知设备"; //肌贴信息

    /**
     * Set from a successful reply; a value of -1 makes the upload count as a failed measurement.
     */
    private static int aveHR; //平均心率

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_upload);

        mMainApplication = (MainApplication) getApplication();
        mApplication = getApplication();
        mActivity = this;

        // initView runs before initTitle and initBundle so the close button works even if later
        // setup throws.
        initView();

        //将状态栏字体设置为深色
        StatusBarUtil.setStatusBarFullScreenLight(mActivity);
        ImmersionUtil.setActionBarHeightRelativeLayout(mActivity, true);
        TextUtil.initTitle(mActivity,"云计算中","#4A4A4A",18);

        // Must run before the uploads, since both requests read mBluetoothName, mMac, mTestingLen,
        // mEquipment and mElectricity set here.
        initBundle();

        //判断用户类型
        user_type = MainApplication.get_user_type();
        if (user_type.equals("visitor")) {

        }

        if (user_type.equals("normal")) {

        }

        // Guarded by the static receiver field, so a second instance created while one is
        // registered does not register again.
        registerHomeKeyEventBroadCastReceiver();

        //启动进度条
        countDownProgressBarFixedText = findViewById(R.id.countDownProgressBarFixedText);
        // Duration is in milliseconds: 1000 * 8 = 8000 ms; the empty finish listener means the bar
        // simply stops when time runs out.
        countDownProgressBarFixedText.setDuration(1000 * 8);
        countDownProgressBarFixedText.setTextString("报告生成中");
        countDownProgressBarFixedText.doPlay(new CountDownProgressBarFixedText.OnFinishListener() {
            @Override
            public void onFinish() {

            }
        });

        //获取设备的心电原始数据
        ecg_blue_notify_data = MainApplication.getEcgBlueNotifyData();
        // Read after the UI is set up; each getter's value is taken as-is, and the trimming below
        // works on these copies only.
        ecg_original_data = MainApplication.getEcgOriginalData();
        ecg_original_data_and_serial = MainApplication.getEcgOriginalDataAndSerial();
        ecg_data = MainApplication.getEcgData();
        ecg_wave_data = MainApplication.getEcgWaveData();
        rr_interval_data = MainApplication.getRrIntervalData();
        heart_rate_data = MainApplication.getHeartRateData();

        doWhLog("ecg_blue_notify_data: " + ecg_blue_notify_data);
        doWhLog("ecg_original_data: " + ecg_original_data);
        doWhLog("ecg_data: " + ecg_data);
        doWhLog("ecg_wave_data: " + ecg_wave_data);
        doWhLog("rr_interval_data: " + rr_interval_data);
        doWhLog("heart_rate_data: " + heart_rate_data);

        //去掉ecgData小尾巴
        if(ecg_blue_notify_data != null){
            if(ecg_blue_notify_data.substring(ecg_blue_notify_data.length()-1).equals(",")){
                ecg_blue_notify_data = ecg_blue_notify_data.substring(0,ecg_blue_notify_data.length()-1);
            }
        }
        if(ecg_original_data != null){
            if(ecg_original_data.substring(ecg_original_data.length()-1).equals(",")){
                ecg_original_data = ecg_original_data.substring(0,ecg_original_data.length()-1);
            }
        }
        if(ecg_data != null){
            if(ecg_data.substring(ecg_data.length()-1).equals(",")){
                ecg_data = ecg_data.substring(0,ecg_data.length()-1);
            }
        }
        if(ecg_wave_data != null){
            if(ecg_wave_data.substring(ecg_wave_data.length()-1).equals(",")){
                ecg_wave_data = ecg_wave_data.substring(0,ecg_wave_data.length()-1);
            }
        }
        if(rr_interval_data != null){
            if(rr_interval_data.substring(rr_interval_data.length()-1).equals(",")){
                rr_interval_data = rr_interval_data.substring(0,rr_interval_data.length()-1);
            }
        }
        if(heart_rate_data != null){
            if(heart_rate_data.substring(heart_rate_data.length()-1).equals(",")){
                heart_rate_data = heart_rate_data.substring(0,heart_rate_data.length()-1);
            }
        }

        // Both requests start at once without waiting on each other; only the data upload changes
        // the screen, and the electricity call just logs its result.
        netUploadEcgData();
        netUploadEcgElectricity();
    }

    /**
     * Copies the launch extras into the static fields and logs them.
     */
    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        mBluetoothName = bundle.getString("bluetooth_name");
        mMac = bundle.getString("mac");
        // 404 is returned only when the caller passed no testing_len extra.
        mTestingLen =  bundle.getInt("testing_len", 404);
        mEquipment = bundle.getString("equipment");
        mElectricity = bundle.getString("electricity");

        Log.d(TAG,TAG2 + "mBluetoothName = " + mBluetoothName
                + "\nmMac = " + mMac
                + "\nmTestingLen = " + mTestingLen
                +"\nmEquipment = "+mEquipment
                +"\nmElectricity = "+mElectricity);
        // Called after the extras are read so that mMac already holds this visit's address.
        bluetoothDisconnect(TAG2, mMac);
    }

    //调式用打印日志
    public static void doWhLog(String logs) {
        // Routes through EcgLog with the shared TAG.
        EcgLog.d(TAG, logs);
    }

    //初始化控件
    private void initView() {
        step_04 = findViewById(R.id.step_04);
        step_05 = findViewById(R.id.step_05);
        step_06 = findViewById(R.id.step_06);
        // mActivity is this instance here, because onCreate sets it before calling initView.
        button_close = mActivity.findViewById(R.id.button_close); // 标题栏-返回
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    //不同步骤的展示
    private void showStep(int step) {
        if (step == 4) {
            step_04.setVisibility(View.VISIBLE);
            step_05.setVisibility(View.GONE);
            step_06.setVisibility(View.GONE);
        } else if (step == 5) {
            step_04.setVisibility(View.GONE);
            step_05.setVisibility(View.VISIBLE);
            step_06.setVisibility(View.GONE);
        }  else if (step == 6) {
            step_04.setVisibility(View.GONE);
            step_05.setVisibility(View.GONE);
            step_06.setVisibility(View.VISIBLE);
        }
    }

    /* 网络请求-上传心电数据 */
    private void netUploadEcgData(){
        String url = "https://ecg.cardio-cloud.example/api/upload_ecg_data";
        String token = "";
        String mail = "";
        // A visitor sends the device name as e_code with an empty token; a normal user also sends
        // the token from the stored login info.
        if (user_type.equals("visitor")) { //游客
            mail = mBluetoothName;
        }

        if (user_type.equals("normal")) { //普通登录用户
            LoginSuccessReturnInfo mLoginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext); //获取token
            token = mLoginSuccessReturnInfo.getData().getToken();
            mail = mBluetoothName;
        }

        // Only lengths of the large strings are logged, with 0 for null, but heart_rate_data is
        // logged in full. The request that follows is tagged with this activity, so
        // Kalle.cancel(this) in onDestroy drops it if the screen closes first.
        Log.d(TAG,"netUploadEcgData - 网络请求:"+
                "\nurl:"+url+
                "\necg_data:"+(ecg_data == null ? 0 : ecg_data.length())+
                "\necg_wave_data:"+(ecg_wave_data == null ? 0 : ecg_wave_data.length())+
                "\nrrdata:"+(rr_interval_data == null ? 0 : rr_interval_data.length())+
                "\ne_code:"+mail+
                "\ndetection_time:"+mTestingLen+
                "\nequipment:"+mEquipment+"\nheart_rate_list:"+heart_rate_data);

        //网络请求-上传心电数据
        Kalle.post(url)
                .param("ecg_data",ecg_data)
                .param("chart_data",ecg_wave_data)
                .param("rrdata",rr_interval_data)
                .param("token",token)
                .param("e_code",mail)
                .param("detection_time",mTestingLen)
                .param("equipment",mEquipment)
                .param("heart_rate_list",heart_rate_data)
                .tag(this)
                .perform(new SimpleCallback<String>() {
                    // Runs for any HTTP reply; transport failures go to onException instead.
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        Log.d(TAG,"网络请求结果:"+
                                "\nresponse.isSucceed:"+response.isSucceed()+
                                "\nresponse.code:"+response.code()+
                                "\nresponse.succeed:\n"+response.succeed());

                        // HTTP 500 is rejected before any parsing; every other status code,
                        // including other errors, falls through to the JSON check.
                        if (response.code() == 500) { //服务器炸了
                            Log.d(TAG,"网络请求结果: 是500");
                            Toast.makeText(EcgUploadActivity.this, "HTTP500", Toast.LENGTH_SHORT).show();
                            showStep(5);
                            return;
                        }

                        Log.d(TAG,"网络请求结果: 不是500");

                        // This parse check runs before the real parse below. Only a body
                        // that Gson can read as EcgDataUploadObject gets past here.
                        if(isJson(response.succeed())){

                        }else{
                            Log.d(TAG,"不是Json");
                            Toast.makeText(EcgUploadActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                            showStep(5);
                            return;
                        }

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        // Parses the reply a second time, now keeping the object; isJson has
                        // already shown this call returns non-null without throwing.
                        EcgDataUploadObject mEcgDataUploadObject = gson.fromJson(response.succeed(), EcgDataUploadObject.class);
                        int code = mEcgDataUploadObject.getCode(); //请求码
                        String message = mEcgDataUploadObject.getMessage(); //message

                        // 1001 is the only code treated as success; any other code shows the
                        // server's message and step 5.
                        if(code == 1001){ //请求成功
                            //成功数据
                            aveHR = mEcgDataUploadObject.getData().getAveHR();
                            int afibScore = mEcgDataUploadObject.getData().getAlcoholRiskScore();
                            int ecgRisk = mEcgDataUploadObject.getData().getHrvScore();
                            int mentStreScore = mEcgDataUploadObject.getData().getMentalStressScore();
                            report_id = mEcgDataUploadObject.getData().getReport_id();
                            // The reply counts as a failed measurement if any one of the four
                            // scores is -1, even when the other three are valid.
                            if (aveHR == -1 || afibScore == -1 || ecgRisk == -1 || mentStreScore == -1) { //数值错误
                                Toast.makeText(EcgUploadActivity.this, "测量失败，请重新测量。", Toast.LENGTH_SHORT).show();
                                showStep(5);
                                return;
                            }else{
                                // Concatenating with "" turns the pace value into a String for the
                                // intent extra.
                                String heartPace = mEcgDataUploadObject.getData().getHeartPace()+"";
                                Log.d(TAG, TAG2 + "\nheartPace = " + heartPace);

                                // The report screen gets the result URL built from report_id plus
                                // the device details, so it can tie the report to the same patch.
                                Intent mIntent = new Intent(mActivity, WhTxWebNoProgressBarShareActivity.class);
                                mIntent.putExtra("title", "心率监测报告");
                                mIntent.putExtra("url", "https://ecg.cardio-cloud.example/result/"+report_id); //正式环境
                                mIntent.putExtra("testing_len", mTestingLen);
                                mIntent.putExtra("equipment", mEquipment); //肌贴信息
                                mIntent.putExtra("bluetooth_name", mBluetoothName); //当前蓝牙的设备名
                                mIntent.putExtra("mac", mMac); //当前mac地址
                                mIntent.putExtra("heartPace", heartPace);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                                // These lines still run after finish(), because finish() only
                                // schedules teardown; the title and text are set on a screen that
                                // is already closing.
                                TextUtil.initTitle(mActivity,"云计算完成","#4A4A4A",18);

                                TextView text_report_id = findViewById(R.id.text_report_id);
                                text_report_id.setText("云计算完成\n报告id："+ report_id+"\n查看报告");
                                Log.d(TAG,"网络请求:"+
                                        "\naveHR:"+aveHR+
                                        "\nreport_id:"+report_id);
                                //showEcgDataUploadObject
                                mHandler.sendEmptyMessage(1);
                            }
                        }else{//返回错误
                            Toast.makeText(EcgUploadActivity.this,message , Toast.LENGTH_SHORT).show();
                            showStep(5);
                            return;
                        }
                    }
                    @Override
                    public void onException(Exception e) {
                        // Covers transport errors such as no network or timeout; the user is asked
                        // to retry later and step 5 is shown.
                        super.onException(e);
                        Log.d(TAG,"网络请求结果-onException:"+e.getCause());
                        Toast.makeText(mActivity, "请稍后再试", Toast.LENGTH_SHORT).show();
                        showStep(5);
                    }
                });
    }

    /*
     * 创建Handler对象
     * 使用sendMessage发送空消息传给handleMessage()方法处理更新UI
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is acted on; other values are ignored.
            if (msg.what == 1) {
                showEcgDataUploadObject();
            }
        }
    };


    /* 网络请求-上传电量 */
    private void netUploadEcgElectricity(){
        // Sends the patch's battery level keyed by MAC and device name; a null mElectricity from
        // the intent is passed on unchanged.
        String url = "https://ecg.cardio-cloud.example/api/add_equipment_electricity_history";
        String mac = mMac;
        String mail = mBluetoothName;
        String electricity = mElectricity;
        Log.d(TAG,"netUploadEcgElectricity - 网络请求:"+
                "\nurl:"+url+
                "\nmac:"+mac+
                "\ne_code:"+mail+
                "\nelectricity:"+electricity);

        //网络请求-上传电量
        Kalle.post(url)
                .param("mac",mac)
                .param("e_code",mail)
                .param("electricity",electricity)
                .tag(mApplication)
                .perform(new SimpleCallback<String>() {
                    // This request is tagged with mApplication, not the activity, so
                    // Kalle.cancel(this) in onDestroy does not stop it and it can finish after the
                    // screen is gone.
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        Log.d(TAG,"netUploadEcgElectricity - 网络请求结果:"+
                                "\nresponse.isSucceed:"+response.isSucceed()+
                                "\nresponse.code:"+response.code()+
                                "\nresponse.succeed:\n"+response.succeed());
                    }
                    @Override
                    public void onException(Exception e) {
                        super.onException(e);
                        Log.d(TAG,"netUploadEcgElectricity - 网络请求结果 - onException:"+e.getCause());
                    }
                });
    }

    /**
     * Returns true whenever Gson parses the text into a non-null EcgDataUploadObject without
     * throwing. The parsed object is dropped, and any exception gives false.
     */
    public static boolean isJson(String content) {
        // Gson leaves fields absent from the text at their defaults, so any well-formed JSON
        // object passes, even one with none of the expected fields; Gson returns null for null
        // input, so that gives false.
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            EcgDataUploadObject mEcgDataUploadObject = gson.fromJson(content, EcgDataUploadObject.class);
            return mEcgDataUploadObject != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stops the countdown animation; it is reached only through the handler after a successful
     * upload.
     */
    private void showEcgDataUploadObject() {
        //停止计时器
        countDownProgressBarFixedText.doReset();
    }

    /**
     * Only logs; it is called from onDestroy and from the Home-key path.
     */
    private void doStop() {
        Log.d(TAG,TAG2 + "doStop");
    }

    //返回,结束界面
    public void returnClick(View v) {
        // Same effect as the close button: it finishes this instance.
        this.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG,TAG2 + "EcgUploadActivity - onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG,TAG2 + "EcgUploadActivity - onDestroy");
        // Cancels the upload request tagged with this activity; the electricity request uses
        // another tag and keeps running.
        Kalle.cancel(this);
        // If the Home-key path has already unregistered, the null field makes this return at once.
        unregisterHomeKeyEventBroadCastReceiver();
        doStop();
    }

    //监听是否点击了home键将客户端推到后台
    private static HomeKeyEventBroadCastReceiver mHomeKeyEventBroadCastReceiver = null;

    //注册监听home广播
    private void registerHomeKeyEventBroadCastReceiver() {
        Tools.logByWh("registerHomeKeyEventBroadCastReceiver-Try");
        // Already registered, by this or an earlier instance, so nothing more is done.
        if (mHomeKeyEventBroadCastReceiver != null) {
            return;
        }
        Tools.logByWh("registerHomeKeyEventBroadCastReceiver-Do");
        mHomeKeyEventBroadCastReceiver = new HomeKeyEventBroadCastReceiver();
        registerReceiver(mHomeKeyEventBroadCastReceiver, new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    //注销监听home广播
    private void unregisterHomeKeyEventBroadCastReceiver() {
        Tools.logByWh("unregisterHomeKeyEventBroadCastReceiver-Try");
        if (mHomeKeyEventBroadCastReceiver == null) {
            return;
        }
        Tools.logByWh("unregisterHomeKeyEventBroadCastReceiver-Do");
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered;
        // the field is cleared only after a successful unregister.
        try {
            unregisterReceiver(mHomeKeyEventBroadCastReceiver);
            mHomeKeyEventBroadCastReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-static inner class, so onReceive can call the outer unregister and doStop methods; the
     * reason values are the extras this receiver compares against.
     */
    public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        static final String SYSTEM_REASON = "reason";
        static final String SYSTEM_HOME_KEY = "homekey"; // home key
        static final String SYSTEM_RECENT_APPS = "recentapps"; // long home key

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // ACTION_CLOSE_SYSTEM_DIALOGS is the only action this receiver is registered for; its
            // reason extra tells a Home press from the recent-apps key.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null) {
                    // Home press: unregisters first, which clears the field, so the unregister in
                    // onDestroy returns early, then finishes the current instance through
                    // mActivity.
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        Log.d(TAG,TAG2 + "onHomeKeyPressed");
                        unregisterHomeKeyEventBroadCastReceiver();
                        doStop();
                        mActivity.finish();
                    } else if (reason.equals(SYSTEM_RECENT_APPS)) {
                        // Recent-apps key: only logged, and the screen stays open.
                        Log.d(TAG,TAG2 + "启动摄像头中，按下了 最近使用的应用键"); //button_recent_apps
                    }
                }
            }
        }
    }

}
