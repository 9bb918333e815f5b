/*
 * Reports screen on and off changes to the peer over AlarmService's shared socket and tracks how
 * long the screen has been off. Every report resets the pong counter that pongCounterAdd
 * increments. An "off" report also restarts the timer that getScreenOffKeepTime reads. When the
 * socket is missing or closed, the report is only logged and dropped, but the counter and timer
 * are still reset.
 */
package com.zalvofen.ecg_phone.sign.signUtil;

import com.ixlanor.whlibrary.Util;
import com.ixlanor.whlibrary.whUtil.DateUtil;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.sign.service.AlarmService;
import com.zalvofen.ecg_phone.utils.GsonUtil;

import org.json.JSONObject;

import java.util.Date;

/**
 * 屏幕工具类
 */
public class SignScreenUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "SignScreenUtil - ";

    public static Date screenOffStartTime = new Date();

    /**
     * 将手机屏幕状态发送到 对端 提示
     */
    public static void screenOnOff(String state) {
        if(state.equals("off")) {
            screenOffStartTime = new Date();
        }
        String local_name = GsonUtil.getUserName(MainApplication.getInstance());
        // The counter is reset before the message is built, so the screen_off_pong_counter field
        // in each sent report is "0".
        screen_off_pong_counter = 0;
        if(AlarmService.mSocketClient == null || !AlarmService.mSocketClient.isOpen()) {
            doWhLog("Socket连接失败 - 跳过 - 发送屏幕状态");
        } else {
            // 用户名经 JSONObject.quote 转义，避免破坏 JSON 结构
            String send_info = "{\"type\":\"screen_state\",\"screen_state\":\"" + state + "\",\"local_name\":" + JSONObject.quote(local_name) + ",\"screen_off_pong_counter\":\"" + screen_off_pong_counter + "\",\"currentTime\":\"" + DateUtil.getNowTimeStandard() + "\"}";
            doWhLog("screen_state:\n" + send_info);
            AlarmService.mSocketClient.send(send_info);
        }
    }

    private static int screen_off_pong_counter = 0;
    public static int pongCounterAdd() {
        return ++screen_off_pong_counter;
    }

    /**
     * Returns the time elapsed since the last "off" report, or since the class was loaded if no
     * report has arrived yet. The unit is whatever Util.calLastedTime returns.
     */
    public static int getScreenOffKeepTime() {
        return Util.calLastedTime(screenOffStartTime);
    }

    public static void doWhLog(String logInfo) {
        SignLog.d(TAG ,TAG2 + logInfo );
    }
}
