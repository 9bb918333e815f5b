/*
 * Shows a general web page in Android's built-in WebView, with a progress bar and a title.
 * onCreate reads the document_name, title and url extras. If document_name matches a constant URL,
 * that URL and a fixed title are used; otherwise the intent's title and url are used. showNetHtml
 * maps the URL through ServerSetting, keeps link navigation inside the view, applies display
 * settings and drives the progress bar from loading progress. The return button and the back key
 * both go back in page history before closing the activity.
 */
package com.zalvofen.ecg_phone.modelHome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.utils.ServerSetting;

/**
 * @功能：通用网页页面
 */

public class WhWebActivity extends AutoLayoutBaseImmersiveActivity {
    private WebView webView;// 设置⼀个 WebWiew
    private TextView text_title;
    private ProgressBar web_progress_bar;
    private String mUrl;
    public static final String USER_PROTOCAL="https://blog.example/";
    public static final String DISCLAIMER="https://blog.example/";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wh_web);
        text_title = findViewById(R.id.text_title);
        web_progress_bar = findViewById(R.id.web_progress_bar);
        webView = findViewById(R.id.webView);
        //初始化页面
        Intent pIntent=getIntent();
        String document_name=pIntent.getStringExtra("document_name");
        String title=pIntent.getStringExtra("title");
        String s_url=pIntent.getStringExtra("url");
        pIntent.getBooleanExtra("isShowActionBar",true);
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this,true);
        TextUtil.initTitle(this, "{通用网页}"+"页面","#4A4A4A",18);
        // The match is exact string equality, so a document_name that differs from a constant URL
        // in any character falls through to the intent's title and url.
        if(USER_PROTOCAL.equals(document_name)){
            text_title.setText("用户使用协议");
            mUrl=USER_PROTOCAL;
        }else if(DISCLAIMER.equals(document_name)){
            text_title.setText("免责声明");
            mUrl=DISCLAIMER;
        }else{
            text_title.setText(title);
            mUrl=s_url;
        }
        // The title is shown unless the extra is exactly "". A null title is not equal to "" and
        // so also makes the view visible.
        if(!"".equals(title))
            text_title.setVisibility(View.VISIBLE);
        Tools.logByWh("WhWebActivity"+"-mUrl:"+mUrl);
        showNetHtml(mUrl);
    }
    /**
     * Sets view_top's top margin to the status bar height and its height to 0. For example, a
     * status bar of 63 px gives a 63 px margin and a zero-height view, whatever the action bar
     * height read above.
     */
    private void immersionCorrelationCalculation(){
        int statusBarHeight=StatusBarUtil.getStatusBarHeight(this);
        Tools.logByWh("WhWebActivity"+"-statusBarHeight:"+statusBarHeight);
        int actionBarHeight=StatusBarUtil.getActionBarHeight(this);
        Tools.logByWh("WhWebActivity"+"-actionBarHeight:"+actionBarHeight);
        actionBarHeight=0;
        LinearLayout.LayoutParams sLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,actionBarHeight);
        sLayoutParams.setMargins(0,statusBarHeight,0,0);
        View view_top=findViewById(R.id.view_top);
        view_top.setLayoutParams(sLayoutParams);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    private void showNetHtml(final String url) {
        web_progress_bar = findViewById(R.id.web_progress_bar);
        // 获取页面中的 WebView 控件
        webView = findViewById(R.id.webView);
        webView = findViewById(R.id.webView);
        // The URL is passed through ServerSetting.map before loading, so the address actually
        // requested can differ from mUrl.
        webView.loadUrl(ServerSetting.map(url));
        webView.setWebViewClient(new WebViewClient(){
            @Override public void onLoadResource(WebView webView, String s) {
                Tools.logByWh("onLoadResource:" + webView.getUrl()+"\n url:" + s);
                super.onLoadResource(webView, s);
            }
            // Loading the link in this view and returning true keeps navigation inside this
            // WebView.
            @Override public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                Tools.logByWh("shouldOverrideUrlLoading-url:" + s);
                webView.loadUrl(s);
                return true;
            }
            @Override public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                Tools.logByWh("onPageStarted-url:" + s);
                super.onPageStarted(webView,s,bitmap);
            }
        });
        // This local variable hides the field but refers to the same view found by the same id.
        WebView webView = findViewById(R.id.webView);
// 支持使⽤JS
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
//缩放⾄屏幕的⼤⼩
        webView.getSettings().setLoadWithOverviewMode(true);
//设置WebView的字体，默认⼤⼩为 NORMAL
        webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
//是否使⽤viewport
        webView.getSettings().setUseWideViewPort(true);
//设置内置的缩放控件，比较陋
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value, such as 40, shows the bar and sets it
                // to that value.
                if(newProgress == 100){
                    web_progress_bar.setVisibility(View.GONE);//加载完网页进度条消失
                }else{
                    web_progress_bar.setVisibility(View.VISIBLE);//开始加载网页时显⽰进度条
                    web_progress_bar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public void returnClick(View view){
        doBack();
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * Back walks the WebView history first and finishes only when there is nowhere to go back to.
     */
    private void doBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

}
