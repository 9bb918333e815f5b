/*
 * Shows a settings-style page saying location permission is missing, with a cancel button and a
 * confirm button that opens the system app-details screen. The static isGoAppSetting flag links
 * the confirm click to the next onResume. Only after the user comes back from that screen does
 * onResume check fine and coarse location, asking again through the runtime dialog if either is
 * still missing. Every exit goes through handleResult, which reports 0 for granted, 1 for denied
 * or 2 for cancelled.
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
import com.zalvofen.ecg_phone.whPermission.permissionDialog.DialogPermissionTipLocation;

public class PermissionLocationSettingActivity extends AppCompatActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionLocationSettingActivity - ";
    /**
     * Used both to launch the settings screen and for the runtime request;
     * onRequestPermissionsResult acts only on this value.
     */
    public final static int MY_PERMISSIONS_REQUEST_LOCATION = 1014;
    public static String permission_name = "定位权限";
    public static String permission_ask_1 = Manifest.permission.ACCESS_FINE_LOCATION;
    public static String permission_ask_2 = Manifest.permission.ACCESS_COARSE_LOCATION;
    /**
     * Static, so it keeps its value across instances within the process; the confirm click sets it
     * and onResume consumes it.
     */
    public static boolean isGoAppSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);
        Log.d(TAG, TAG2 + "onCreate");

        // 设置页面
        String permission_name = "定位权限";
        TextView text_body = findViewById(R.id.text_body);
        text_body.setText("没有" + permission_name + "，APP无法使用对应功能。\n点击确定，打开应用详情，手动打开" + permission_name + "。");
        TextView text_clean = findViewById(R.id.text_clean);
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 tells the caller the page was dismissed without visiting settings.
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
                startActivityForResult(intent, MY_PERMISSIONS_REQUEST_LOCATION);
                // Set after the launch so the onResume that runs on return does the check; the
                // first onResume after onCreate sees false and returns at once.
                isGoAppSetting = true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before checking so a later resume, such as after the runtime dialog closes, does
        // not start another check and request.
        if(isGoAppSetting == false) {
            return;
        }else{
            isGoAppSetting = false;
        }

        // 检查权限是否有效
        if (ContextCompat.checkSelfPermission(this, permission_ask_1) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, permission_ask_2) == PackageManager.PERMISSION_GRANTED) {
            // 已有定位权限
            handleResult(0);
        }else{
            // The tip dialog is shown, then both branches below send the same two-permission
            // request, so the rationale check does not change what happens.
            new DialogPermissionTipLocation(this, this).show();

            // 申请权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission_ask_1)) {
                // 本应用已经申请过此权限但用户拒绝，或提示用户去设置手动打开权限
                ActivityCompat.requestPermissions(this, new String[]{permission_ask_1, permission_ask_2}, MY_PERMISSIONS_REQUEST_LOCATION);
            }else{

                // 直接申请权限
                ActivityCompat.requestPermissions(this, new String[]{permission_ask_1, permission_ask_2}, MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        // 第二步：权限回调
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // Only grantResults[0], the fine-location entry, decides the outcome. An empty
                // array gives 1.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 如果请求被取消，则结果数组为空
                    // 已经得到定位权限
                    handleResult(0);
                } else {
                    // 没有得到定位权限，APP无法使用定位功能
                    Toast.makeText(this, "需要权限", Toast.LENGTH_LONG).show();
                    handleResult(1);
                }
                break;
            }
        }
    }

    /**
     * The result code is always RESULT_OK, so callers must read the int "result" extra to tell 0,
     * 1 and 2 apart; finish() ends the page at once.
     */
    private void handleResult(int result){
        Log.d(TAG, TAG2 + "handleResult" + " - result: " + result);
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
