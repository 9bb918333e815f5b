/*
 * Settings-style page for external-storage write permission. The confirm button opens the system
 * app-details screen and sets isGoAppSetting. The cancel button returns 2. When the user comes
 * back, onResume returns 0 if the permission is held. Otherwise it shows
 * DialogPermissionTipStorage and sends the runtime request, whose callback returns 0 or 1. All
 * outcomes go out through handleResult in the "result" extra.
 */
package com.zalvofen.ecg_phone.whPermission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.whPermission.permissionDialog.DialogPermissionTipStorage;

public class PermissionStorageSettingActivity extends AppCompatActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionStorageSettingActivity - ";
    public static String permission_name = "存储读写权限";
    public static String permission_ask = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Used for both the settings-screen launch and the runtime request; the callback handles only
     * this value.
     */
    public final static int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1013;
    /**
     * Static, so it holds its value across instances; the confirm click sets it and onResume
     * consumes it.
     */
    public static boolean isGoAppSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);
        Log.d(TAG, TAG2 + "onCreate");

        // 设置页面
        String permission_name = "读写文件权限";
        // Uses the local permission_name declared just above, which shadows the static field and
        // gives the page a different wording from the dialog variant.
        TextView text_body = findViewById(R.id.text_body);
        text_body.setText("没有" + permission_name + "，APP无法保存日志。\n点击确定，打开应用详情，手动打开" + permission_name + "。");
        TextView text_clean = findViewById(R.id.text_clean);
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleResult(2);
            }
        });
        TextView text_confirm = findViewById(R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到应用设置界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                // Set after the launch so the onResume that runs on return performs the check; the
                // first resume after onCreate skips it.
                isGoAppSetting = true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before checking stops the resume that follows the runtime dialog from
        // repeating the check. Both branches below show the tip dialog and send the same request.
        if(isGoAppSetting == false) {
            return;
        }else{
            isGoAppSetting = false;
        }

        // 检查权限是否有效
        if (ContextCompat.checkSelfPermission(this, permission_ask) == PackageManager.PERMISSION_GRANTED) {
            // 已有读写文件权限
            handleResult(0);
        }else{
            // 申请权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission_ask)) {
                // 提示对话框
                new DialogPermissionTipStorage(this,this).show();

                // 本应用已经申请过此权限但用户拒绝，或提示用户去设置手动打开权限
                ActivityCompat.requestPermissions(this, new String[]{permission_ask}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }else{

                // 提示对话框
                new DialogPermissionTipStorage(this,this).show();

                // 直接申请权限
                ActivityCompat.requestPermissions(this, new String[]{permission_ask}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }
    }
    
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        // 第二步：权限回调
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // Only grantResults[0] is read. An empty array from a cancelled request gives 1.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 如果请求被取消，则结果数组为空
                    // 默认已经获得了权限
                    handleResult(0);
                } else {
                    // 没有读写文件权限
                    Toast.makeText(this, "需要权限", Toast.LENGTH_LONG).show();
                    // Shows a fixed toast, then finishes with 1.
                    handleResult(1);
                }
                break;
            }
        }
    }

    /**
     * The result code is always RESULT_OK; callers read the "result" extra for 0, 1 or 2.
     */
    private void handleResult(int result){
        Log.d(TAG, TAG2 + "handleResult" + " - result: " + result);
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
