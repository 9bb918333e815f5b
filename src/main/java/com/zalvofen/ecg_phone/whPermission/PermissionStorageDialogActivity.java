/*
 * Asks for external-storage write permission when the page is created. If the permission is
 * already held, it finishes with 0. Otherwise it shows DialogPermissionTipStorage and sends the
 * runtime request, and the callback returns 0 or 1. No path returns a cancel value.
 */
package com.zalvofen.ecg_phone.whPermission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.whPermission.permissionDialog.DialogPermissionTipStorage;

// 结果只有成功和失败，无忽略。为弹窗样式
public class PermissionStorageDialogActivity extends AppCompatActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionStorageDialogActivity - ";
    public static String permission_name = "存储读写权限";
    public static String permission_ask = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * 1013 is also the storage settings page's request code; this page matches it only in its own
     * callback.
     */
    public final static int S_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1013;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_common);
        // Both branches below show the same tip dialog before sending the same request, so the
        // rationale check does not change behaviour.
        Log.d(TAG, TAG2 + "onCreate");

        // 检查权限
        if (ContextCompat.checkSelfPermission(this, permission_ask) == PackageManager.PERMISSION_GRANTED) {
            // 已有读写文件权限
            handleResult(0);
        }else {

            // 申请权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission_ask)) {
                // 提示对话框
                new DialogPermissionTipStorage(this,this).show();

                // 本应用已经申请过此权限但用户拒绝，或提示用户去设置手动打开权限
                ActivityCompat.requestPermissions(this, new String[]{permission_ask}, S_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                // 提示对话框
                new DialogPermissionTipStorage(this,this).show();

                // 直接申请权限
                ActivityCompat.requestPermissions(this, new String[]{permission_ask}, S_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        // 第二步：权限回调
        switch (requestCode) {
            case S_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // Empty grantResults from a cancelled request falls into the else branch and gives
                // 1.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 如果请求被取消，则结果数组为空
                    // 已经得到此权限
                    handleResult(0);
                } else {
                    // 没有得到此权限，APP无法使用对应的功能
                    Toast.makeText(this, "需要权限", Toast.LENGTH_LONG).show();
                    // Shows a fixed toast, then finishes with 1.
                    handleResult(1);
                }
                break;
            }
        }
    }

    /**
     * The result code is always RESULT_OK; the outcome is the "result" extra, 0 or 1 here.
     */
    private void handleResult(int result){
        Log.d(TAG, TAG2 + "handleResult" + " - result: " + result);
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
