/*
 * As soon as it is created, this activity requests the one runtime permission held in the static
 * permission_ask, returns the outcome to the activity that started it, and then finishes. Callers
 * set permission_ask and permission_name before launching, and because both are static the values
 * carry over to later launches. If the permission is already held, no prompt appears and 0 returns
 * at once. Otherwise onRequestPermissionsResult returns 0 on grant, or shows a toast and returns 1
 * on denial.
 */
package com.zalvofen.ecg_phone.modelPermissionDialogActivity;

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

/**
 * 描述：权限获取页面
 * 1:通过permission_ask赋值，来弹出对应权限
 * 2:通过permission_name指定对应权限的名称
 * 3:返回结果通过onActivityResult回调，result参数
 * result=0 同意授权
 * result=1 拒绝授权
 */

public class PermissionCameraMikeStorageDialogActivity extends AppCompatActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionCameraMikeStorageDialogActivity - ";
    /**
     * This request code links the requestPermissions call to its callback.
     */
    public static final int S_PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE = 1011;
    public static String permission_name = "位置权限";
    public static String permission_ask = Manifest.permission.ACCESS_FINE_LOCATION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_common);
        Log.d(TAG, TAG2 + "onCreate");

        /* 先判断有没有权限 */
        if (ContextCompat.checkSelfPermission(this, permission_ask) != PackageManager.PERMISSION_GRANTED) {
            // Both branches make the same request, so the rationale check does not change what
            // happens.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission_ask)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{permission_ask},
                        S_PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{permission_ask},
                        S_PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE);
            }

        } else {
            handleResult(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case S_PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE:
                // An empty grantResults array, which can arrive when the request is interrupted,
                // counts as a denial and returns 1.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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
        // Setting the result and finishing happen together, so every path through this activity
        // ends here.
        Intent intent = new Intent();
        intent.putExtra("result", result);
        // RESULT_OK is sent for every outcome; callers must read the "result" extra to tell grant
        // from denial.
        PermissionCameraMikeStorageDialogActivity.this.setResult(RESULT_OK, intent);
        PermissionCameraMikeStorageDialogActivity.this.finish();
    }
}
