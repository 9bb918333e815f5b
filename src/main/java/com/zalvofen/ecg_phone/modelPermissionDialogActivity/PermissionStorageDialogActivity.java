/*
 * Asks for external storage write permission with the system prompt as soon as the activity is
 * created, with no buttons of its own. If the permission is already held, it finishes at once with
 * result 0. Otherwise the system's answer reaches onRequestPermissionsResult, which finishes with
 * 0 for granted, or with 1 for denied after a toast. handleResult hands the outcome back as the
 * integer extra "result" under RESULT_OK.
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
 * @Description: 储存权限（弹出系统提示）
 */
public class PermissionStorageDialogActivity extends AppCompatActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionStorageActivity - ";

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; a
     * result with any other code is ignored and the activity stays open.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 291;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_common);
        Log.d(TAG, TAG2 + "onCreate");

        // Runs once per creation, so a recreated instance checks and asks again.
        checkSelfPermission();

    }


    private void checkSelfPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            else
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            // 结果0 同意
            handleResult(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // A denial, or an empty result array from an interrupted request, yields 1 and the
                // deny toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 结果0 同意
                    handleResult(0);
                } else {
                    // 结果1 拒绝
                    Toast.makeText(this, getString(R.string.versionchecklib_write_permission_deny), Toast.LENGTH_LONG).show();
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
        // RESULT_OK is sent for both outcomes; the caller reads "result" to tell them apart.
        setResult(RESULT_OK,intent);
        finish();
    }
}
