/*
 * Shows an explanation dialog for the microphone permission with cancel and confirm buttons;
 * confirm opens this app's system details page so the user can switch the permission on by hand.
 * The static isGoAppSetting flag links the confirm click to onResume, so the permission is checked
 * only on return from that page. If it is granted, the activity finishes with 0; if not, the
 * system prompt is shown, and its answer reaches onRequestPermissionsResult. Every exit goes
 * through handleResult, which returns 0 granted, 1 denied or 2 cancelled as the integer extra
 * "result" under RESULT_OK.
 */
package com.zalvofen.ecg_phone.modelPermissionDialogActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalvofen.ecg_phone.R;

/**
 * @Description: 麦克风权限（跳转系统设置 注意->onResume返回时验证）
 */
public class PermissionMikeSettingActivity extends AppCompatActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionCameraSettingActivity - ";

    /**
     * Static and non-final, so the name and dialog text are shared by all instances;
     * permission_info is built once when the class loads, so assigning permission_name later does
     * not change it.
     */
    public static String permission_name = "麦克风权限";
    public static String permission_info = "没有"+ PermissionMikeSettingActivity.permission_name +"，APP无法获取蓝牙信息。\n点击确定，打开应用详情，手动打开"+ PermissionMikeSettingActivity.permission_name +"。";
    public static String permission_ask = Manifest.permission.RECORD_AUDIO;
    /**
     * Request code used both for the settings launch and for the runtime permission request;
     * onRequestPermissionsResult reacts only to this value.
     */
    public static final int S_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1011;
    /**
     * Static, so the flag outlives a single instance; it is true only between a confirm click and
     * the next onResume.
     */
    public static boolean isGoAppSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);
        Log.d(TAG, TAG2 + "onCreate");

        TextView text_body = findViewById(R.id.text_body);
        text_body.setText(permission_info);

        // Cancel returns 2 at once without checking the permission.
        TextView text_clean = findViewById(R.id.text_clean);
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 结果2 取消
                handleResult(2);
            }
        });

        TextView text_confirm = findViewById(R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_APPLICATION_DETAILS_SETTINGS with a package URI naming this app opens its
                // own details page, where the permission can be granted.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, S_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                // Setting the flag after the launch call still works, because the settings screen
                // appears only after this handler returns, and onResume runs when the user comes
                // back.
                isGoAppSetting = true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after onCreate also stops here, so nothing is checked or requested
        // until the user has pressed confirm.
        if(!isGoAppSetting) { return; }
        // Cleared at once so the resume that follows the permission prompt closing does not run
        // the check a second time.
        isGoAppSetting = false;
        if (ContextCompat.checkSelfPermission(this, permission_ask) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission_ask))
                ActivityCompat.requestPermissions(this, new String[]{permission_ask}, S_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            else
                ActivityCompat.requestPermissions(this, new String[]{permission_ask}, S_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        } else {
            // 结果0 同意
            handleResult(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case S_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                // An empty grantResults array, as from an interrupted request, falls to the denied
                // branch and returns 1.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 结果0 同意
                    handleResult(0);
                } else {
                    // 结果1 拒绝
                    Toast.makeText(this, "需要"+ PermissionMikeSettingActivity.permission_name, Toast.LENGTH_LONG).show();
                    handleResult(1);
                }

            }
        }
    }

    /**
     * 处理回调结果
     * @param result 0 同意 1 拒绝 2 取消
     */
    private void handleResult(int result){
        Log.d(TAG, TAG2 + "handleResult - result: "+result);
        Intent intent = new Intent();
        intent.putExtra("result",result);
        // The result code is RESULT_OK for every outcome, so the caller must read the "result"
        // extra to tell granted, denied and cancelled apart.
        setResult(RESULT_OK,intent);
        finish();
    }
}
