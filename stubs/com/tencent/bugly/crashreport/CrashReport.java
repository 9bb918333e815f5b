// Plain stand-in for the crash-reporting service's client (com.tencent.bugly): the served SDK sends
// reports to its vendor's server, which can't be had here, so this one starts nothing and sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
