/*
 * Base activity for screen-adapted layouts that builds one reusable toast and one progress dialog
 * in onCreate, registers itself with ActivityCollector, and unregisters in onDestroy. Subclasses
 * must let super.onCreate run before calling showTip or the dialog helpers, because both objects
 * stay null until then. It also offers a network check across all interfaces.
 */
package com.ixlanor.whlibrary.whBaseActivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.ixlanor.whlibrary.whCustomView.CustomProgressDialogV4;
import com.ixlanor.whlibrary.whPermission.ActivityCollector;
import com.ixlanor.whlibrary.whPermission.PermissionListener;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 支持屏幕适配的基类Activity
 */
public class AutoLayoutBaseActivity extends AutoLayoutActivity {

    protected Context mContext = null;
    private static PermissionListener permissionListener;
    protected Toast mToast = null;
    protected CustomProgressDialogV4 customProgressDialogV4 = null;
    protected String TAG2 = "AutoLayoutBaseActivity - ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.logByWh(TAG2 + "onCreate");

        // The activity serves as its own context so that validateInternet can ask it for system
        // services.
        mContext = this;

        initShowTip();
        initCustomProgressDialog();

        ActivityCollector.addActivity(this);
    }


    private void initShowTip() {
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    /**
     * The single Toast is reused, so a new tip replaces the text of one still on screen instead of
     * queuing another.
     */
    protected void showTip(String tip) {
        mToast.setText(tip);
        mToast.show();
    }
    @Override
    protected void onResume() {
        super.onResume();
        Tools.logByWh(TAG2 + "onResume");
    }


    private void initCustomProgressDialog() {
        customProgressDialogV4 = CustomProgressDialogV4.createDialog(this);
        customProgressDialogV4.setCanceledOnTouchOutside(false);
        customProgressDialogV4.setMessage("");
    }



    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that an open dialog is not left
        // attached to the finishing window.
        if (customProgressDialogV4 != null && customProgressDialogV4.isShowing()) {
            customProgressDialogV4.dismiss();
        }
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }


    /**
     * 网络连接判断 true-联网，false-脱机
     *
     * @return
     */
    public boolean validateInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Tools.logByWh(TAG2 + "validateInternet-脱机");
            return false;
        }

        // The check returns true at the first interface in CONNECTED state: with one DISCONNECTED
        // and one CONNECTED entry, the loop returns on the second. A null array or no connected
        // entry falls through to false.
        NetworkInfo network[] = connectivityManager.getAllNetworkInfo();

        if (network != null) {
            for (int i = 0; i < network.length; i++) {
                if (network[i].getState() == NetworkInfo.State.CONNECTED) {
                    Tools.logByWh(TAG2 + "validateInternet-联网");
                    return true;
                }
            }
        }

        Tools.logByWh(TAG2 + "validateInternet-脱机");
        return false;

    }


    /**
     * 显示进度Dialog
     *
     * @param tips
     */
    public void showProgressDialog(final String... tips) {
        // The isShowing and isFinishing checks run on the calling thread, and only the message and
        // show are posted to the UI thread. Only the first tip is used, and calling with no
        // argument gives an empty message.
        if (!customProgressDialogV4.isShowing() && !this.isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    customProgressDialogV4.setMessage(tips != null && tips.length > 0 ? tips[0] : "");
                    customProgressDialogV4.show();
                }
            });
        }
    }

    /**
     * 关闭进度Dialog
     */
    public void dismissProgressDialog() {
        // The dismissal is posted to the UI thread so that worker threads can call this, as with
        // showProgressDialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                customProgressDialogV4.dismiss();
            }
        });


    }




}
