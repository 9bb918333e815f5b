/*
 * Asks for the camera permission on behalf of a caller and returns the outcome as the int extra
 * "result" with RESULT_OK: 0 when granted and 1 when refused, finishing right after. If the
 * permission is already held, it answers 0 from onCreate without showing anything. Otherwise it
 * shows DialogPermissionTipCamera alongside the system prompt.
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
import com.zalvofen.ecg_phone.whPermission.permissionDialog.DialogPermissionTipCamera;

public class PermissionCameraDialogActivity extends AppCompatActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionCameraDialogActivity - ";
    /**
     * PermissionCameraSettingActivity uses the same value for its own request.
     */
    public static final int S_PERMISSIONS_REQUEST_CAMERA = 31001;

    /**
     * Static and not final; the toast shown on refusal is built from it.
     */
    public static String permission_name = "摄像头权限";
    public static String permission_ask = Manifest.permission.CAMERA;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_common);
        Log.d(TAG, TAG2+"onCreate");

        if (ContextCompat.checkSelfPermission(this, permission_ask) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission_ask)) {

                DialogPermissionTipCamera dialogPermissionTip = new DialogPermissionTipCamera(this, this);
                dialogPermissionTip.show();

                ActivityCompat.requestPermissions(this,
                        new String[]{permission_ask},
                        S_PERMISSIONS_REQUEST_CAMERA);

            } else {
                DialogPermissionTipCamera dialogPermissionTip = new DialogPermissionTipCamera(this, this);
                dialogPermissionTip.show();

                ActivityCompat.requestPermissions(this,
                        new String[]{permission_ask},
                        S_PERMISSIONS_REQUEST_CAMERA);
            }
        }else{
            handleResult(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case S_PERMISSIONS_REQUEST_CAMERA: {
                // Only the first entry is read, since a single permission is requested; an empty
                // array, as from an interrupted request, counts as refused.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    handleResult(0);
                } else {
                    // permission denied
                    Toast.makeText(PermissionCameraDialogActivity.this, "需要"+permission_name, Toast.LENGTH_LONG).show();
                    handleResult(1);
                }
            }
        }
    }

    /**
     * RESULT_OK is set for every outcome, and the caller tells them apart by the extra.
     */
    private void handleResult(int result){

        Log.d(TAG, TAG2+"handleResult - result: "+result);
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
