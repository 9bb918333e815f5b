/*
 * Checks network connectivity through the application singleton's ConnectivityManager and sends
 * signalling log lines through SignLog.
 */
package com.zalvofen.ecg_phone.sign.signUtil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalvofen.ecg_phone.MainApplication;

public class SignNetUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "SignNetUtil - ";

    /**
     * 判断网络是否连接
     */
    public static boolean isConnected() {
        ConnectivityManager conn = (ConnectivityManager)MainApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        // A null active network, such as with no network at all, counts as disconnected, so
        // callers get false instead of an exception.
        return (info != null && info.isConnected());
    }

    public static void doWhLog(String logInfo) {
        SignLog.d(TAG,TAG2 + logInfo );
    }
}
