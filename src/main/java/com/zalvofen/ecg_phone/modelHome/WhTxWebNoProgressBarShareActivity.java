/*
 * Shows a web page in a Tencent X5 WebView with its progress bar hidden, lets the user share that
 * page's URL to a WeChat chat, and may offer to start a longer ECG test. onCreate registers the
 * WeChat API and reads the intent through initBundle. It then configures and loads the WebView
 * and, when the testing length and heart pace qualify, shows a DialogLongTest. The dialog's static
 * callback reads the static mActivity, mBluetoothName and mMac, so these must be filled before the
 * dialog is clicked. onDestroy clears them only when this instance is still the registered one,
 * and back navigation walks the page history before finishing.
 */
package com.zalvofen.ecg_phone.modelHome;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelEcg.EcgPortraitActivity;
import com.zalvofen.ecg_phone.modelEcg.dialog.DialogLongTest;
import com.zalvofen.ecg_phone.utils.GsonUtil;
import com.zalvofen.ecg_phone.wxapi.Util;

/**
 * @功能：无进度条的腾讯X5WebView
 */

public class WhTxWebNoProgressBarShareActivity extends AutoLayoutBaseImmersiveActivity {
    public final static String TAG="byWh";
    public final static String TAG2="WhTxWebNoProgressBarShareActivity - ";
    private WebView webView;// 设置⼀个 WebWiew
    private TextView text_title;
    private ProgressBar web_progress_bar;
    private String mTitle;
    private String mUrl;
    /**
     * Heart pace stays "0" unless the intent supplies one, and "0" suppresses the long-test dialog
     * in onCreate.
     */
    private String mHeartPace = "0";
    /**
     * 404 is the default when the intent has no "testing_len" extra, and 180 is the length of the
     * long test. Both values suppress the dialog.
     */
    private static int mTestingLen = 30;
    private static String mBluetoothName;
    private static String mMac;
    /**
     * These fields are static because the static callback below has no reference to an activity
     * instance of its own.
     */
    private static DialogLongTest mDialogLongTest;
    public static Application mApplication = null;
    public static Activity mActivity = null;
    // APP_ID 替换为你的应用从官方网站申请到的合法appID
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    // IWXAPI 是第三方app和微信通信的openApi接⼝
    private IWXAPI api;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wh_tx_web_no_progress_bar_share);
        mApplication = getApplication();
        mActivity = this;
        // The API must be created and registered here, before shareClick calls sendReq on it.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        // 将该app注册到微信
        api.registerApp(APP_ID);
        text_title = findViewById(R.id.text_title);
        webView = findViewById(R.id.webView);
        web_progress_bar = findViewById(R.id.web_progress_bar);
        // The bar is hidden once, and nothing in this class shows it again.
        web_progress_bar.setVisibility(View.GONE);
        initBundle();//初始化页面
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this,true);
        // Concatenating with "" makes a missing title display as the text "null".
        TextUtil.initTitle(this, ""+mTitle,"#4A4A4A",18);
        initWebViewSettings();
        showNetHtml(mUrl);
        // If testing_len is 30 and heartPace is "72", the dialog is shown. A testing_len of 180,
        // no testing_len extra (so 404), or a heart pace of "0" skips it.
        if(mTestingLen!=180&&!mHeartPace.equals("0")&&mTestingLen!=404) {
            mDialogLongTest = new DialogLongTest(mActivity, mDialogLongTestCallBack);
            mDialogLongTest.show();
            mDialogLongTest.setHeartPace(mHeartPace);
        }
    }

    private void initBundle(){
        Intent pIntent=getIntent();
        mTitle=pIntent.getStringExtra("title");
        mUrl=pIntent.getStringExtra("url");
        mTestingLen = pIntent.getIntExtra("testing_len",404);
        // Without a testing length, the Bluetooth name and MAC are not read, so these static
        // fields keep whatever an earlier instance stored.
        if(mTestingLen!=404){
            mHeartPace = pIntent.getStringExtra("heartPace");
            mBluetoothName=pIntent.getStringExtra("bluetooth_name");
            mMac=pIntent.getStringExtra("mac");
        }
        Log.d(TAG,TAG2+"mBluetoothName = "+mBluetoothName
                +"\nmMac = "+mMac
                +"\nmTestingLen = "+mTestingLen
                +"\nmHeartPace = "+mHeartPace);
    }
    /**
     * The callback is shared by every instance and acts on whichever activity is held in mActivity
     * when the button is pressed.
     */
    private static DialogLongTest.CallBack mDialogLongTestCallBack = new DialogLongTest.CallBack() {
        @Override
        public void onPositiveButtonClick() {
            mDialogLongTest.dismiss();
            Intent sIntent=new Intent(mActivity,EcgPortraitActivity.class);
            // The intent is started from the stored activity reference, and this flag starts it in
            // a new task.
            sIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sIntent.putExtra("bluetooth_name",mBluetoothName);
            sIntent.putExtra("mac",mMac);
            int sTestingLen = 180;//180S的长监测
            sIntent.putExtra("testing_len",sTestingLen);
            mActivity.startActivity(sIntent);
            // Finishing removes this page, so going back from the test screen does not return to
            // it.
            mActivity.finish();
        }
        @Override
        public void onNegativeButtonClick() { }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced mActivity. Clearing only when it is still
        // this one keeps the newer instance's dialog and reference intact.
        if (mActivity == this) {
            if (mDialogLongTest != null) {
                mDialogLongTest.dismiss();
                mDialogLongTest = null;
            }
            mActivity = null;
        }
        super.onDestroy();
    }
    //初始化腾讯X5的WebView的Settings
    private void initWebViewSettings() {
        webView = this.findViewById(R.id.webView);
        com.tencent.smtt.sdk.WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Long.MAX_VALUE places no practical limit on the app cache size.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes every load fetch from the network instead of reusing cached copies.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
    //对腾讯X5的WebView加载网页，并重写WebViewClient
    private void showNetHtml(final String url) {
        webView = this.findViewById(R.id.webView);
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        // setWebViewClient replaces any previous client, so only the client set below stays in
        // effect.
        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient(){
            @Override public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view,
                                                              String url) {
                view.loadUrl(url);
                return true;
            }
        });
