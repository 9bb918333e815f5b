/*
 * Checks camera and storage permissions for the avatar flow, asks for them when any is missing,
 * and returns the outcome to the caller. The outcome is an int extra named "result" (0 when all
 * are granted, 1 when any is refused), sent with RESULT_OK just before the activity finishes. When
 * all are already held, it finishes straight from onCreate. On a refusal it also opens
 * PermissionAvatarSettingActivity with the same request code.
 */
package com.zalvofen.ecg_phone.whPermission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.whPermission.permissionDialog.DialogPermissionTipAvatar;

import java.util.ArrayList;
import java.util.List;

//一个Activity，用于弹出对权限的一些DialogPermissionTip的。

public class PermissionAvatarDialogActivity extends AppCompatActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionAvatarDialogActivity - ";

    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    List<String> mPermissionList = new ArrayList<>();
    public static final int S_PERMISSIONS_REQUEST_AVATAR = 1001;
    /**
     * Static reference to the live instance, passed as both arguments of the tip dialog. onDestroy
     * clears it only while it still points here, so destroying an older instance does not wipe a
     * newer one.
     */
    public static Activity mActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_common);
        Log.d(TAG, TAG2+"onCreate");

        mActivity = this;
        initPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mActivity == this) {
            mActivity = null;
        }
    }

    private void initPermission() {
        Log.d(TAG, TAG2+"initPermission");
        // Cleared first so that a repeated check does not keep entries from an earlier one.
        mPermissionList.clear();//清空没有通过的权限

        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            Log.d(TAG, TAG2+"initPermission - " + permissions[i] +
                    " - " + ContextCompat.checkSelfPermission(this, permissions[i]));
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }

        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // The tip dialog is shown while the system prompt is requested, and the request asks
            // for all three permissions, not only the missing ones.
            DialogPermissionTipAvatar dialogPermissionTip = new DialogPermissionTipAvatar(mActivity, mActivity);
            dialogPermissionTip.show();
            Log.d(TAG, TAG2+"initPermission - 有权限没有通过，需要申请");
            ActivityCompat.requestPermissions(this, permissions, S_PERMISSIONS_REQUEST_AVATAR);
        } else {//说明权限都已经通过，可以做你想做的事情去

            Log.d(TAG, TAG2+"initPermission - 说明权限都已经通过，可以做你想做的事情去");
            handleResult(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == S_PERMISSIONS_REQUEST_AVATAR) {
            // An empty result array, as from an interrupted request, is reported as 1.
            if (grantResults.length == 0) {
                handleResult(1);
                return;
            }
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int i = 0; i < grantResults.length; i++) {
                // -1 is PackageManager.PERMISSION_DENIED, and a single denied entry makes the
                // whole outcome 1; for example, grants {0, -1, 0} report 1.
                if (grantResults[i] == -1) {
                    hasPermissionDismiss = true;
                }
            }
            //如果有权限没有被允许
            if (hasPermissionDismiss) {
                handleResult(1);
                Intent intent = new Intent(mActivity,PermissionAvatarSettingActivity.class);
                startActivityForResult(intent,S_PERMISSIONS_REQUEST_AVATAR);
            } else {
                //如果全部获取
                handleResult(0);
            }
        }
    }

    /**
     * RESULT_OK is set whatever the value, so callers must read the "result" extra to learn the
     * outcome.
     */
    private void handleResult(int result){

        Log.d(TAG, TAG2+"handleResult - result: "+result);
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
