// Stand-in for the JPush push service (cn.jiguang.sdk:jpush, not served): a plain stand-in that lets the
// app run; it connects to no push server, so no push arrives through it.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
