/*
 * Shows a centered service-agreement dialog and turns each tap into a call on the caller's
 * CallBack, passing a fixed label string that identifies the tapped item. onCreate sizes the
 * window from the hosting Activity's display and wires five text views to the callback. The dialog
 * never closes itself on a tap; the caller decides what to do from the callback. onStart asks for
 * the soft keyboard, and dismiss and cancel try to hide it again before closing.
 */
package com.ixlanor.whlibrary.modelDevice.dialog;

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

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whUtil.Tools;

public class DialogServiceAgreement extends Dialog {

    private Context context;
    private TextView text_agreement_01;
    private TextView text_agreement_02;
    private TextView text_agreement_03;
    private TextView text_clean;
    private TextView text_confirm;

    /**
     * Used without a null check by every click listener and by dismiss, so the constructor must
     * receive a non-null callback.
     */
    private DialogServiceAgreement.CallBack mCallBack;

    public interface CallBack {
        //点击协议
        void onAgreementClick(String id);

        void onRefuse(String id);

        void onConfirm(String id);

        void onDismiss(String id);
    }

    /**
     * The context must be an Activity, because onCreate casts it to reach the WindowManager; any
     * other Context throws ClassCastException there.
     */
    public DialogServiceAgreement(Context context, DialogServiceAgreement.CallBack mCallBack) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);//显示在中间
        setContentView(R.layout.dialog_service_agreement);

        //Dialog的宽度改变
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();//获取对话框当前的参值
        // Width is four fifths of the display width in pixels, using integer math: a 1080 px
        // display gives 1080 * 4 / 5 = 864 px.
        lp.width = display.getWidth() * 4 / 5; //设置为屏幕的4 / 5
        getWindow().setAttributes(lp);//设置生效
        // A tap outside the window does not close it, so the user has to answer through the
        // buttons or a back press.
        setCanceledOnTouchOutside(false);//点击屏幕，不消失

        text_clean = findViewById(R.id.text_clean);
        text_confirm = findViewById(R.id.text_confirm);

        text_agreement_01 = findViewById(R.id.text_agreement_01);
        text_agreement_02 = findViewById(R.id.text_agreement_02);
        text_agreement_03 = findViewById(R.id.text_agreement_03);

        // Neither this button nor the confirm button dismisses the dialog; the callback has to
        // call dismiss if the dialog should close.
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onRefuse("暂不使用(拒绝)");
            }
        });

        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onConfirm("同意");
            }
        });

        // All three agreement rows share onAgreementClick and differ only in the label string,
        // which is how the receiver tells them apart.
        text_agreement_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onAgreementClick("星脉ECG应用服务协议");
            }
        });

        text_agreement_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onAgreementClick("星脉ECG应用隐私政策");
            }
        });

        text_agreement_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onAgreementClick("星脉ECG应用安卓版本权限使用规则");
            }
        });


    }

    @Override
    protected void onStart() {
        Tools.logByWh("Dialog - onStart - 弹出键盘");
        // The soft-input mode is set before super.onStart so it is in place when the window is
        // shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    @Override
    public void dismiss() {
        Tools.logByWh("Dialog - dismiss - 隐藏键盘");
        // The callback runs first, while the dialog is still showing and before any focused
        // TextView loses the keyboard.
        mCallBack.onDismiss("dismiss");
        View view = getCurrentFocus();
        if (view instanceof TextView) {//判断获取的View是否是TextView 因为其他控件如Button比较常用 这边只处理了TextView。
            //取得InputMethodManager，作用为管理当前系统中的键盘输入法
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
        super.dismiss();
    }

    @Override
    public void cancel() {
        // Unlike dismiss, this override does not call onDismiss on the callback itself.
        Tools.logByWh("Dialog - cancel - 隐藏键盘");
        View view = getCurrentFocus();
        if (view instanceof TextView) {//判断获取的View是否是TextView 因为其他控件如Button比较常用 这边只处理了TextView。
            //取得InputMethodManager，作用为管理当前系统中的键盘输入法
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
        super.cancel();
    }

}
