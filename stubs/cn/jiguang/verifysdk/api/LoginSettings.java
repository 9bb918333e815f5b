// Stand-in for the one-click sign-in service (cn.jiguang.verifysdk, not served): sign-in by the
// phone's own number is never available here, so callers take their own fallback.
package cn.jiguang.verifysdk.api;

public class LoginSettings {
    public void setAutoFinish(boolean autoFinish) { }
    public void setTimeout(int timeout) { }
    public void setAuthPageEventListener(AuthPageEventListener listener) { }
}
