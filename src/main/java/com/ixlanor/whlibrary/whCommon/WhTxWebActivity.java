/*
 * Shows a web page in the com.tencent.smtt WebView and takes its title and address from intent
 * extras. A document_name equal to one of the two constants selects that fixed address and title;
 * otherwise the title and url extras are used. In onCreate, initWebViewSettings configures the
 * view before showNetHtml loads the page and attaches the clients. Back navigation steps through
 * the page history before it closes the activity.
 */
package com.ixlanor.whlibrary.whCommon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;

/**
 * 通用浏览网页
 */
public class WhTxWebActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * onCreate compares this against the document_name extra to pick a fixed title and address.
     */
    public static final String USER_PROTOCAL = "https://www.company.example/protocol";         //用户使用协议
    public static final String DISCLAIMER = "https://www.company.example/protocol";            //免责声明

    private TextView text_title;
    private ProgressBar web_progress_bar;
    private com.tencent.smtt.sdk.WebView webView;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wh_tx_web);
        text_title = findViewById(R.id.text_title);
        web_progress_bar = findViewById(R.id.web_progress_bar);
        webView = (com.tencent.smtt.sdk.WebView) findViewById(R.id.webView);

        // getStringExtra returns null for an absent extra, so a missing url or title reaches the
        // title view and loadUrl as null.
        Intent pIntent = getIntent();
        String document_name = pIntent.getStringExtra("document_name");
        String title = pIntent.getStringExtra("title");
        String url = pIntent.getStringExtra("url");
        boolean isShowActionBar = pIntent.getBooleanExtra("isShowActionBar", true);

        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);

        TextUtil.initTitle(this, "{通用网页}页面", "#4A4A4A", 18);


        // The settings are applied before showNetHtml calls loadUrl, so the first load already
        // uses them.
        initWebViewSettings();
        if (USER_PROTOCAL.equals(document_name)) {//用户使用协议
            text_title.setText("用户使用协议");
            mUrl = USER_PROTOCAL;
        } else if (DISCLAIMER.equals(document_name)) {//免责声明
            text_title.setText("免责声明");
            mUrl = DISCLAIMER;
        } else {
            text_title.setText(title);
            mUrl = url;
        }
        // Only a non-empty title extra makes the title view visible; otherwise it keeps the
        // visibility set in the layout, even when a fixed document title was written into it.
        if (title != null && !title.equals("")) text_title.setVisibility(View.VISIBLE);


        Tools.logByWh("WhWebActivity-mUrl:" + mUrl);
        showNetHtml(mUrl);

    }

    /**
     * Logs both measured bar heights, then gives view_top zero height and a top margin equal to
     * the status bar height.
     */
    private void immersionCorrelationCalculation() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        Tools.logByWh("WhWebActivity-statusBarHeight:" + statusBarHeight);
        int actionBarHeight = StatusBarUtil.getActionBarHeight(this);
        Tools.logByWh("WhWebActivity-actionBarHeight:" + actionBarHeight);
        actionBarHeight= 0;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, actionBarHeight);
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        View view_top = findViewById(R.id.view_top);
        view_top.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Turns on JavaScript, DOM storage, zoom, wide viewport, geolocation and multiple windows, and
     * turns off file access. LOAD_NO_CACHE makes every page come from the network instead of the
     * HTTP cache.
     */
    public void initWebViewSettings() {
        webView = (com.tencent.smtt.sdk.WebView) findViewById(R.id.webView);
        com.tencent.smtt.sdk.WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_NO_CACHE);
    }

    public void showNetHtml(String url) {
        // The views are looked up again by id, so this method works on the same views whether or
        // not onCreate has already stored them.
        web_progress_bar = findViewById(R.id.web_progress_bar);
        webView = (com.tencent.smtt.sdk.WebView) findViewById(R.id.webView);
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // setWebViewClient holds a single client, so this one, set last, is the client that logs
        // the callbacks and handles navigation.
        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public void onLoadResource(com.tencent.smtt.sdk.WebView view, String url) {
                Tools.logByWh("onLoadResource:" + view.getUrl() + "\n url:" + url);
                super.onLoadResource(view, url);
            }

            // Loading the link in the same view and returning true keeps navigation inside this
            // WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                Tools.logByWh("shouldOverrideUrlLoading-url:" + url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url,
                                      Bitmap favicon) {
                Tools.logByWh("onPageStarted-url:" + url);
                super.onPageStarted(view, url, favicon);
            }

        });

        webView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                // Progress runs from 0 to 100: at 40 the bar shows with 40 filled, and at 100 it
                // is hidden.
                if (newProgress == 100) {
                    web_progress_bar.setVisibility(View.GONE);
                } else {
                    web_progress_bar.setVisibility(View.VISIBLE);
                    web_progress_bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 返回
     *
     * @param view
     */
    public void returnClick(View view) {
        doBack();
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * Back steps through the WebView history first and finishes the activity only when no history
     * is left; returnClick and the system back key both lead here.
     */
    private void doBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            WhTxWebActivity.this.finish();
        }
    }

}
