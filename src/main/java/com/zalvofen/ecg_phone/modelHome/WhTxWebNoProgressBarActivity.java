/*
 * Shows a web page in a Tencent X5 WebView with no progress bar: onCreate reads the title and url
 * extras, sets up the status bar and title, configures the WebView, then loads the url. In-page
 * links go through overrideUrlLoading, which subclasses can override. Back, from the system key or
 * the return button, first walks the page history and closes the screen only when none is left.
 */
package com.zalvofen.ecg_phone.modelHome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zalvofen.ecg_phone.R;

/**
 * @功能：无进度条的腾讯X5WebView
 */

public class WhTxWebNoProgressBarActivity extends AutoLayoutBaseImmersiveActivity {
    protected WebView webView;// 设置⼀个 WebWiew
    private TextView text_title;
    private String mTitle;
    private String mUrl;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wh_tx_web_no_progress_bar);
        text_title = findViewById(R.id.text_title);
        webView = findViewById(R.id.webView);
        // Must run before the title and the page load below, since both read the mTitle and mUrl
        // it fills.
        initBundle();//初始化页面
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this,true);
        // The "" prefix makes the argument a String even when the title extra is missing, in which
        // case the title reads "null".
        TextUtil.initTitle(this, ""+mTitle,"#4A4A4A",18);
        initWebViewSettings();
        showNetHtml(mUrl);
    }

    private void initBundle(){
        Intent pIntent=getIntent();
        mTitle=pIntent.getStringExtra("title");
        mUrl=pIntent.getStringExtra("url");
    }

    //初始化腾讯X5的WebView的Settings
    private void initWebViewSettings() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    //对腾讯X5的WebView加载网页，并重写WebViewClient
    private void showNetHtml(final String url) {
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override public void onLoadResource(WebView webView, String s) {
                Tools.logByWh("onLoadResource:" + webView.getUrl()+"\n url:" + s);
                super.onLoadResource(webView, s);
            }
            // Hands in-page navigations to overrideUrlLoading; its return value tells the WebView
            // whether the link was handled here.
            @Override public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                Tools.logByWh("shouldOverrideUrlLoading-url:" + s);
                return overrideUrlLoading(webView, s);
            }
            @Override public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                Tools.logByWh("onPageStarted-url:" + s);
                super.onPageStarted(webView,s,bitmap);
            }
        });
    }

    /**
     * 页面内跳转：在本 WebView 中打开
     */
    protected boolean overrideUrlLoading(WebView webView, String url) {
        // Loads the link in this same WebView and returns true, so the WebView does not handle the
        // navigation a second time on its own.
        webView.loadUrl(url);
        return true;
    }

    public void returnClick(View view){
        doBack();
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * Shared by the system back key and returnClick: after the start page and one clicked link,
     * the first back shows the start page again and the second closes the activity.
     */
    private void doBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