//二次设置
        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override public void onLoadResource(com.tencent.smtt.sdk.WebView webView, String s) {
                Tools.logByWh("onLoadResource:" + webView.getUrl()+"\n url:" + s);
                super.onLoadResource(webView, s);
            }
            // Loading the link in this view and returning true keeps navigation inside the page
            // instead of handing it to another app.
            @Override public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
                Tools.logByWh("shouldOverrideUrlLoading-url:" + s);
                webView.loadUrl(s);
                return true;
            }
            @Override public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String s, Bitmap bitmap) {
                Tools.logByWh("onPageStarted-url:" + s);
                super.onPageStarted(webView,s,bitmap);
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
     * Back steps through the WebView history first and finishes the activity only when there is
     * nothing to go back to.
     */
    private void doBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
    /**
     * Sends the current page URL as a WeChat web-page message, with a title and description chosen
     * from mTitle.
     */
    public void shareClick(View view){
        Log.d(TAG,TAG2+"shareClick = 分享给亲友");
        // 初始化⼀个 WXWebpageObject, 填写URL
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mUrl;
        // ⽤WXWebpageObject对象初始化⼀个WXMediaMessage对象，填写标题、描述
        WXMediaMessage msg = new WXMediaMessage(webpage);
        String real_name= GsonUtil.getMyDataName(this);
        // When the stored name is empty, the user is asked to log in and nothing is sent.
        if(real_name.equals("")){
            Toast.makeText(this,"请登录后分享",Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, a title of "心电健康评估" selects the second branch. Any title not listed falls
        // back to a generic title and description.
        if(mTitle.equals("心率监测报告")){
            msg.title = "心率监测报告";
            msg.description = real_name+"邀请您查看他（她）的心率健康指数监测报告！";
        }else if(mTitle.equals("心电健康评估")){
            msg.title = "心电健康评估";
            msg.description = real_name+"邀请您查看他（她）专属医生提供的心电健康评估数据报告！";
        }else{
            msg.title = "星脉ECG";
            msg.description = real_name+"点击查看详情！";
        }
// 这⾥替换⼀张⾃⼰⼯程⾥的图⽚资源
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ecg_phone_wx_share);
        msg.thumbData = Util.bmpToByteArray(thumb, true);
// 构造⼀个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // With type "webpage" and a clock value of 12345, the transaction becomes "webpage12345".
        req.transaction = buildTransaction("webpage");
// transaction字段⽤于唯⼀标识⼀个请求
        req.message = msg;
        // WXSceneSession targets a single chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
// 调⽤api接⼝，发送数据到微信
        req.openId="";
        api.sendReq(req);
    }

    //==============================================================================================
    // 辅助⽅法
    private String buildTransaction(final String type) {
        // A null type yields only the millisecond timestamp. Otherwise the type is prefixed, which
        // keeps IDs apart for requests made at different times.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type +
                System.currentTimeMillis();
    }

    //==============================================================================================
}
