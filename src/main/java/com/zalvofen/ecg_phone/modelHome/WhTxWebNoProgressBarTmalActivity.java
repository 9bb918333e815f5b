/*
 * Opens a shop page like its parent screen, but hands links that are not http or https to the
 * system so an installed app can open them.
 */
package com.zalvofen.ecg_phone.modelHome;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ixlanor.whlibrary.whUtil.Tools;
import com.tencent.smtt.sdk.WebView;

/**
 * @功能：无进度条的腾讯X5WebView，打开天猫店铺页面；
 * 页面跳往 http(s) 以外的链接（如天猫客户端）时交给系统打开
 */

public class WhTxWebNoProgressBarTmalActivity extends WhTxWebNoProgressBarActivity {

    @Override
    protected boolean overrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webView.loadUrl(url);
            return true;
        }
        // With no app for it, the link is only logged; both branches return true, so the WebView
        // never loads such a link itself.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Tools.logByWh("WhTxWebNoProgressBarTmalActivity-no app for:" + url);
        }
        return true;
    }
}
