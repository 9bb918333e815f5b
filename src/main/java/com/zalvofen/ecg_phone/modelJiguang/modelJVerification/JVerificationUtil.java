/*
 * Runs one-tap phone-number login through the JVerification SDK for a host Activity and hands the
 * resulting token back through CallBack. init stores the activity and callback in static fields,
 * creates the progress dialog, records the screen size with the longer side as height, starts the
 * SDK and checks whether the network allows verification. oneKeyPhoneLoginDialog then installs a
 * portrait and a landscape dialog layout built from that stored size and starts login. Code 6000
 * sends the token to the callback, 6002 is silently dropped, and any other code shows a Toast. All
 * state is static, so init is expected to run first: the layouts read winWidth, success calls
 * mCallBack, and the progress methods use the dialog that init creates.
 */
package com.zalvofen.ecg_phone.modelJiguang.modelJVerification;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.wh.view.util.DialogUtil;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.appBase.baseCustomView.CustomProgressDialog;

/**
 * Every member is static, so each caller shares one activity, one callback and one progress
 * dialog, and the most recent init or login call decides which Activity is used.
 */
public class JVerificationUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "JVerificationUtil - ";

    /**
     * Replaced by init, oneKeyPhoneLoginActivity and oneKeyPhoneLoginDialog. It is used for
     * runOnUiThread, Toasts, building views and dp/px conversion, so it must be an Activity that
     * is still alive when the SDK result arrives.
     */
    public static Activity mActivity = null;
    public static CustomProgressDialog mCustomProgressDialog = null;
    /**
     * Set only in init; toSuccessActivity calls it with the login token.
     */
    public static CallBack mCallBack;
    /**
     * Shorter side of the display in pixels, stored by init whatever the current orientation is.
     * Both dialog layouts take their size from this field.
     */
    public static int winWidth;
    public static int winHeight;

    /**
     * onSuccess is reached from inside a runOnUiThread block in oneKeyPhoneLoginDialog, so
     * implementations run on the UI thread.
     */
    public interface CallBack {
        void onSuccess(String token);
    }

    /**
     * Stores the activity and callback, creates the progress dialog, measures the screen and
     * starts the SDK, in that order; the dialog and the screen size are needed by later calls.
     */
    public static void init(Activity activity, CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        initCustomProgressDialog();
        Display d = mActivity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        Point p = new Point();
        d.getSize(p);

        Log.d(TAG, "winHeight px=" + p.y);

        // Normalises orientation: a landscape reading of 2340x1080 and a portrait reading of
        // 1080x2340 both give winHeight 2340 and winWidth 1080.
        if (p.x > p.y) {
            winHeight = p.x;
            winWidth = p.y;
        } else {
            winHeight = p.y;
            winWidth = p.x;
        }

        JVerificationInterface.setDebugMode(true);              // 放在 JVerificationInterface.init 之前
        // The init result is only logged. The availability check below runs straight away and does
        // not wait for this callback.
        JVerificationInterface.init(mActivity, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String result) {
                Log.d(TAG, TAG2 + "code = " + code + " msg = " + result);
            }
        });

        // Both branches only log, and init gives the caller nothing that reports whether
        // verification is available.
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(mActivity);
        if (!verifyEnable) {
            Log.d(TAG, TAG2 + "当前网络环境不支持认证");
            return;
        } else {
            Log.d(TAG, TAG2 + "当前网络环境支持认证");
        }
    }

//------------------------------------------------------------------------------------

    private static void initCustomProgressDialog() {
        // 创建ProgressDialog对象
        mCustomProgressDialog = CustomProgressDialog.createDialog(mActivity);
        // Taps outside the spinner do not close it; it closes only through dismissProgressDialog.
        mCustomProgressDialog.setCanceledOnTouchOutside(false);
        mCustomProgressDialog.setMessage("");
    }

    /**
     * Shows the shared dialog only if it is not already showing and the activity is not finishing.
     * The show itself is posted to the UI thread, so callers may be on any thread. Throws if init
     * has not created the dialog.
     */
    public static void showProgressDialog(final String... onFPMessages) {
        if (!mCustomProgressDialog.isShowing() && !mActivity.isFinishing()) {           // 如果对话框没显示，且 Activity 正常显示，才肯显示对话框
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCustomProgressDialog.show();
                }
            });
        }
    }

    /**
     * Posts the dismiss to the UI thread with no isShowing check, so it can be called whether or
     * not the dialog is up.
     */
    public static void dismissProgressDialog() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCustomProgressDialog.dismiss();
            }
        });
    }

