/*
 * Static helpers that check and request Android runtime permissions for an Activity. The check
 * methods report true unless the device runs API 23 or later and a permission is not granted. The
 * request methods narrow the given permissions down to those not yet granted, log each result
 * through Tools.logByWh, and pass only the missing ones to ActivityCompat.requestPermissions.
 * Nothing is returned from a request: the user's answer arrives later in the Activity's
 * onRequestPermissionsResult.
 */
package com.ixlanor.whlibrary.whPermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixlanor.whlibrary.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {
    public static boolean checkPermission(String permission, Activity activity){
        // Below API 23 permissions are granted at install time, so the method falls through to
        // true without asking the system.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasPermission = activity.checkSelfPermission(permission);
            if(hasPermission != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermissions(List<String> permissions, Activity activity){
        if (Build.VERSION.SDK_INT >= 23) {
            // Stops at the first permission that is not granted. An empty list never enters the
            // loop and yields true.
            for(String permission : permissions){
                int hasPermission = activity.checkSelfPermission(permission);
                if(hasPermission != PackageManager.PERMISSION_GRANTED){
                    return false;
                }
            }
        }
        return true;
    }

    public static void requestPermissions(String permission, Activity activity) {

        List<String> mPermissionList = new ArrayList<>(); // 所需权限列表

        // 判断当前是否具有该权限
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            Tools.logByWh("没有"+permission+"权限");
            mPermissionList.add(permission);
        }else{
            Tools.logByWh("有"+permission+"权限");
        }

        // 不是所有权限都已授予
        if (!mPermissionList.isEmpty()) {
            // The fixed request code 1 is the value the Activity receives back in its result
            // callback for this request.
            ActivityCompat.requestPermissions(activity, mPermissionList.toArray(new String[mPermissionList.size()]),
                    1);
        }
    }

    public static void requestPermissions(List<String> permissions, Activity activity) {

        List<String> mPermissionList = new ArrayList<>(); // 所需权限列表

        // 判断当前是否具有这些权限
        for(String permission : permissions){
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                Tools.logByWh("没有"+permission+"权限");
                mPermissionList.add(permission);
            }else{
                Tools.logByWh("有"+permission+"权限");
            }
        }
        // 不是所有权限都已授予
        if (!mPermissionList.isEmpty()) {
            ActivityCompat.requestPermissions(activity, mPermissionList.toArray(new String[mPermissionList.size()]),
                    1);
        }
    }
}
