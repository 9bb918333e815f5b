/*
 * Settings-style page for microphone permission. The confirm button opens the system app-details
 * screen and sets the static isGoAppSetting flag. The cancel button returns 2 at once. On the
 * onResume after the user comes back, a held permission returns 0, and otherwise the runtime
 * request is sent and its callback returns 0 or 1. handleResult delivers each outcome in the
 * "result" extra and finishes.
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

public class PermissionRecordAudioSettingActivity extends AppCompatActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionRecordAudioSettingActivity - ";
    public static String permission_name = "摄像头权限";
    public static String permission_ask = Manifest.permission.RECORD_AUDIO;
    /**
     * Shared by the settings-screen launch and the runtime request; the callback matches only this
     * value.
     */
    public final static int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1012;
    /**
     * Static, so it holds across instances in the process; the confirm click sets it and onResume
     * consumes it.
     */
    public static boolean isGoAppSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);
        Log.d(TAG, TAG2 + "onCreate");

        // 设置页面
        String permission_name = "录音权限";
        // The body text uses the local permission_name from the line above, which shadows the
        // static field of the same name.
        TextView text_body = findViewById(R.id.text_body);
        text_body.setText("没有" + permission_name + "，APP无法视频通话。\n点击确定，打开应用详情，手动打开" + permission_name + "。");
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
                startActivityForResult(intent, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
                // Set after launching so the resume on return runs the check; the first resume
                // after onCreate sees false and returns.
                isGoAppSetting = true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag first means the resume after the runtime dialog closes does not check
        // and request again. Both request branches below send the same request.
        if(isGoAppSetting == false) {
            return;
        }else{
            isGoAppSetting = false;
        }

        // 检查权限是否有效
        if (ContextCompat.checkSelfPermission(this, permission_ask) == PackageManager.PERMISSION_GRANTED) {
            // 已有录音权限
            handleResult(0);
        }else{
            // 申请权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission_ask)) {
                // 本应用已经申请过此权限但用户拒绝，或提示用户去设置手动打开权限
                ActivityCompat.requestPermissions(this, new String[]{permission_ask}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
            }else{

                // 直接申请权限
                ActivityCompat.requestPermissions(this, new String[]{permission_ask}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
            }
        }
    }
    
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        // 第二步：权限回调
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_RECORD_AUDIO: {
                // An empty array from a cancelled request, or a denied entry, gives 1 after a
                // toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 如果请求被取消，则结果数组为空
                    // 默认已经获得了权限
                    handleResult(0);
                } else {
                    // 没有录音权限
                    Toast.makeText(this, "需要权限", Toast.LENGTH_LONG).show();
                    handleResult(1);
                }
                break;
            }
        }
    }

    /**
     * The result code is always RESULT_OK; callers must read the "result" extra to tell 0, 1 and 2
     * apart.
     */
    private void handleResult(int result){
        Log.d(TAG, TAG2 + "handleResult" + " - result: " + result);
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
