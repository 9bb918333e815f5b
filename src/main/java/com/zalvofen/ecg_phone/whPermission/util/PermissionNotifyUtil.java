/*
 * Two separate steps: checkNotifySetting reports the current state, and askNotifyPermission only
 * opens a settings screen. The state must therefore be read again afterwards to see any change.
 */
package com.zalvofen.ecg_phone.whPermission.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限：检查是否开启，打开系统的通知设置页
 */
public class PermissionNotifyUtil {

    /**
     * 通知是否已开启
     */
    public static boolean checkNotifySetting(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页（Android 8.0 以下打开应用详情）
     */
    public static void askNotifyPermission(Activity activity) {
        Intent intent;
        // The notification settings action and its package extra exist from API 26 (O); older
        // systems get the app details page, addressed by a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
