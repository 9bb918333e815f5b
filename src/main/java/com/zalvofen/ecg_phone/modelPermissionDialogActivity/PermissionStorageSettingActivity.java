/*
 * Shows an explanation dialog for external storage write permission with cancel and confirm
 * buttons; confirm opens this app's system details page so the user can grant the permission by
 * hand. The static isGoAppSetting flag is set on confirm and checked in onResume, so the
 * permission check runs only on return from that page. If granted, the activity finishes with 0;
 * otherwise the system prompt is shown, and onRequestPermissionsResult finishes with 0 or, after a
 * toast, 1. Cancel finishes with 2, and handleResult returns the value as the "result" extra under
 * RESULT_OK.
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
 * @Description: 储存权限（跳转系统设置 注意->onResume返回时验证）
 */
public class PermissionStorageSettingActivity extends AppCompatActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionStorageActivity2 - ";

    /**
     * Used both as the request code for the settings launch and for requestPermissions; only the
     * permission result is matched against it in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 291;
    /**
     * Static, so it is shared with any other instance of this class and is kept if the activity is
     * recreated while the process lives.
     */
    public static boolean isGoAppSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);
        Log.d(TAG, TAG2 + "onCreate");

        // Name and text are local here, built fresh on each creation, and only feed the body
        // TextView.
        String permission_name = "读写文件权限";
        String permission_info = "没有"+permission_name+"，APP无法下载安装包。\n点击确定，打开应用详情，手动打开"+permission_name+"。";

        TextView text_body = findViewById(R.id.text_body);
        text_body.setText(permission_info);

        // Cancel returns 2 without checking the permission at all.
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
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                // The settings page appears only after this handler returns, so the flag is still
                // set before onResume runs on the way back.
                isGoAppSetting = true;
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also skips the first onResume after onCreate, so nothing is checked until the user has
        // pressed confirm.
        if(!isGoAppSetting) { return; }
        // Cleared before the check so the resume that follows the permission prompt does not start
        // it again.
        isGoAppSetting = false;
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
                // An empty result array from an interrupted request counts as denied and returns
                // 1.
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
        // Every path finishes with RESULT_OK; only the "result" extra carries 0, 1 or 2.
        setResult(RESULT_OK,intent);
        finish();
    }
}
