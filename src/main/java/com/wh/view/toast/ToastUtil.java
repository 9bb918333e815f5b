/*
 * Shows a long toast, replacing any message containing "HTTP 429" with a fixed rate-limit notice,
 * and cancels the previous toast first so messages don't queue up.
 */
package com.wh.view.toast;

import android.app.Activity;
import android.widget.Toast;

/**
 * Toast弹窗
 */
public class ToastUtil {
    /**
     * 展示
     */
    static Toast mToast;
    public static final String TAG = "byWh";
    public static final String TAG2 = "ToastUtil - ";

    /**
     * Toast，通用展示。
     */
    public static void show(Activity activity, String error) {
        if (error.contains("HTTP 429")) {
            error = "操作过快，请稍后再试";
        }
        if (mToast != null) {
            mToast.cancel();
        }
        //赋值
        mToast = Toast.makeText(activity, error, Toast.LENGTH_LONG);
        //show
        mToast.show();
    }

}