//------------------------------------------------------------------------------------

    public static void oneKeyPhoneLoginActivity(Activity activity) {
        // Opens the full-page authorization screen with a 15 s timeout. Unlike the dialog flow,
        // the result here is only logged and never reaches mCallBack.
        mActivity = activity;
        LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(true);           // 设置登录完成后是否自动关闭授权页
        settings.setTimeout(15 * 1000);         // 设置拉起授权页超时时间，单位ms（15秒）

        // Authorization page events are received and ignored.
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
            }
        });

        JVerificationInterface.loginAuth(mActivity, settings, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                // 6000 means success here, as in the dialog flow. The content string is logged
                // only on failure.
                if (code == 6000) {
                    Log.d(TAG, TAG2 + "一键登录 - code=" + code + " ,operator=" + operator);
                } else {
                    Log.d(TAG, TAG2 + "一键登录 - code=" + code + ", message=" + content);
                }
            }
        });
    }

//------------------------------------------------------------------------------------
    /**
     * 弹窗登录入口
     *
     * @param activity
     */
    public static void oneKeyPhoneLoginDialog(Activity activity) {
        // Shows a spinner, installs the dialog layouts for both orientations, and asks the SDK for
        // a token; the SDK opens its authorization dialog.
        mActivity = activity;
        DialogUtil.show(activity);                                                          // 显示ProgressDialog
        // The configs are rebuilt on every call, so they use the current mActivity and the
        // winWidth recorded in init.
        JVerificationInterface.setCustomUIWithConfig(getDialogPortraitConfig(), getDialogLandscapeConfig());
        JVerificationInterface.loginAuth(mActivity, new VerifyListener() {                  // 获取Token, 拉起授权页
            @Override
            public void onResult(final int code, final String token, final String operator) {
                // 成功时 token 为登录凭证，不写入日志
                final String logContent = code == 6000 ? "<hidden>" : token;
                Log.e(TAG, TAG2 + "onResult: code=" + code + ",token=" + logContent + ",operator=" + operator);
                // On success logContent is the placeholder, so the real token never appears in
                // this message.
                final String errorMsg = "operator=" + operator + "," + "code=" + code + "\ncontent=" + logContent;
                Log.e(TAG, TAG2 + "errorMsg = " + errorMsg);
                // Everything below runs on the UI thread; the spinner is dismissed for every
                // result code, including a cancel.
                mActivity.runOnUiThread(new Runnable() {                                        // 在非UI线程中Toast, 需放在Activity.runOnUiThread中执行
                    @Override
                    public void run() {
                        DialogUtil.dismiss();                                                   // 隐藏ProgressDialog
                        // Three outcomes: 6000 passes the token to the callback, 6002 does nothing
                        // more, and any other code reaches toFailedActivity, where the SDK's
                        // content string becomes the fallback message.
                        if (code == 6000) {
                            Log.e(TAG, TAG2 + "onResult: loginSuccess");
                            Log.d(TAG, TAG2 + "一键登录 - 弹窗 - code = " + code + " ,operator=" + operator);
                            toSuccessActivity(5, token);                   //验证成功后回调token
                        } else if (code != 6002) {                         // 6002：用户取消，不做处理
                            Log.e(TAG, TAG2 + "onResult: loginError");
                            toFailedActivity(code, token);
                        }
                    }
                });
            }
        });
    }


    /**
     * Portrait dialog sized from the shorter screen side. Example: winWidth 1080 px at density 3
     * gives 360 dp, so the dialog is 300 dp wide and 300 dp tall, which leaves room for the 250 dp
     * login button.
     */
    private static JVerifyUIConfig getDialogPortraitConfig() {
        int widthPX = winWidth;
        int widthDp = px2dip(mActivity, widthPX);
        // ---------------对话框属性--------------------
        JVerifyUIConfig.Builder dialogPortraitBuilder = new JVerifyUIConfig.Builder()
                .setDialogTheme(widthDp - 60, 300, 0, 0, false);    // 窗口大小, 弹窗宽度，弹窗高度，弹窗x偏移，弹窗y偏移，false表示横向偏移为自己的中心点

        // ---------------logo--------------------
        dialogPortraitBuilder.setLogoHeight(55)
                .setLogoWidth(60)
                .setLogoOffsetY(25)
                .setLogoImgPath("logo_login_land")              // logo图片路径
                .setLogoHidden(true);

        // ---------------number--------------------
        dialogPortraitBuilder.setNumFieldOffsetY(104)
                .setNumberColor(Color.BLACK);
        dialogPortraitBuilder.setNumberColor(0xFF4A4A4A)
                .setNumberSize(20)
                .setNumberTextBold(true);

        // ---------------slogan--------------------
        dialogPortraitBuilder.setSloganOffsetY(138)
                .setSloganTextColor(0xFF4A4A4A)
                .setSloganTextSize(12);

        // ---------------登录按钮--------------------
        dialogPortraitBuilder.setLogBtnOffsetY(168);

        // ---------------登录框，隐私，勾选框--------------------
        dialogPortraitBuilder.setPrivacyOffsetY(15);

        // Checkbox images are passed by name rather than by R id.
        dialogPortraitBuilder.setCheckedImgPath("checkbox_circle_select");
        dialogPortraitBuilder.setUncheckedImgPath("checkbox_circle_no_select");

        // ---------------登录按钮--------------------
        dialogPortraitBuilder.setLogBtnImgPath("one_click_login_bg")    //背景图片
                .setLogBtnText("本机号码登录")
                .setLogBtnHeight(44)
                .setLogBtnWidth(250);

        // ---------------隐私栏--------------------
        dialogPortraitBuilder.setAppPrivacyColor(0xFF4A4A4A, 0xFF27AB83);
        // The two strings go before and after the privacy policy name shown in the bar.
        dialogPortraitBuilder.setPrivacyText("登录即同意《", "》并授权嘀嗒守护获取本机号码");
        // The box starts unticked. The hint Toast asks the user to accept the terms before login
        // can go ahead.
        dialogPortraitBuilder.setPrivacyCheckboxHidden(false)
                .setPrivacyState(false)                                 // 设置隐私条款CheckBox状态（是否打钩）
                .setPrivacyCheckboxSize(20)
                .enableHintToast(true, Toast.makeText(mActivity, "请同意相关条款协议", Toast.LENGTH_SHORT));
        dialogPortraitBuilder.setPrivacyTextCenterGravity(true);            // The gravity setting of privacy
        dialogPortraitBuilder.setPrivacyOffsetX(43)                         // privacy x-axis offset
                .setPrivacyTextSize(11);                                    // 隐私栏字体大小

        // 自定义view 使用布局：  RelativeLayout, LinearLayout
        // 自定义view 使用layoutParams做位置，宽高属性的设置（具体可看View类和 RelativeLayout || LinearLayout 类的属性）

        // 自定义标题栏，（logo）
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are in pixels, so the dp values go through dp2Pix first.
        layoutParams.setMargins(0, dp2Pix(mActivity, 25), 0, dp2Pix(mActivity, 15));          // 四个偏移量
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        LinearLayout layoutTitle = new LinearLayout(mActivity);
        layoutTitle.setLayoutParams(layoutParams);
        ImageView appLogo = new ImageView(mActivity);
        appLogo.setImageResource(R.drawable.logo_login_land);
        LinearLayout.LayoutParams layoutParams4Logo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4Logo.setMargins(0, 0, 0, 0);
        layoutTitle.addView(appLogo, layoutParams4Logo);
        // In this SDK the boolean says whether a click on the view closes the authorization page:
        // false here for the title, true for the close button below.
        dialogPortraitBuilder.addCustomView(layoutTitle, false, null);

        // 自定义右上角关闭按钮

        ImageView closeButton = new ImageView(mActivity);
        RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams1.setMargins(0, dp2Pix(mActivity, 10), dp2Pix(mActivity, 10), 0);
        mLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        // 相对布局方式中元素设置在右上角
        closeButton.setLayoutParams(mLayoutParams1);
        closeButton.setImageResource(R.drawable.btn_close);

        // Tapping the close button closes the authorization page; there is no click listener of
        // its own.
        dialogPortraitBuilder.addCustomView(closeButton, true, null);
        return dialogPortraitBuilder.build();
    }

    /**
     * Landscape dialog: 480 dp wide, and its height is the shorter screen side in dp minus 100.
     * Example: 1080 px at density 3 gives 360 dp, so the dialog is 260 dp tall.
     */
    private static JVerifyUIConfig getDialogLandscapeConfig() {
        // In landscape the shorter side is vertical, so winWidth serves as the available height.
        int heightPX = winWidth;
        int heightDp = px2dip(mActivity, heightPX);
        JVerifyUIConfig.Builder dialogPortraitBuilder = new JVerifyUIConfig.Builder()
                .setDialogTheme(480, heightDp - 100, 0, 0, false);      // 控制 窗口的宽高和位置

        // ---------------logo--------------------
        dialogPortraitBuilder.setLogoHidden(true);

        // ---------------number--------------------
        dialogPortraitBuilder.setNumFieldOffsetY(104)
                .setNumberColor(Color.BLACK);                                                   // 手机号字段（number_tv），数字
        dialogPortraitBuilder.setNumberSize(22);

        // ---------------slogan------------------
        dialogPortraitBuilder.setSloganOffsetY(135)
                .setSloganTextColor(0xFFD0D0D9);                                                // 文案

        // ---------------登录按钮------------------
        dialogPortraitBuilder.setLogBtnOffsetY(161);

        // ---------------登录框，隐私，勾选框------------------
        dialogPortraitBuilder.setPrivacyOffsetY(15);

        dialogPortraitBuilder.setCheckedImgPath("cb_chosen");
        dialogPortraitBuilder.setUncheckedImgPath("cb_unchosen");
        dialogPortraitBuilder.setNumberColor(0xFF222328);
        dialogPortraitBuilder.setLogBtnImgPath("one_click_login_bg")
                .setLogBtnText("一键登录")
                .setLogBtnHeight(44)
                .setLogBtnWidth(250);

        // ---------------隐私栏--------------------
        dialogPortraitBuilder.setAppPrivacyColor(0xFFBBBCC5, 0xFF8998FF);
        dialogPortraitBuilder.setPrivacyText("登录即同意《", "》并授权嘀嗒守护获取本机号码");
        dialogPortraitBuilder.setPrivacyCheckboxHidden(false)
                .setPrivacyState(false)                                                 // 设置隐私条款CheckBox状态（是否打钩）
                .setPrivacyCheckboxSize(20)
                .enableHintToast(true, Toast.makeText(mActivity, "请同意相关条款协议", Toast.LENGTH_SHORT));
        dialogPortraitBuilder.setPrivacyTextCenterGravity(true);
        dialogPortraitBuilder.setPrivacyOffsetX(37)                     // 隐私栏左边距
                .setPrivacyTextSize(10);                                // 隐私栏字体大小


        // 自定义view使用layoutParams做位置，宽高属性的设置（具体可看View类和RelativeLayout || LinearLayout 类的属性）
        // 自定义标题栏

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layoutTitle = new LinearLayout(mActivity);

        // 相对布局方式中元素设置在左上角
        layoutParams.setMargins(dp2Pix(mActivity, 20), dp2Pix(mActivity, 15), 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // Makes the left margin resolve left-to-right, so the title stays at the top left.
        layoutParams.setLayoutDirection(RelativeLayout.LAYOUT_DIRECTION_LTR);
        layoutTitle.setLayoutParams(layoutParams);

        ImageView img = new ImageView(mActivity);
        img.setImageResource(R.drawable.logo_login_land);
        TextView tvTitle = new TextView(mActivity);
        tvTitle.setText("极光认证");
        tvTitle.setTextSize(19f);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 6 dp gap between the logo and the title text.
        lpImg.setMargins(0, 0, dp2Pix(mActivity, 6), 0);
        LinearLayout.LayoutParams lpTV = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTV.setMargins(0, 0, dp2Pix(mActivity, 4), 0);
        layoutTitle.addView(img, lpImg);
        layoutTitle.addView(tvTitle, lpTV);
        dialogPortraitBuilder.addCustomView(layoutTitle, false, null);

        // 自定义右上角关闭按钮

        ImageView closeButton = new ImageView(mActivity);
        RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams1.setMargins(0, dp2Pix(mActivity, 10), dp2Pix(mActivity, 10), 0);
        mLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        // 相对布局方式中元素设置在右上角
        closeButton.setLayoutParams(mLayoutParams1);
        closeButton.setImageResource(R.drawable.btn_close);

        dialogPortraitBuilder.addCustomView(closeButton, true, null);
        return dialogPortraitBuilder.build();
    }

//------------------------------------------------------------------------------------

    private static int dp2Pix(Context context, float dipValue) {
        // Converts dp to pixels rounded to nearest, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28. If reading the density throws, it returns the dp value unscaled.
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dipValue;
        }
        return (int) (dipValue * scale + 0.5f);
    }

