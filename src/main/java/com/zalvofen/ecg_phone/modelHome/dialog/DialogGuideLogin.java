/*
 * Shows a centered prompt that offers to log in or to carry on without logging in. The confirm
 * button reports onLoginClick to the caller's CallBack, and the other button only closes the
 * dialog. Title and body are fixed strings set in onCreate, which Android runs on first show,
 * after the constructor has stored the context and callback. Confirm leaves the dialog open. Every
 * close path, including outside touches and back press, reaches the dismiss override, which hides
 * any soft keyboard before the window goes away.
 */
package com.zalvofen.ecg_phone.modelHome.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.R;

/**
 * Requires an Activity context because onCreate casts it to measure the display.
 */
public class DialogGuideLogin extends Dialog {
    // ------------------------------------------- 常量 -------------------------------------------
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogGuideLogin - ";

    // ------------------------------------------- 变量 -------------------------------------------
    private Context context;

    /**
     * Assigned in onCreate and null until the dialog has been shown once.
     */
    private TextView text_title;
    private TextView text_body;
    private TextView text_clean;
    private TextView text_confirm;

    private CallBack mCallBack;  // 回调接口

    // ------------------------------------------- 接口 -------------------------------------------
    public interface CallBack {
        /**
         * Fires once per confirm tap and carries no arguments.
         */
        void onLoginClick();
    }
    // ------------------------------------------- 方法 -------------------------------------------
    public DialogGuideLogin(Context context, CallBack mCallBack) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.mCallBack = mCallBack;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_guide_login);
        // 设置尺寸
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is four fifths of the display in integer math: a 1440 px display gives
        // 1440*4/5 = 1152 px.
        lp.width = (display.getWidth() * 4 / 5);
        getWindow().setAttributes(lp);
        // 点击外面弹窗是否消失
        setCanceledOnTouchOutside(true);

        text_title = findViewById(R.id.text_title);
        text_body = findViewById(R.id.text_body);
        text_clean = findViewById(R.id.text_clean);
        text_confirm = findViewById(R.id.text_confirm);

        // Fixed text set here overrides anything the layout declares for the title and body.
        text_title.setText("温馨提示");
        text_body.setText("点击确定登录，或者直接体验");

        text_clean.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Uses the overridden dismiss, so the keyboard-hiding step runs before the window
                // closes.
                dismiss();
            }});

        text_confirm.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // mCallBack must be non-null, because it is used here without a check; the dialog
                // does not close on this tap.
                mCallBack.onLoginClick();
            }});
    }



    // 显示时弹出键盘
    protected void onStart() {
        Tools.logByWh("DialogGuideLogin - onStart - 弹出键盘");
        // Set every time the dialog starts, so a reused instance applies it again.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }


    /*
    DialogInterface - 回调Dialog的状态
     */
    /**
     * 消失之前调用 Dialog.dismiss()
     * 隐藏键盘
     */
    @Override
    public void dismiss() {
        Tools.logByWh("DialogGuideLogin - dismiss - 隐藏键盘");
        View view = this.getCurrentFocus();
        // When nothing has focus, getCurrentFocus gives null, the test fails and hiding is
        // skipped.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }


    /**
     * 隐藏之前调用 Dialog.cancel()
     * 隐藏键盘
     */
    @Override
    public void cancel() {
        Tools.logByWh("DialogGuideLogin - cancel - 隐藏键盘");
        // Dialog.cancel calls dismiss afterwards, so this hiding step is followed by the one in
        // the dismiss override.
        View view = this.getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.cancel();
    }

}
