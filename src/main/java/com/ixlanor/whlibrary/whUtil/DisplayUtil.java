/*
 * Reads screen dimensions in pixels and logs each value through Tools.logByWh. The Activity
 * variants use the default display's WindowManager metrics, while the Context variants read the
 * resource DisplayMetrics. The int pixel counts are returned as floats.
 */
package com.ixlanor.whlibrary.whUtil;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 显示帮助类工具
 */
public class DisplayUtil {
    /**
     * 获得屏幕真实宽度
     */
    public static float getRealWidthPixels(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics gives the full physical display size, including system bars such as the
        // navigation bar.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        Tools.logByWh("DisplayUtil-widthPixels = " + widthPixels);
        return widthPixels;
    }

    /**
     * 获得屏幕真实高度
     */
    public static float getRealHeightPixel(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        float heightPixels = outMetrics.heightPixels;
        Tools.logByWh("DisplayUtil-heightPixels = " + heightPixels);
        return heightPixels;
    }

    /**
     * 获得屏幕宽度
     */
    public static float getWidthPixels(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics leaves out the space taken by system decorations, so the values can be
        // smaller than the real-size variants.
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        Tools.logByWh("DisplayUtil-widthPixels = " + widthPixels);
        return widthPixels;
    }

    /**
     * 获得屏幕高度
     */
    public static float getHeightPixel(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        float heightPixels = outMetrics.heightPixels;
        Tools.logByWh("DisplayUtil-heightPixels = " + heightPixels);
        return heightPixels;
    }

    /**
     * 获得屏幕宽度
     */
    public static float getWidthPixels(Context context) {
        // This needs no window, so it works with any Context, such as an Application context.
        float widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        Tools.logByWh("DisplayUtil-widthPixels = " + widthPixels);
        return widthPixels;
    }

    /**
     * 获得屏幕高度
     */
    public static float getHeightPixels(Context context) {
        float heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        Tools.logByWh("DisplayUtil-heightPixels = " + heightPixels);
        return heightPixels;
    }
}
