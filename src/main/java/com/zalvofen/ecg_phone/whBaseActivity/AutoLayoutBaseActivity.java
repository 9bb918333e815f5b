/*
 * Supplies shared setup for the app's activities. onCreate stores the context, prepares one
 * reusable Toast and a progress dialog that ignores outside touches, and registers the activity
 * with ActivityCollector; onDestroy dismisses a showing dialog and unregisters it. Subclasses must
 * call super.onCreate before using showTip or the progress methods, since both objects are created
 * there. Other helpers check connectivity and stop Bluetooth scanning or disconnect a device
 * through the client from ClientManager.
 */
package com.zalvofen.ecg_phone.whBaseActivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ixlanor.whlibrary.whCustomView.CustomProgressDialogV4;
import com.ixlanor.whlibrary.whPermission.ActivityCollector;
import com.ixlanor.whlibrary.whPermission.PermissionListener;
import com.zalvofen.ecg_phone.modelDevice.ClientManager;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 基础Activity，只负责最基础的业务
 */
public class AutoLayoutBaseActivity extends AutoLayoutActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "AutoLayoutBaseActivity - ";

    /**
     * 上下文
     */
    protected Context mContext = null;
    /**
     * Toast
     */
    protected Toast mToast = null;
    /**
     * 进度条
     */
    protected CustomProgressDialogV4 customProgressDialogV4 = null;

    private static PermissionListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, TAG2 +"onCreate");
        mContext = this;
        initShowTip();
        initCustomProgressDialog();

        ActivityCollector.addActivity(this);
    }

    /**
     * 提示初始化
     */
    private void initShowTip() {
        // One Toast is reused, so a quick series of showTip calls replaces the text instead of
        // queuing several toasts.
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    /**
     * 显示提示
     */
    protected void showTip(String text) {
        mToast.setText(text);
        mToast.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, TAG2 + "onResume");
    }

    /**
     * 初始化自定义进度条V4
     */
    private void initCustomProgressDialog() {
        customProgressDialogV4 = CustomProgressDialogV4.createDialog(this);
        customProgressDialogV4.setCanceledOnTouchOutside(false);
        customProgressDialogV4.setMessage("");
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the activity is torn down keeps the dialog window from outliving it.
        if (customProgressDialogV4 != null && customProgressDialogV4.isShowing()) {
            customProgressDialogV4.dismiss();
        }
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * 校验手机是否有联网
     *
     * @return true - 已经联网  false - 没有联网
     */
    public boolean validateInternet() {
        ConnectivityManager connect = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as offline.
        if (connect == null) {
            Log.d(TAG, TAG2 + "validateInternet - 脱机");
            return false;
        } else {
            NetworkInfo[] networkinfo = connect.getAllNetworkInfo();
            if (networkinfo != null) {
                // Returns true on the first interface in the CONNECTED state; a null array or no
                // connected entry falls through to false.
                for (NetworkInfo anNetworkinfo : networkinfo) {
                    if (anNetworkinfo.getState() == NetworkInfo.State.CONNECTED) {
                        Log.d(TAG, TAG2 + "validateInternet - 联网");
                        return true;
                    }
                }
            }
        }
        Log.d(TAG, TAG2 + "validateInternet - 脱机");
        return false;
    }

    /**
     * 显示进度条
     *
     * @param message 入参 - 提示消息(当前未使用)
     */
    public void showProgressDialog(String... message) {

        // isShowing is checked on the calling thread before posting, and nothing is shown once the
        // activity is finishing.
        if (!customProgressDialogV4.isShowing() && !isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    customProgressDialogV4.show();
                }
            });
        }
    }

    /**
     * 关闭进度条
     */
    public void dismissProgressDialog() {

        // Dismiss is posted without a showing check; runOnUiThread runs it at once when already on
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                customProgressDialogV4.dismiss();
            }
        });
    }

    /**
     * 关闭蓝牙扫描
     *
     * @param from 入参 - 谁下了蓝牙扫描关闭(日志说明用)
     */
    public void bluetoothStopSearch(String from) {
        Log.d(TAG, TAG2 + "from: " + from + "bluetoothStopSearch - 停止蓝牙扫描");
        // Delegates to the client from ClientManager.getClient(); the from text only labels the
        // log line.
        ClientManager.getClient().stopSearch();
    }

    /**
     * 关闭蓝牙连接
     *
     * @param from 入参 - 谁发起了断开蓝牙连接(日志说明用)
     * @param mMac 入参 - 要断开的设备MAC地址
     */
    public void bluetoothDisconnect(String from, String mMac) {
        Log.d(TAG, TAG2 + "from: " + from + "bluetoothDisconnect - 尝试断开蓝牙连接" + " - mMac：" + mMac);
        ClientManager.getClient().disconnect(mMac);
    }
}
