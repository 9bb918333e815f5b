/*
 * Shows a centered, screen-wide alert for a new order with a title, a message and two labelled
 * buttons, all texts given to the constructor. A tap on the negative or positive button calls
 * CallBack.onNegative or onPositive with dialog_id. Dismissing the dialog is left to the caller.
 * onCreate builds and fills the views, onStart asks for the keyboard, and cancel() hides it before
 * the cancel goes through.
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

//Dialog - 新订单 提醒
public class DialogNewOrderMessage extends Dialog {
    /**
     * Prefix for the log lines written in onStart and cancel.
     */
    private String TAG = "DialogNewOrderMessage";

    private TextView text_title;
    private TextView text_message;
    private TextView text_negative;//消极--忽略
    private TextView text_positive;//积极--查看订单详情
    private String dialog_title_text;
    private String dialog_message_text;
    private String dialog_negative_text;
    private String dialog_positive_text;
    private String dialog_id;
    private String dialog_describe;

    private Context context;
    private CallBack dialogControl;//回调

    //回调
    public interface CallBack {
        void onNegative(String id);
        void onPositive(String id);
    }

    /**
     * context must be an Activity for the cast in onCreate. There are no setters, so the texts and
     * the id are fixed once the dialog is constructed.
     */
    public DialogNewOrderMessage(Context context,
                                 CallBack dialogControl,
                                 String dialog_title,
                                 String dialog_message,
                                 String dialog_negative,
                                 String dialog_positive,
                                 String dialog_id,
                                 String dialog_describe
                                ) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.dialogControl = dialogControl;
        this.dialog_title_text = dialog_title;
        this.dialog_message_text = dialog_message;
        this.dialog_negative_text = dialog_negative;
        this.dialog_positive_text = dialog_positive;
        this.dialog_id = dialog_id;
        this.dialog_describe = dialog_describe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_new_order_message);

        //设置Dialog宽度
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();   //获取对话框当前的参数值
        // Only the width changes, to the screen width in pixels: for example, a 1080-pixel-wide
        // display gives a 1080-pixel-wide dialog.
        p.width = d.getWidth();//宽度为屏幕宽度
        getWindow().setAttributes(p);

        // Outside touches cancel the dialog, which routes through the cancel() override below.
        setCanceledOnTouchOutside(true);

        text_title = findViewById(R.id.text_title);
        text_message = findViewById(R.id.text_message);
        text_negative = findViewById(R.id.text_negative);
        text_positive = findViewById(R.id.text_positive);

        //设置内容
        text_title.setText(dialog_title_text);
        // The texts reach the views only here, in onCreate. A null string leaves the matching
        // TextView empty rather than failing.
        text_message.setText(dialog_message_text);
        text_negative.setText(dialog_negative_text);
        text_positive.setText(dialog_positive_text);

        text_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.logByWh("消极回调 - 忽略");
                // The callback gets the id, not the texts, so the caller can tell which alert was
                // answered from the id passed at construction.
                dialogControl.onNegative(dialog_id);
            }
        });

        text_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.logByWh("积极回调 - 查看订单详情");
                // As with the negative button, a null dialogControl would throw
                // NullPointerException on this tap.
                dialogControl.onPositive(dialog_id);
            }
        });

    }

    @Override
    protected void onStart() {
        Tools.logByWh(TAG + " - onStart - 弹出键盘");

        //始终显示软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Setting the soft input mode before super.onStart means each showing asks for the
        // keyboard again.
        super.onStart();
    }

    //隐藏键盘
    @Override
    public void cancel() {
        Tools.logByWh(TAG + " - cancel - 隐藏键盘");

        View v = getCurrentFocus();
        // A focused TextView or EditText gets its window's keyboard hidden; with no focus the
        // check fails and only the cancel runs.
        if (v instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // super.cancel then dismisses the dialog; a plain dismiss() call does not run this hide
        // step.
        super.cancel();
    }

}
