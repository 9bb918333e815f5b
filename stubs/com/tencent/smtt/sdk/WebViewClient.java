// Replacement for the X5 web view's client (com.tencent.smtt, not served): the callbacks that
// com.tencent.smtt.sdk.WebView forwards from Android's WebViewClient.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onLoadResource(WebView view, String url) {
    }
}
