/*
 * Shows an explanation screen that sends the user to this app's system settings page to grant
 * permission_ask by hand, then checks the permission again on return. The cancel button returns 2
 * at once. The confirm button opens settings and sets the static isGoAppSetting flag. The next
 * onResume clears that flag, then returns 0 if the permission is now held or asks again, and
 * onRequestPermissionsResult answers with 0 or 1. Every outcome leaves through handleResult, which
 * finishes the activity.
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
 * 描述：权限获取页面
 * 1:通过permission_ask赋值，来弹出对应权限
 * 2:通过permission_name指定对应权限的名称
 * 3:返回结果通过onActivityResult回调，result参数
 * result=0 同意授权
 * result=1 拒绝授权
 * result=2 点击不要了的情况
 */

public class PermissionCameraMikeStorageSettingActivity extends AppCompatActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionCameraMikeStorageSettingActivity - ";
    /**
     * This code serves as both the settings launch request code and the permission request code.
     * There is no onActivityResult here, so the return from settings is noticed only in onResume.
     */
    public static final int S_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1011;
    public static String permission_name = "视频通话权限";
    public static String permission_ask = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * Built once when the class loads, from the value permission_name had then; assigning
     * permission_name later does not change this text.
     */
    public static String permission_info = "没有" + permission_name + "，APP无法获取 照相机/麦克风/存储 权限。\n"
            + "点击确定，打开应用详情，手动打开" + permission_name + "。";
    /**
     * This flag is static, so it is shared across instances, and a value left true by an earlier
     * instance is seen by the next one.
     */
    public static boolean isGoAppSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);
        Log.d(TAG, TAG2 + "onCreate");

        /*初始化控件**/
        TextView text_body = findViewById(R.id.text_body);
        text_body.setText(permission_info);
        TextView text_clean = findViewById(R.id.text_clean);
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 不要了的情况
                handleResult(2);
            }
        });
        TextView text_confirm = findViewById(R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 去应用详情界面，手动打开权限
                Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        .setData(Uri.fromParts("package", getPackageName(), null));
                // The action string opens the app-details settings screen, and the package-scheme
                // Uri points it at this app.
                PermissionCameraMikeStorageSettingActivity.this.startActivityForResult(i, S_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);

                isGoAppSetting = true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume after onCreate usually finds the flag false, and the screen then waits
        // for a button tap.
        if (!isGoAppSetting) {
            return;
        }

        // The flag is cleared before the check, so the resume that follows the system permission
        // prompt does not run the check and request again.
        isGoAppSetting = false;

        /* 先判断有没有权限 */
        if (ContextCompat.checkSelfPermission(this, permission_ask)
                != PackageManager.PERMISSION_GRANTED) {
            // Both branches make the same request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission_ask)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{permission_ask},
                        S_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{permission_ask},
                        S_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);

            }

        } else {
            // 同意授权
            handleResult(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case S_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
                // An empty grantResults counts as a denial and returns 1, just like a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //permission was granted
                    // 同意授权
                    handleResult(0);
                } else {
                    //permission denied
                    Toast.makeText(this, "需要" + permission_name, Toast.LENGTH_LONG).show();
                    // 拒绝授权
                    handleResult(1);
                }
                break;
        }
    }

    /**
     * 描述：返回结果
     */

    private void handleResult(int result) {
        Log.d(TAG, TAG2 + "handleResult - result: " + result);
        Intent intent = new Intent();
        intent.putExtra("result", result);
        // RESULT_OK is returned for every outcome, and the real outcome is carried in the
        // "result" extra.
        PermissionCameraMikeStorageSettingActivity.this.setResult(RESULT_OK, intent);
        PermissionCameraMikeStorageSettingActivity.this.finish();
    }
}
