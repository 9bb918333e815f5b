package com.ixlanor.whlibrary.whUtil;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Facts about the app as the system knows it.
 */
public class SystemUtil {

    /**
     * The app's label, as the manifest gives it.
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }
}
