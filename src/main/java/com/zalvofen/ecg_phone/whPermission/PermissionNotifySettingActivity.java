/*
 * Asks the user to turn on notifications. The confirm button calls
 * PermissionNotifyUtil.askNotifyPermission and sets isGoAppSetting. On the next onResume,
 * PermissionNotifyUtil.checkNotifySetting decides result 0 or 1, while the cancel button gives 2.
 * The static mApplication and mActivity fields expose the live instance, and onDestroy clears
 * mActivity.
 */
package com.zalvofen.ecg_phone.whPermission;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.whPermission.util.PermissionNotifyUtil;

public class PermissionNotifySettingActivity extends AppCompatActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionNotifySettingActivity - ";
    /**
     * Both statics are assigned in onCreate, so they are null until the first instance is created.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;
    public static String permission_name = "通知权限";
    /**
     * Built once when the class is initialised, so later changes to permission_name do not change
     * this text.
     */
    public static String permission_info = "没有" + permission_name + "，APP无法进行消息推送。\n点击确定，手动打开" + permission_name + "。";
    public static boolean isGoAppSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);
        Log.d(TAG, TAG2 + "onCreate");

        mApplication = getApplication();
        mActivity = this;

        // 设置页面
        TextView text_body = findViewById(R.id.text_body);
        text_body.setText(permission_info);

        final TextView text_clean = findViewById(R.id.text_clean);
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleResult(2);
            }
        });

        final TextView text_confirm = findViewById(R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionNotifyUtil.askNotifyPermission(PermissionNotifySettingActivity.this);
                // Set after the hand-off so the resume that follows the user's return runs the
                // check below.
                isGoAppSetting = true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume right after onCreate sees false and skips the check; clearing the flag limits
        // it to one check per trip out.
        if(isGoAppSetting == false) {
            return;
        }else {
            isGoAppSetting = false;
        }

        // 检查权限结果
        boolean notifyEnable = PermissionNotifyUtil.checkNotifySetting(this);
        if(notifyEnable == true){
            handleResult(0);
        }else{
            handleResult(1);
        }
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps the reference if a newer instance has already replaced it.
        if (mActivity == this) {
            mActivity = null;
        }
        super.onDestroy();
    }

    /**
     * The result code is always RESULT_OK; the outcome travels in the "result" extra as 0, 1 or 2.
     */
    private void handleResult(int result){
        Log.d(TAG, TAG2 + "handleResult" + " - result: " + result);
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
