/*
 * Shows a centered agreement prompt and reports each user choice to a CallBack instead of acting
 * on it. onCreate sets the window to four fifths of the screen width and binds five TextViews,
 * each wired to one CallBack method with a fixed label: refuse, confirm, or one of three agreement
 * links. No button closes the dialog itself, so the caller decides when to dismiss it. onStart
 * asks for the soft keyboard, and dismiss and cancel hide it again when a text view holds focus;
 * dismiss also notifies the CallBack.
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

import androidx.annotation.NonNull;

import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.R;

public class DialogServiceAgreement extends Dialog {

    /**
     * Receives every button event and the dismissal; it is used without a null check, so it must
     * be non-null before any button is tapped or the dialog is dismissed.
     */
    private CallBack mCallBack;
    /**
     * Used in onCreate to reach the window manager, so it must be an Activity or the cast there
     * throws ClassCastException.
     */
    private Context context;

    private TextView text_clean;
    private TextView text_confirm;
    private TextView text_agreement_01;
    private TextView text_agreement_02;
    private TextView text_agreement_03;

    public DialogServiceAgreement(@NonNull Context context, CallBack mCallBack) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);//居中
        setContentView(R.layout.dialog_service_agreement);

        // 前端屏幕
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // 设置自身宽高
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Multiplying before dividing keeps integer precision: a 1080-pixel-wide display gives
        // 1080*4 = 4320, then 4320/5 = 864 pixels.
        lp.width = display.getWidth() * 4 / 5; //设置dialog宽度为屏幕的4/5
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false); //点击外部不可消失

        text_clean = findViewById(R.id.text_clean);
        text_confirm = findViewById(R.id.text_confirm);
        text_agreement_01 = findViewById(R.id.text_agreement_01);
        text_agreement_02 = findViewById(R.id.text_agreement_02);
        text_agreement_03 = findViewById(R.id.text_agreement_03);

        // Taps only forward a fixed label to the callback; the dialog stays open until the
        // callback or another caller dismisses it.
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onRefuse("暂不使用(拒绝)");
            }
        });
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onConfirm("同意");
            }
        });
        text_agreement_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onAgreementClick("服务协议");
            }
        });
        text_agreement_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onAgreementClick("隐私政策");
            }
        });
        text_agreement_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onAgreementClick("权限使用规则");
            }
        });

    }

    @Override
    protected void onStart() {
        Tools.logByWh("Dialog - onStart - 弹出键盘");
        // Requests the soft keyboard each time the dialog starts; the dismiss and cancel overrides
        // hide it again.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    @Override
    public void dismiss() {
        Tools.logByWh("Dialog - dismiss - 隐藏键盘");
        // The callback runs before the keyboard is hidden and before the window is removed.
        // Android's Dialog.cancel ends by calling dismiss, so a cancel also reaches this
        // notification.
        mCallBack.onDismiss("dismiss");

        // 隐藏软键盘
        View view = getCurrentFocus();
        // getCurrentFocus can be null, which fails the instanceof test and skips the hide;
        // EditText is a TextView, so a focused input field qualifies.
        if (view instanceof TextView) {
            // 取得InputMethodManager 对象
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void cancel() {
        Tools.logByWh("Dialog - cancel - 隐藏键盘");
        // 隐藏软键盘
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            // 取得InputMethodManager 对象
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.cancel();
    }

    /**
     * Each method receives a fixed label from this dialog, not user data; onAgreementClick gets
     * one of three labels that tell which agreement text was tapped.
     */
    public interface CallBack {
        void onDismiss(String name);

        void onRefuse(String name);

        void onConfirm(String name);

        void onAgreementClick(String name);
    }

}
