/*
 * Asks the user to grant camera, audio recording and storage permissions for video chat through
 * the app's system settings page. Confirm sets the static isGoAppSetting flag and opens settings.
 * The next onResume clears the flag, rechecks all four permissions, and either finishes or shows
 * the system request, which is answered in onRequestPermissionsResult. Every path ends in
 * handleResult with an int extra named result: 0 when all are granted, 1 when refused, 2 when
 * declined on this screen.
 */
package com.zalvofen.ecg_phone.whPermission;

import android.Manifest;
import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

public class PermissionVideoChatSettingActivity extends AppCompatActivity{

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionVideoChatSettingActivity - ";
    public static final int S_PERMISSIONS_REQUEST_VIDEO_CHAT = 1012;

    public static Activity mActivity = null;
    /**
     * Static, so it is shared by every instance; it is true only between the confirm tap and the
     * next onResume.
     */
    public static boolean isGoAppSetting = false;


    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    List<String> mPermissionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);

        Log.d(TAG, TAG2+"onCreate");


        TextView text_body = findViewById(R.id.text_body);

        text_body.setText("视频通话需要 摄像头，录音，读写手机存储权限。\n点击确定，打开应用详情，手动打开以上权限。");
        

        //不愿修改btn
        TextView text_clean = findViewById(R.id.text_clean);
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining skips any permission check and reports result 2.
                handleResult(2);
            }
        });

        //确认btn
        TextView text_confirm = findViewById(R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, S_PERMISSIONS_REQUEST_VIDEO_CHAT);

                // Set after starting settings so the onResume that fires on return runs the check;
                // the first onResume after onCreate finds it false and does nothing.
                isGoAppSetting=true;
            }
        });





    }


    @Override
    protected void onResume() {
        super.onResume();

        //只在从应用详情页返回时检查权限
        if (isGoAppSetting ==false)return;

        // Cleared before checking so the onResume that follows the system permission dialog
        // returns early instead of requesting again.
        isGoAppSetting =false;

        //清空用于存储未开启权限的列表
        mPermissionList.clear();

        for (int i = 0; i < permissions.length; i++) {
            Log.d(TAG, TAG2+"initPermission - "+permissions[i]+" - "+ContextCompat.checkSelfPermission(PermissionVideoChatSettingActivity.this,permissions[i]));

            /**
             * 循环依次判断权限是否已赋予，若未赋予，将其加入到mPermissionList集合中。
             * ContextCompat.checkSelfPermission //判断是否存在该权限
             */
            if (ContextCompat.checkSelfPermission(PermissionVideoChatSettingActivity.this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {

                //将权限放入到集合中
                mPermissionList.add(permissions[i]);
            }
        }

        /**
         *  mPermissionList.size() > 0 表示集合中存在没有赋予的权限
         *  ActivityCompat.requestPermissions //申请权限回调
         */
        if (mPermissionList.size() >0) {
            // Requests the full array, not just the entries found missing; the answer comes back
            // through onRequestPermissionsResult under the same request code.
            ActivityCompat.requestPermissions(PermissionVideoChatSettingActivity.this, permissions, S_PERMISSIONS_REQUEST_VIDEO_CHAT);
        } else {
            handleResult(0);
        }



    }
    /**
     *  接收权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case S_PERMISSIONS_REQUEST_VIDEO_CHAT:

                // An empty grantResults array, which the platform delivers when a request is
                // interrupted, would pass allGranted, so the length test makes it count as a
                // refusal. Example: results {0, -1, 0, 0} fail allGranted and give result 1.
                if(grantResults.length > 0 && allGranted(grantResults) ){

                    handleResult(0);

                }else{

                    Toast.makeText(PermissionVideoChatSettingActivity.this, "视频通话 需要 摄像头 录音 读写手机存储 权限", Toast.LENGTH_LONG).show();

                    handleResult(1);

                }


                break;

            default:
                break;

        }



    }

    /**
     * Returns false at the first entry that is not PERMISSION_GRANTED; an empty array returns
     * true.
     */
    private static boolean allGranted(int[] results){
        for (int r : results) {
            if (r != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * Always reports RESULT_OK, so callers must read the result extra to tell the outcomes apart;
     * the activity then finishes.
     */
    private void handleResult(int result){

        Log.d(TAG, TAG2+"handleResult - result: "+result);


        Intent intent=new Intent();
        intent.putExtra("result",result);
        setResult(RESULT_OK,intent);

        finish();

    }

}
