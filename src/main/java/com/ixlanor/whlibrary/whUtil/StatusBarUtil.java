package com.ixlanor.whlibrary.whUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar: its colour and text tone, whether content lies under it, and the bars' heights.
 */
public class StatusBarUtil {

    /** White bar with dark text. */
    public static void setStatusBarLight(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Content under a transparent bar, with dark text. */
    public static void setStatusBarFullScreenLight(Activity activity) {
        setFullScreen(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The same as setStatusBarFullScreenLight. */
    public static void setStatusBarLightFullScreen(Activity activity) {
        setStatusBarFullScreenLight(activity);
    }

    /** Content under a transparent bar, with light text. */
    public static void setStatusBarFullScreenNormal(Activity activity) {
        setFullScreen(activity, 0);
    }

    private static void setFullScreen(Activity activity, int extraFlags) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | extraFlags);
    }

    /** The status bar's height in pixels, as the system's dimension gives it. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The action bar's height in pixels, from the theme's actionBarSize. */
    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
