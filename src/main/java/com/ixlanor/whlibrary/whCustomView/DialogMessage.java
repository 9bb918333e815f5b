/*
 * Shows a centered, screen-wide message dialog with two text buttons that report back through
 * CallBack. The constructor stores the context, the callback and the message. onCreate runs when
 * the dialog is first created or shown, and only then are the views bound and the window sized.
 * Neither button dismisses the dialog, so closing it is left to the callback's owner. Cancelling
 * hides the soft keyboard before the dialog closes.
 */
package com.ixlanor.whlibrary.whCustomView;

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

//Dialog - message
public class DialogMessage extends Dialog {

    private TextView text_title;
    private TextView text_message;
    private TextView text_ignore;//忽略
    private TextView text_refurbish;//刷新
    private String message_string;

    private Context context;
    private CallBack dialogControl;//回调

    //回调
    public interface CallBack {
        void onIgnore(String title);
        void onRefurbish(String title);
    }

    /**
     * context must be an Activity, because onCreate casts it to reach the window manager; any
     * other Context throws ClassCastException there. dialogControl must be non-null by the time a
     * button is tapped.
     */
    public DialogMessage(Context context, CallBack dialogControl, String message) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.dialogControl = dialogControl;
        this.message_string = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_message);

        //设置Dialog宽度
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();   //获取对话框当前的参数值
        // Only the width in the current attributes is changed, to the screen width in pixels; the
        // height and other attributes stay as they were.
        p.width = d.getWidth();//宽度为屏幕宽度
        getWindow().setAttributes(p);

        // A touch outside the window goes through the cancel() override below, so the keyboard is
        // hidden on that path.
        setCanceledOnTouchOutside(true);

        text_title = findViewById(R.id.text_title);
        text_message = findViewById(R.id.text_message);
        text_ignore = findViewById(R.id.text_ignore);
        text_refurbish = findViewById(R.id.text_refurbish);

        //设置信息
        text_message.setText(message_string);

        text_ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.logByWh("text_ignore");
                // Both callbacks receive message_string, the message given to the constructor, as
                // their argument.
                dialogControl.onIgnore(message_string);
            }
        });

        text_refurbish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.logByWh("text_refurbish");
                dialogControl.onRefurbish(message_string);
            }
        });

    }

    @Override
    protected void onStart() {
        Tools.logByWh("DialogMessage - onStart - 弹出键盘");

        //始终显示软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Runs on every show, so the always-visible keyboard mode is requested each time the
        // dialog appears.
        super.onStart();
    }

    //隐藏键盘
    @Override
    public void cancel() {
        Tools.logByWh("DialogMessage - cancel - 隐藏键盘");

        View v = getCurrentFocus();
        // EditText is a TextView, so a focused input field is covered. With nothing focused,
        // getCurrentFocus returns null, instanceof is false and the hide step is skipped.
        if (v instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // super.cancel goes on to dismiss the dialog. A direct dismiss() call does not pass
        // through this override, so it skips the keyboard hide.
        super.cancel();
    }

}
