/*
 * Checks camera, microphone, and read and write external-storage permission when the page is
 * created. If all four are held, it finishes with 0. If any is missing, it shows
 * DialogPermissionTipVideoChat and requests the whole set. In the callback, any denial gives 1 and
 * launches PermissionVideoChatSettingActivity, and full approval gives 0. The static mActivity is
 * assigned in onCreate and is used as the context for the dialog and the intent.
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
import com.zalvofen.ecg_phone.whPermission.permissionDialog.DialogPermissionTipVideoChat;

import java.util.ArrayList;
import java.util.List;

// 结果只有成功和失败，无忽略。为弹窗样式
public class PermissionVideoChatDialogActivity extends AppCompatActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionVideoChatDialogActivity - ";
    /**
     * 1012 also serves as the request code when PermissionVideoChatSettingActivity is launched
     * after a denial.
     */
    public final static int S_PERMISSIONS_REQUEST_VIDEO_CHAT = 1012;
    /**
     * Static reference to the current instance, assigned in onCreate before initPermission uses
     * it.
     */
    public static Activity mActivity = null;

    /**
     * The permissions requested together; the order here matches the order of grantResults in the
     * callback.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Filled by initPermission with the permissions not yet granted; only its size is used to
     * choose a branch.
     */
    List<String> mPermissionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_common);
        Log.d(TAG, TAG2 + "onCreate");

        mActivity = this;

        initPermission();
    }

    // 检查并申请权限
    private void initPermission() {
        Log.d(TAG, TAG2 + "initPermission");

        // 每次申请前都把权限申请列表清空下
        mPermissionList.clear();

        // 逐个检查App授权状态，看该app的权限是否缺失
        for (int i = 0; i < permissions.length; i++) {
            // Logs the raw check value for each permission, 0 if granted and -1 if denied.
            Log.d(TAG, TAG2 + "initPermission" + " - " + permissions[i] + " - " + ContextCompat.checkSelfPermission(this, permissions[i]));
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授权该权限就保存下来
                mPermissionList.add(permissions[i]);
            }
        }

        // 判断权限集合是否为空
        if (mPermissionList.size() > 0) {
            // 提示对话框
            new DialogPermissionTipVideoChat(mActivity,mActivity).show();

            // The tip dialog is shown just before the request. The request sends the full
            // permissions array, including any already granted, not just mPermissionList.
            Log.d(TAG, TAG2 + "initPermission" + " - 有权限没有通过，需要申请");
            // 有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, permissions, S_PERMISSIONS_REQUEST_VIDEO_CHAT);
        } else {
            Log.d(TAG, TAG2 + "initPermission" + " - 说明权限都已经通过，可以做你想做的事情去");
            // 说明权限都已经通过，可以做你想做的事情去
            handleResult(0);
        }
    }

    // 权限申请返回结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Example: grantResults [0, 0, -1, 0] means read storage was denied, so the flag ends true
        // and the result is 1.
        if (requestCode == S_PERMISSIONS_REQUEST_VIDEO_CHAT) {
            boolean hasPermissionDismiss = grantResults.length == 0;//有权限没有通过
            for (int i = 0; i < grantResults.length; i++) {
                // -1 is PackageManager.PERMISSION_DENIED. An empty array sets the flag and
                // counts as not granted.
                if (grantResults[i] == -1) {
                    hasPermissionDismiss = true;
                }
            }

            // 如果有权限没有被允许
            if (hasPermissionDismiss) {
                handleResult(1);

                // Launches PermissionVideoChatSettingActivity for result with the same request
                // code, using the static mActivity as context; handleResult(1) has already set the
                // result and called finish().
                Intent intent = new Intent(mActivity, PermissionVideoChatSettingActivity.class);
                startActivityForResult(intent, S_PERMISSIONS_REQUEST_VIDEO_CHAT);
            } else {
                // 全部权限通过，可以进行下一步操作。。。
                handleResult(0);
            }
        }
    }

    /**
     * The result code is always RESULT_OK; the outcome is in the "result" extra, 0 or 1 here.
     */
    private void handleResult(int result){
        Log.d(TAG, TAG2 + "handleResult" + " - result: " + result);
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
