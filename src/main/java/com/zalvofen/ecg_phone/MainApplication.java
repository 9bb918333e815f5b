/*
 * Application subclass that starts process-wide services and acts as a static store for state
 * shared across the app. onCreate records the instance, registers lifecycle and foreground
 * listeners, and hands the context to the Bluetooth library. Crash reporting and push are set up
 * only after the service agreement is accepted. Most fields are static with plain getters and
 * setters, so every component reads and overwrites the same values without locking. The
 * upload-timing fields are instance fields reached through the instance. Changing the WebSocket
 * status also broadcasts an intent so listeners can re-read it.
 */
package com.zalvofen.ecg_phone;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.inuker.bluetooth.library.BluetoothContext;
import com.tencent.bugly.crashreport.CrashReport;
import com.zalvofen.ecg_phone.sign.service.AlarmServiceUtil;
import com.zalvofen.ecg_phone.utils.GsonUtil;
import com.zalvofen.ecg_phone.whUtil.ForegroundCallbacks;
import com.zalvofen.ecg_phone.whUtil.MyLifecycleHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainApplication extends Application {
    public static final String TAG = "byWh";
    public static final String TAG2 = "MainApplication - ";


    /**
     * 是否开启调试
     */
    private static boolean is_debug = Constant.DEBUG;
    /**
     * 是否开始搜索
     */
    private static boolean is_start_search = false;

    /**
     * 尝试连接蓝牙的名称
     */
    private static String try_to_connect_blue_name;
    /**
     * 尝试连接蓝牙蓝牙收到的原始数据
     */
    private static String ecgBlueNotifyData;
    /**
     * 尝试连接蓝牙收到的计算后的ecg的原始数据
     */
    private static String ecgOriginalData;
    /**
     * 尝试连接蓝牙收到的计算后的ecg的原始数据
     */
    private static String ecgOriginalDataAndSerial;
    /**
     * 尝试连接蓝牙收到的计算后的ecg的返回数据
     */
    private static String ecgData;
    /**
     * 尝试连接蓝牙收到的计算后的波形图的原始数据
     */
    private static String ecgWaveData;
    /**
     * 尝试连接蓝牙收到的计算后的RR间期的数据
     */
    private static String rrIntervalData;
    /**
     * 尝试连接蓝牙收到的计算后的心率的数据
     */
    private static String heartRateData;

    /**
     * 服务应用
     */
    private static Application serviceApplication = null;

    /**
     * 类型
     */
    private static String call_type;
    /**
     * 用户类型
     */
    private static String user_type;

    /**
     * Bugly是否初始化
     */
    public static boolean bugly_init_flag = false;
    /**
     * JPushInterface是否初始化
     */
    public static boolean jpush_init_flag = false;
    /**
     * 蓝牙名称集合
     */
    private static List<String> blueNameHeadList = new ArrayList<>();

    /**
     * local_id
     */
    private static String local_id;
    /**
     * local_temp_id
     */
    private static String local_temp_id;
    /**
     * local_name
     */
    private static String local_name;

    //最后上传心率的时间
    private Date lastSendHeartbeatsDate = new Date();
    //最后上传检测心率的时间
    private Date lastSendTestingDate    = new Date();
    //最后上传GPS的时间
    private Date       lastSendGpsDate     = new Date();
    //最后上传的电量
    private            int         lastSendBattery     = 101;
    //最后上传的充电状态
    private            boolean     lastSendCharging     = false;
    //上传心率间隔时长（秒）
    private            int        sendHeartbeatsRate     = 29;
    //上传GPS间隔时长（秒）
    private            int        sendGpsRate            = 10*60;
    //上传检测心率间隔时长（秒）
    private            int        sendTestingRate        = 10*60;

    /**
     * WebSocket状态
     */
    private static String webSocketStatus = "WebSocket#未知";
    /**WebSocket状态改变Action*/
    public static String ActionSocketChange = "com.zalvofen.dida.socket.change";

    /**
     * 应用实例
     */
    private static MainApplication mMainApplication;

    /**
     * @return 应用实例
     */
    public static Application getInstance() {
        // Null until onCreate has run. The return type is Application, so callers must cast it to
        // reach instance getters such as getLastSendHeartbeatsDate.
        return mMainApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initAppStatusListener, initBugly and initJPushInterface, because they
        // all read mMainApplication rather than this.
        mMainApplication = this;
        // serviceApplication starts out pointing at the same object as mMainApplication, but it
        // has its own public setter, so other code can replace it.
        setServiceApplication(this);
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        initAppStatusListener();
        // Gives the Bluetooth library this application during process start, before any activity
        // code runs.
        BluetoothContext.set(this);
        // Crash reporting and push start here only if the stored service agreement is accepted.
        // Otherwise they stay off until something calls initBugly and initJPushInterface, whose
        // flags stop a second initialisation.
        if(GsonUtil.getServiceAgreementIsAgree(this)){
            initBugly();
            initJPushInterface();
        }
    }
    /**
     * @return 服务应用
     */
    public static Application getServiceApplication() {
        return serviceApplication;
    }
    /**
     * @param application 服务应用
     */
    public static void setServiceApplication(Application application) {
        MainApplication.serviceApplication = application;
    }


    private void initAppStatusListener() {
        // Each move to the foreground calls AlarmServiceUtil.open with the application, and each
        // move to the background calls close, tying that service to app visibility.
        ForegroundCallbacks.init(mMainApplication).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                Log.d(TAG, TAG2+"++++App进入前台++++");
                AlarmServiceUtil.open(mMainApplication);
            }
            @Override
            public void onBecameBackground() {
                Log.d(TAG, TAG2+"----App退至后台----");
                AlarmServiceUtil.close();
            }

        });
    }

    /**
     * 腾讯Bugly初始化
     */
    public static void initBugly() {
        // The flag makes every call after the first a logged no-op, so both onCreate and a later
        // caller, such as one after the agreement is accepted, can invoke this.
        if (bugly_init_flag) {
            Log.d(TAG, TAG2 + "腾讯Bugly初始化 - 跳过");
            return;
        }
        Log.d(TAG, TAG2 + "腾讯Bugly初始化 - 完成");
        bugly_init_flag = true;
        // Reads mMainApplication, so it needs onCreate to have run first.
        CrashReport.initCrashReport(mMainApplication, "YOUR_BUGLY_APP_ID", true);
    }

    /**
     * 极光推送初始化
     */
    public static void initJPushInterface() {
        // Same one-time guard as initBugly, with its own separate flag.
        if (jpush_init_flag) {
            Log.d(TAG, TAG2 + "极光推送初始化 - 跳过");
            return;
        }
        Log.d(TAG, TAG2 + "极光推送初始化 - 完成");
        jpush_init_flag = true;
        // Push debug mode is switched on unconditionally, independent of Constant.DEBUG and
        // is_debug.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(mMainApplication);
    }

    /**
     * @return 是否开启调试
     */
    public static boolean get_is_debug() {
        // Starts as Constant.DEBUG and can be changed at run time through set_is_debug, while
        // Constant.DEBUG itself stays fixed.
        return is_debug;
    }

    /**
     * @param is_debug 是否开启调试
     */
    public static void set_is_debug(boolean is_debug) {
        MainApplication.is_debug = is_debug;
    }


    /**
     * @return 机构类型
     */
    public static String getLocal_name() {
        // These organisation fields, like call_type and user_type, start as null and hold only
        // what their setters last stored; nothing here persists them across process restarts.
        return MainApplication.local_name;
    }

    /**
     * @param local_name 机构类型
     */
    public static void setLocal_name(String local_name) {
        MainApplication.local_name = local_name;
    }

    /**
     * @return 机构编号
     */
    public static String getLocal_id() {
        return local_id;
    }

    /**
     * @param local_id 机构编号
     */
    public static void setLocal_id(String local_id) {
        MainApplication.local_id = local_id;
    }

    public static String getLocal_temp_id() {
        return local_temp_id;
    }

    public static void setLocal_temp_id(String local_temp_id) {
        MainApplication.local_temp_id = local_temp_id;
    }


    /**
     * @return 呼叫类型【群呼】
     */
    public static String getCall_type() {
        return call_type;
    }

    /**
     * @param call_type 呼叫类型【群呼】
     */
    public static void setCall_type(String call_type) {
        MainApplication.call_type = call_type;
    }

    /**
     * @return 最后上传心率的时间
     */
    public Date getLastSendHeartbeatsDate() {
        // Initialised to the creation time of this object rather than a real upload time, until
        // the setter replaces it. The stored Date object itself is returned, so mutating it
        // changes the stored value.
        return lastSendHeartbeatsDate;
    }

    /**
     * @param lastSendHeartbeatsDate 最后上传心率的时间
     */
    public void setLastSendHeartbeatsDate(Date lastSendHeartbeatsDate) {
        this.lastSendHeartbeatsDate = lastSendHeartbeatsDate;
    }

    /**
     * @return 最后上传检测心率的时间
     */
    public Date getLastSendTestingDate() {
        return lastSendTestingDate;
    }

    /**
     * @param lastSendTestingDate 最后上传检测心率的时间
     */
    public void setLastSendTestingDate(Date lastSendTestingDate) {
        this.lastSendTestingDate = lastSendTestingDate;
    }

    /**
     * @return 最后上传GPS的时间
     */
    public Date getLastSendGpsDate() {
        return lastSendGpsDate;
    }

    /**
     * @param lastSendGpsDate 最后上传GPS的时间
     */
    public void setLastSendGpsDate(Date lastSendGpsDate) {
        this.lastSendGpsDate = lastSendGpsDate;
    }

    /**
     * @return 最近一次上传电池（0-100%，>100%表示上次充电，101表示未上传过）
     */
    public int getLastSendBattery() {
        return lastSendBattery;
    }

    /**
     * @param lastSendBattery 最近一次上传电池（0-100%，>100%表示上次充电，101表示未上传过）
     */
    public void setLastSendBattery(int lastSendBattery) {
        this.lastSendBattery = lastSendBattery;
    }

    /**
     * @return 最近一次上传是否充电
     */
    public boolean isLastSendCharging() {
        return lastSendCharging;
    }

    /**
     * @param lastSendCharging 最近一次上传是否充电
     */
    public void setLastSendCharging(boolean lastSendCharging) {
        this.lastSendCharging = lastSendCharging;
    }

    /**
     * @return 上传心率间隔时长（秒）
     */
    public int getSendHeartbeatsRate() {
        // Defaults to 29 seconds, while the GPS and testing intervals default to 10*60 = 600
        // seconds, ten minutes; the setters accept any int, including zero or negative values.
        return sendHeartbeatsRate;
    }

    /**
     * @param sendHeartbeatsRate 上传心率间隔时长（秒）
     */
    public void setSendHeartbeatsRate(int sendHeartbeatsRate) {
        this.sendHeartbeatsRate = sendHeartbeatsRate;
    }

    /**
     * @return 上传GPS间隔时长（秒）
     */
    public int getSendGpsRate() {
        return sendGpsRate;
    }

    /**
     * @param sendGpsRate 上传GPS间隔时长（秒）
     */
    public void setSendGpsRate(int sendGpsRate) {
        this.sendGpsRate = sendGpsRate;
    }

    /**
     * @return 上传检测心率间隔时长（秒）
     */
    public int getSendTestingRate() {
        return sendTestingRate;
    }

    /**
     * @param sendTestingRate 上传检测心率间隔时长（秒）
     */
    public void setSendTestingRate(int sendTestingRate) {
        this.sendTestingRate = sendTestingRate;
    }

    public static String get_user_type() {
        return user_type;
    }

    public static void set_user_type(String user_type) {
        MainApplication.user_type = user_type;
    }

    /**
     * @return 是否开始搜索
     */
    public static boolean get_is_start_search() {
        // A plain static flag that starts false; nothing here resets it, so it keeps whatever the
        // last caller set.
        return is_start_search;
    }

    /**
     * @param flag 是否开始搜索
     */
    public static void set_is_start_search(boolean flag) {
        MainApplication.is_start_search = flag;
    }


    /**
     * @return 尝试连接蓝牙的名称
     */
    public static String get_try_to_connect_blue_name() {
        return try_to_connect_blue_name;
    }

    /**
     * @param blueName 尝试连接蓝牙的名称
     */
    public static void set_try_to_connect_blue_name(String blueName) {
        // Only records the name; this setter starts no connection.
        MainApplication.try_to_connect_blue_name = blueName;
    }

    /**
     * The ECG getters and setters below each wrap one static String that starts as null. Each
     * setter simply replaces the previous value, so readers see only the latest payload and
     * earlier ones are lost.
     */
    public static String getEcgBlueNotifyData() {
        return ecgBlueNotifyData;
    }

    public static void setEcgBlueNotifyData(String ecgBlueNotifyData) {
        MainApplication.ecgBlueNotifyData = ecgBlueNotifyData;
    }

    public static String getEcgOriginalData() {
        return ecgOriginalData;
    }

    public static void setEcgOriginalData(String ecgOriginalData) {
        MainApplication.ecgOriginalData = ecgOriginalData;
    }

    public static String getEcgOriginalDataAndSerial() {
        return ecgOriginalDataAndSerial;
    }

    public static void setEcgOriginalDataAndSerial(String ecgOriginalDataAndSerial) {
        MainApplication.ecgOriginalDataAndSerial = ecgOriginalDataAndSerial;
    }

    public static String getEcgData() {
        return ecgData;
    }

    public static void setEcgData(String ecgData) {
        MainApplication.ecgData = ecgData;
    }

    public static String getEcgWaveData() {
        return ecgWaveData;
    }

    public static void setEcgWaveData(String ecgWaveData) {
        MainApplication.ecgWaveData = ecgWaveData;
    }

    public static String getRrIntervalData() {
        return rrIntervalData;
    }

    public static void setRrIntervalData(String rrIntervalData) {
        MainApplication.rrIntervalData = rrIntervalData;
    }

    public static String getHeartRateData() {
        return heartRateData;
    }

    public static void setHeartRateData(String heartRateData) {
        MainApplication.heartRateData = heartRateData;
    }

    /**
     * Starts as an empty list, not one filled from the Constants name prefixes. The stored list
     * itself is returned, so changes made through it are seen by every caller.
     */
    public static List<String> getBlueNameHeadList() {
        return blueNameHeadList;
    }

    public static void setBlueNameHeadList(List<String> blueNameHeadList) {
        // Stores the passed reference as is, so null is accepted and makes getBlueNameHeadList
        // return null afterwards.
        MainApplication.blueNameHeadList = blueNameHeadList;
    }

    /**
     * @return WebSocket状态
     */
    public static String getWebSocketStatus() {
        // Holds the unknown-status text until the first setWebSocketStatus call.
        return webSocketStatus;
    }

    /**
     * @param status WebSocket状态
     */
    public static void setWebSocketStatus(String status) {
        // The value is stored before the broadcast, so any receiver reading getWebSocketStatus
        // sees the new status; a broadcast is sent even when the status is unchanged.
        MainApplication.webSocketStatus = status;
        sendBroadcastSocketChange();
    }


    /**
     * 广播WebSocket状态改变
     */
    private static void sendBroadcastSocketChange() {
        Log.d(TAG, TAG2 + "sendBroadcastSocketChange");
        // The intent carries only the action and no extras, so receivers must call
        // getWebSocketStatus for the value.
        Intent intent = new Intent();
        // ActionSocketChange is read at send time and is not final, so reassigning it changes
        // which receivers match.
        intent.setAction(ActionSocketChange);
        // Sent through getInstance, which is null before onCreate, so status changes must come
        // after the application has been created.
        MainApplication.getInstance().sendBroadcast(intent);
    }

}
