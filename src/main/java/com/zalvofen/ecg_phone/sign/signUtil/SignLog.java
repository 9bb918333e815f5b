/*
 * Writes signalling log lines to android.util.Log at debug level.
 */
package com.zalvofen.ecg_phone.sign.signUtil;

import android.util.Log;

/**
 * 信令日志
 */
public class SignLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
