/*
 * Static helper taking an Activity whose method performs no work.
 */
package com.ixlanor.whlibrary.whUtil;

import android.app.Activity;

public class CommonViewUtil {
    // 空实现
    public static void showNameToView(Activity activity) {
    }
}
