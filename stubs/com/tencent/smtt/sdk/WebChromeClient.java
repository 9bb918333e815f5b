// Replacement for the X5 web view's chrome client (com.tencent.smtt, not served): the progress
// callback that com.tencent.smtt.sdk.WebView forwards from Android's WebChromeClient.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
