/*
 * Asks for fine and coarse location on behalf of a caller and returns the outcome as the int extra
 * "result" with RESULT_OK: 0 when granted and 1 otherwise, finishing right after. onCreate answers
 * 0 only when both permissions are already held. Otherwise it shows a tip dialog and requests both
 * permissions together.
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
import com.zalvofen.ecg_phone.whPermission.permissionDialog.DialogPermissionTipLocation;

public class PermissionLocationDialogActivity extends AppCompatActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionLocationDialogActivity - ";
    /**
     * Only this code is handled in onRequestPermissionsResult; any other code sets no result and
     * leaves the activity open.
     */
    public static final int S_PERMISSIONS_REQUEST_LOCATION = 1014;

    public static String permission_name = "定位权限";
    public static String permission_ask_1 = Manifest.permission.ACCESS_FINE_LOCATION;
    public static String permission_ask_2 = Manifest.permission.ACCESS_COARSE_LOCATION;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_common);
        Log.d(TAG, TAG2+"onCreate");

        // If either permission is missing, both are requested again.
        if (ContextCompat.checkSelfPermission(this, permission_ask_1) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, permission_ask_2) == PackageManager.PERMISSION_GRANTED) {

            handleResult(0);

        } else {//需要申请权限

            // This dialog is shown before the branch, so in the else branch a second tip dialog
            // appears on top of it.
            DialogPermissionTipLocation dialogPermissionTip = new DialogPermissionTipLocation(this, this);
            dialogPermissionTip.show();
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission_ask_1)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{permission_ask_1,permission_ask_2},
                        S_PERMISSIONS_REQUEST_LOCATION);

            } else {
                DialogPermissionTipLocation dialogPermissionTipAgain = new DialogPermissionTipLocation(this, this);
                dialogPermissionTipAgain.show();

                ActivityCompat.requestPermissions(this,
                        new String[]{permission_ask_1,permission_ask_2},
                        S_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case S_PERMISSIONS_REQUEST_LOCATION: {
                // Only the first entry, fine location, decides the outcome, and the coarse result
                // at index 1 is not read; for example, {0, -1} returns 0 and {-1, 0} returns 1.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    handleResult(0);

                } else {
                    // permission denied
                    Toast.makeText(PermissionLocationDialogActivity.this, "需要"+permission_name, Toast.LENGTH_LONG).show();
                    handleResult(1);
                }
            }
        }
    }

    /**
     * The result code is RESULT_OK for both outcomes, and the extra carries 0 or 1.
     */
    private void  handleResult(int result){

        Log.d(TAG, TAG2+"handleResult - result: "+result);
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
