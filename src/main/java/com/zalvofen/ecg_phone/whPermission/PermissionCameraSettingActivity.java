/*
 * Settings fallback for the camera permission: it explains which features stop working without it
 * and offers to open the app's system settings page. Cancel returns 2. Confirm opens that page and
 * sets a static flag so that the next onResume rechecks the permission. If it is held, the result
 * is 0; otherwise the tip dialog is shown and the system prompt runs, giving 0 or 1. The outcome
 * goes back as the int extra "result" with RESULT_OK, and the activity finishes.
 */
package com.zalvofen.ecg_phone.whPermission;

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
import com.zalvofen.ecg_phone.whPermission.permissionDialog.DialogPermissionTipCamera;

//一个Activity，用于跳转至设置界面。

public class PermissionCameraSettingActivity extends AppCompatActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionCameraSettingActivity - ";

    /**
     * Same value as PermissionCameraDialogActivity's request code; this activity matches it only
     * in its own onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 31001;
    /**
     * Static and shared by all instances; it is true only from launching settings until the next
     * onResume reads it.
     */
    public static boolean isGoAppSetting=false;

    public static String permission_name = "摄像头权限";
    public static String permission_ask = Manifest.permission.CAMERA;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);
        Log.d(TAG, TAG2+"onCreate");

        // A local copy that shadows the static field of the same name; both hold the same text
        // here.
        String permission_name = "摄像头权限";
        TextView text_body = findViewById(R.id.text_body);
        text_body.setText("没有"+permission_name+
                "，APP无法进行视频通话、扫一扫、头像修改等功能。"+"\n"+
                "点击确定，打开应用详情，手动打开"+permission_name+"。");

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
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, MY_PERMISSIONS_REQUEST_CAMERA);
                // The flag is set after the launch call but read only in onResume, which runs once
                // the settings page returns.
                isGoAppSetting = true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first onResume after onCreate, so the prompt waits for the user's choice.
        if(!isGoAppSetting)return;
        // Cleared before requesting, so the resume that follows the permission prompt does not
        // request again.
        isGoAppSetting = false;

        if (ContextCompat.checkSelfPermission(this, permission_ask) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission_ask)) {

                DialogPermissionTipCamera dialogPermissionTip = new DialogPermissionTipCamera(this, this);
                dialogPermissionTip.show();

                ActivityCompat.requestPermissions(this,
                        new String[]{permission_ask},
                        MY_PERMISSIONS_REQUEST_CAMERA);

            } else {
                DialogPermissionTipCamera dialogPermissionTip = new DialogPermissionTipCamera(this, this);
                dialogPermissionTip.show();

                ActivityCompat.requestPermissions(this,
                        new String[]{permission_ask},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            }
        }else{
            handleResult(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // An empty result array, as from an interrupted request, counts as refused and
                // returns 1.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    handleResult(0);
                } else {
                    // permission denied
                    Toast.makeText(PermissionCameraSettingActivity.this, "需要权限", Toast.LENGTH_LONG).show();
                    handleResult(1);
                }
            }
        }
    }

    private void handleResult(int result){

        Log.d(TAG, TAG2+"handleResult - result: "+result);
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }


}
