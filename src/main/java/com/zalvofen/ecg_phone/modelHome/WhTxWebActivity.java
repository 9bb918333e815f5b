/*
 * Shows a web page inside the app, with a progress bar and a title bar. onCreate reads
 * document_name, title and url from the launching Intent and applies the web settings. A
 * document_name equal to one of the two fixed constants selects that constant as the page;
 * otherwise the url extra is used. Links open in the same view, the bar tracks loading until it
 * reaches 100, and back steps through web history before finishing the activity.
 */
package com.zalvofen.ecg_phone.modelHome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zalvofen.ecg_phone.R;

public class WhTxWebActivity extends AutoLayoutBaseImmersiveActivity{

    /**
     * Compared against the document_name extra to pick a fixed page.
     */
    public static final String DISCLAIMER = "https://blog.example/page";
    public static final String USER_PROTOCAL = "https://blog.example/page";

    private WebView      webView;
    private ProgressBar  web_progress_bar;
    private TextView     text_title;
    /**
     * The address chosen in onCreate and loaded by showNetHtml.
     */
    private String       mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wh_tx_web);

        text_title = findViewById(R.id.text_title);
        web_progress_bar = findViewById(R.id.web_progress_bar);
        webView = findViewById(R.id.webView);

        //获取文章内容的链接
        Intent pIntent = getIntent();
        // Each getStringExtra returns null when the extra is absent.
        String document_name = pIntent.getStringExtra("document_name");
        String title = pIntent.getStringExtra("title");
        String url = pIntent.getStringExtra("url");

        pIntent.getBooleanExtra("isShowActionBar",true);


        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this,true);
        TextUtil.initTitle(this,"{通用网页}页面", "#4A4A4A",18);
        initWebViewSettings();

        // DISCLAIMER is tested first, so a document_name equal to it takes this branch.
        if(DISCLAIMER.equals(document_name)){
            text_title.setText("用户使用协议");
            mUrl = DISCLAIMER;
        }else if(USER_PROTOCAL.equals(document_name)){
            text_title.setText("免责声明");
            mUrl = USER_PROTOCAL;
        }else{
            text_title.setText(title);
            mUrl = url;
        }

        // The title view is made visible only for a non-empty title extra; otherwise it keeps the
        // visibility set in the layout, even when a fixed page set its text.
        if(title != null && !title.equals("")){
            text_title.setVisibility(View.VISIBLE);
        }

        Tools.logByWh("WhWebActivity-mUrl:"+mUrl);
        showNetHtml(mUrl);
    }

    /**
     * 设置沉浸式标题
     */
    private void immersionCorrelationCalculation(){
        // Gives view_top zero height and a top margin equal to the status bar height, e.g. a 72 px
        // status bar gives a 72 px margin above a zero-height view.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(WhTxWebActivity.this);
        Tools.logByWh("WhWebActivity-statusBarHeight:"+statusBarHeight);
        int actionBarHeight = StatusBarUtil.getActionBarHeight(WhTxWebActivity.this);
        Tools.logByWh("WhWebActivity-actionBarHeight:"+actionBarHeight);
        actionBarHeight = 0;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,actionBarHeight);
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
     * Enables JavaScript, file access, zoom with controls, DOM storage and geolocation;
     * LOAD_NO_CACHE makes each load fetch from the network.
     */
    private void initWebViewSettings(){
        webView = findViewById(R.id.webView);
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

    private void showNetHtml(String url){

        web_progress_bar = findViewById(R.id.web_progress_bar);
        webView = findViewById(R.id.webView);
        // The load starts before the clients below are attached.
        webView.loadUrl(url);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // This client replaces the one set just above, so its overrides are the ones in effect.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onLoadResource(WebView webview, String url) {
                Tools.logByWh("onLoadResource:"+webview.getUrl()+"\n url:"+url);
                super.onLoadResource(webview, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Tools.logByWh("shouldOverrideUrlLoading-url:"+ url);
                //控制网页跳转
                view.loadUrl(url);
                // Returning true after loading the URL here keeps every link inside this WebView
                // instead of passing it on to another app.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Tools.logByWh("onPageStarted-url:"+url);

                super.onPageStarted(view, url, favicon);

            }
        });

        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Below 100 the bar is shown with the current value, e.g. 40 shows it 40% full; at
                // 100 it is hidden.
                if(newProgress == 100){
                    web_progress_bar.setVisibility(View.GONE);
                }else{
                    web_progress_bar.setVisibility(View.VISIBLE);
                    web_progress_bar.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * The on-screen return control behaves exactly like the back key.
     */
    public void returnClick(View view){
        doBack();
    }

    @Override
    public void onBackPressed() {
            doBack();
    }

    /**
     * Steps back through the page history while there is any; the activity finishes only when none
     * is left.
     */
    private void doBack() {
        if (webView.canGoBack()) {
            webView.goBack();

        }else {
            finish();
        }
    }
}
