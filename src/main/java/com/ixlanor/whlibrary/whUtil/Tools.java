package com.ixlanor.whlibrary.whUtil;

import android.content.Context;
import android.util.Log;

/**
 * The library's logging and unit helpers.
 */
public class Tools {
    public static final String TAG = "byWh";

    public static void logByWh(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
