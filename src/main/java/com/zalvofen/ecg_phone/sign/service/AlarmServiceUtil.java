/*
 * Static entry points for starting and stopping the signalling service AlarmService. open only
 * starts the service when stored login info exists, and it sets the service's keep-alive flag
 * first so the service is meant to stay connected. close clears that flag before asking the
 * service to close signalling, so the steps must run in that order. The context passed to open is
 * kept in a shared static field.
 */
package com.zalvofen.ecg_phone.sign.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalvofen.ecg_phone.sign.signUtil.SignLog;
import com.zalvofen.ecg_phone.utils.GsonUtil;
import com.zalvofen.ecg_phone.whUtil.TgSystem;

/**
 * 信令服务 AlarmService工具类
 */
public class AlarmServiceUtil{
    public static final String TAG = "byWh";
    public static final String TAG2 = "AlarmServiceUtil - ";

    public static Context mContext;

    /**
     * 启动 信令
     */
    public static void open(Context context) {
        doWhLog("open");
        mContext = context;
        if (GsonUtil.getLoginSuccessReturnInfo(context) != null) {
            Log.d(TAG,TAG2 + "open - 用户 - 启动信令服务");
            AlarmService.setKeepAliveFlag(true);
            Intent intentAlarmService = new Intent(context, AlarmService.class);
            TgSystem.startService(context, intentAlarmService);
        } else {
            Log.d(TAG, TAG2 + "open - 游客 - 停止判断");
        }
    }

    /**
     * 关闭 信令
     */
    public static void close() {
        doWhLog("close - 设置[信令]不需要维持连接 - 关闭[信令]服务");
        AlarmService.setKeepAliveFlag(false); //设置不需要维持连接
        AlarmService.closeSignalling();
    }

    /**
     * log
     * @param logInfo logInfo
     */
    public static void doWhLog(String logInfo) {
        SignLog.d(TAG, TAG2 + logInfo);
    }

}