//------------------------------------------------------------------------------------
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp。
     */
    private static int px2dip(Context context, int pxValue) {
        // Converts pixels to dp rounded to nearest, e.g. 1080 px at density 3 gives 360 + 0.5,
        // cast to 360. There is no fallback here, so a failing lookup propagates.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

//------------------------------------------------------------------------------------
    /**
     * 成功后回调token
     */
    private static void toSuccessActivity(int code, String token) {
        // Runs on the UI thread when called from the login result. It requires the callback set in
        // init.
        mCallBack.onSuccess(token);
    }

//------------------------------------------------------------------------------------
    /**
     * 失败提示
     */
    private static void toFailedActivity(int code, String errorMsg) {
        // Replaces known SDK codes with fixed messages; for any other code the SDK's content
        // string is shown as it is.
        if (code == 2003) errorMsg = "网络连接不通";
        else if (code == 2005) errorMsg = "请求超时";
        else if (code == 2016) errorMsg = "当前网络环境不支持认证";
        else if (code == 2010) errorMsg = "未开启读取手机状态权限";
        else if (code == 6001) errorMsg = "获取loginToken失败";
        else if (code == 6006) errorMsg = "预取号结果超时，需要重新预取号";
        Toast.makeText(mActivity, "一键登录失败:" + errorMsg, Toast.LENGTH_SHORT).show();
    }

}
