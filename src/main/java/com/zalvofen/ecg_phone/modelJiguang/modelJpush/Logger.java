/*
 * Passes push log lines straight to android.util.Log at debug, info, warning and error level with
 * the same tag and message.
 */
package com.zalvofen.ecg_phone.modelJiguang.modelJpush;

import android.util.Log;

/**
 * 推送日志
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
