/*
 * Fallback screen shown after the avatar permissions are refused: it explains that camera and
 * storage access are needed and offers to open the app's system settings page. Cancel returns 2.
 * Confirm launches the settings page and sets a static flag so that the next onResume rechecks all
 * three permissions. If all are granted by then it returns 0; otherwise it requests them again and
 * returns 0 or 1 from the answer. Each outcome is sent as the int extra "result" with RESULT_OK,
 * and the activity then finishes.
 */
package com.zalvofen.ecg_phone.whPermission;

import android.Manifest;
import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

//Permission - 点击“确定”按钮，打开应用详情
//一个Activity，用于跳转至设置界面。

public class PermissionAvatarSettingActivity extends AppCompatActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionAvatarSettingActivity - ";

    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    List<String> mPermissionList = new ArrayList<>();
    public static final int S_PERMISSIONS_REQUEST_AVATAR = 1001;
    public static Activity mActivity = null;
    /**
     * Static, so it is shared by every instance; it is true only between launching the settings
     * page and the next onResume.
     */
    public static boolean isGoAppSetting=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);
        Log.d(TAG, TAG2+"onCreate");

        mActivity = this;

        TextView text_body = findViewById(R.id.text_body);
        text_body.setText("修改头像需要 摄像头、读写手机存储权限。"+"\n"+
                "点击确定，打开应用详情，手动打开以上权限。");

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
                startActivityForResult(intent, S_PERMISSIONS_REQUEST_AVATAR);
                // Set after the launch call, but read only in onResume, which runs once the
                // settings page comes back.
                isGoAppSetting = true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without this guard, the first onResume after onCreate would check and request
        // permissions before the user had picked an option.
        if(!isGoAppSetting)return;
        // Reset so that later resumes, such as the one after the permission prompt closes, do not
        // run the check again.
        isGoAppSetting = false;

        mPermissionList.clear();//清空没有通过的权限

        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            Log.d(TAG, TAG2+"initPermission - " + permissions[i] +
                    " - " + ContextCompat.checkSelfPermission(this, permissions[i]));
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }

        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // Requests all three permissions, not only the missing ones; the answer arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, S_PERMISSIONS_REQUEST_AVATAR);
        } else {//说明权限都已经通过
            handleResult(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case S_PERMISSIONS_REQUEST_AVATAR: {
                // Every entry, CAMERA and storage, must be granted for the outcome to be granted.
                // An empty array, as from an interrupted request, counts as denied.
                boolean allGranted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
                if (allGranted) {

                    // permission was granted
                    handleResult(0);

                } else {
                    // permission denied
                    Toast.makeText(PermissionAvatarSettingActivity.this, "修改头像需要 摄像头、读写手机存储权限", Toast.LENGTH_LONG).show();
                    handleResult(1);
                }
            }
        }
    }

    /**
     * Same contract as the dialog screen: RESULT_OK every time, with 0, 1 or 2 carried in the
     * extra.
     */
    private void handleResult(int result){

        Log.d(TAG, TAG2+"handleResult - result: "+result);
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }


}
