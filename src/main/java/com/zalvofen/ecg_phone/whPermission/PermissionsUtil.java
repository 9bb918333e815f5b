/*
 * Static helpers that test and request Android runtime permissions for a given activity. The check
 * methods treat every permission as granted below API 23. The request methods ask only for
 * permissions not yet granted and always use request code 1, so the answers reach the activity's
 * onRequestPermissionsResult under that code.
 */
package com.zalvofen.ecg_phone.whPermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionsUtil - ";



    public static boolean checkPermission(String permission, Activity activity) {
        // Below API 23 permissions are granted at install time, so the method reports true without
        // checking.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasPermission = activity.checkSelfPermission(permission);
            return hasPermission == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Stops at the first permission not granted; an empty list returns true.
     */
    public static boolean checkPermissions(List<String> permissionList, Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissionList) {
                int hasPermission = activity.checkSelfPermission(permission);
                if(hasPermission != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void requestPermissions(String permission, Activity activity) {
        List<String> permissionList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED){
            Log.d(TAG, TAG2+"没有"+ permission +"权限");
            permissionList.add(permission);
        }else{
            Log.d(TAG, TAG2+"有"+ permission +"权限");
        }

        // No request is made when the permission is already held, so no callback follows in that
        // case.
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[permissionList.size()]), 1);
        }

    }

    /**
     * Filters the list down to the permissions not granted. For {CAMERA, RECORD_AUDIO} with camera
     * already held, only RECORD_AUDIO is requested; when none are missing, nothing is requested.
     */
    public static void requestPermissions(List<String> permissionList, Activity activity) {
        List<String> permissionListReal = new ArrayList<>();

        for(String permission: permissionList){
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED){
                Log.d(TAG, TAG2+"没有"+ permission +"权限");
                permissionListReal.add(permission);
            }else{
                Log.d(TAG, TAG2+"有"+ permission +"权限");
            }
        }

        if (!permissionListReal.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissionListReal.toArray(new String[permissionListReal.size()]), 1);
        }

    }

}
