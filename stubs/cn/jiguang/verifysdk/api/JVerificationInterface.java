// Stand-in for the one-click sign-in service (cn.jiguang.verifysdk, not served): sign-in by the
// phone's own number is never available here, so callers take their own fallback.
// Every request answers at once with UNAVAILABLE ("当前网络环境不支持认证").
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    /** The answer of every request: one-click sign-in is not supported here. */
    public static final int UNAVAILABLE = 2016;
    private static final String MESSAGE = "当前网络环境不支持认证";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        callback.onResult(UNAVAILABLE, MESSAGE);
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
    }

    public static void loginAuth(Context context, VerifyListener listener) {
        listener.onResult(UNAVAILABLE, MESSAGE, "");
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        listener.onResult(UNAVAILABLE, MESSAGE, "");
    }
}
