package com.ixlanor.whlibrary;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import java.util.Date;

/**
 * The library's small helpers: elapsed time, the phone's model and system, the screen kept on.
 */
public class Util {

    /**
     * Whole seconds from start until now.
     */
    public static int calLastedTime(Date startDate) {
        return (int) ((new Date().getTime() - startDate.getTime()) / 1000);
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Keeps the screen lit while the activity shows.
     */
    public static void screenLightUp(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }
}
