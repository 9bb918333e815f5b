/*
 * Builds the high-importance channel and the notification that move AlarmService into the
 * foreground, and tapping that notification opens HomeActivity. createComingCallNotification
 * builds a title and text for an incoming video request from the remote name and the current time.
 * It also logs when the app is in the background.
 */
package com.zalvofen.ecg_phone.sign.signUtil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.ixlanor.whlibrary.whUtil.DateUtil;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelHome.HomeActivity;
import com.zalvofen.ecg_phone.sign.service.AlarmService;
import com.zalvofen.ecg_phone.whUtil.MyLifecycleHandler;

public class NotificationUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "AlarmService - ";

    /**
     * 来电提醒
     */
    public static void createComingCallNotification(AlarmService mAlarmService , String remote_name) {
        if(!MyLifecycleHandler.isApplicationInForeground()) {
            Log.d(TAG, TAG2 + "应用在后台，切换应用到前台");
        }

        String mContentTitle = "收到 " + remote_name + " 的视频请求" ;
        String mContent = "在 " + DateUtil.getNowTimeStandard() + " 收到视频请求" ;
    }

    /**
     * 定义通知ID 和 title - mContent
     */

    public static void createNotification(String mContentTitle , String mContent, AlarmService mAlarmService) {
        // NotificationChannel and setChannelId exist only on API 26 and later, so everything below
        // needs that level. On older versions the method does nothing and the service is not moved
        // to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "CHANNEL_ONE_ID";
            String CHANNEL_ONE_NAME = "CHANNEL_ONE_ID";

            // IMPORTANCE_HIGH lets the notification alert and peek. Creating a channel whose id
            // already exists does not add a second channel, so this method may run on every call.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);//是否启用指示灯
            notificationChannel.setLightColor(Color.RED);//指示灯颜色
            notificationChannel.setShowBadge(true); //是否在久按桌面图标时显示此渠道的通知
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            NotificationManager manager = ((NotificationManager) mAlarmService.getSystemService(Context.NOTIFICATION_SERVICE));
            manager.createNotificationChannel(notificationChannel);

            Intent intent = new Intent(mAlarmService, HomeActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(mAlarmService, 0, intent, 0);

            Notification notification = new Notification.Builder(mAlarmService)
                    .setChannelId(CHANNEL_ONE_ID)
                    .setTicker("Nature")
                    .setSmallIcon(R.mipmap.ic_launcher_ecg_phone_1024)
                    .setContentTitle(mContentTitle)
                    .setContentIntent(pendingIntent)
                    .setContentText(mContent)
                    .build();
            // FLAG_NO_CLEAR keeps the notification from being removed by the user's clear-all
            // action while the service runs.
            notification.flags |= Notification.FLAG_NO_CLEAR;

            // The foreground notification id is fixed at 1. A later call therefore replaces this
            // notification instead of stacking a second one.
            mAlarmService.startForeground(1, notification);//开始前台服务
        }
    }
}
