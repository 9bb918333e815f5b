/*
 * Shows a bottom reply sheet with a label naming the reply target, an input field and a submit
 * button. onCreate sizes the window to the screen width, puts focus in the input and wires submit
 * to CallBack.onSubmit with the typed text. onStart asks for the keyboard, and both dismiss() and
 * cancel() hide it before closing.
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
import android.widget.EditText;
import android.widget.TextView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whUtil.Tools;

public class DialogReply extends Dialog {
    public static final String TAG="byWh";
    public static final String TAG2="DialogReply - ";

    private Context context;
    private CallBack dialogControl;//回调
    private TextView text_reply_to;
    private EditText edit_reply;
    private TextView text_submit;

    private String info_reply_to;

    //设置回调
    public interface CallBack {
        void onSubmit(String result);
    }


    /**
     * context must be an Activity, because onCreate casts it to get the window manager.
     */
    public DialogReply(Context context, CallBack dialogControl , String info_replyTo) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.dialogControl = dialogControl;
        this.info_reply_to = info_replyTo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_reply);
        //获取当前Activity所在的窗体
        WindowManager m = ((Activity) context).getWindowManager();
        //获取屏幕宽、高用
        Display d = m.getDefaultDisplay();
        //获取对话框当前的参值
        WindowManager.LayoutParams p = getWindow().getAttributes();
        //宽度为屏幕宽度
        p.width = d.getWidth();
        //设置窗口宽度为充满全屏
        getWindow().setAttributes(p);
        // An outside touch cancels the dialog, so the cancel() override below hides the keyboard.
        setCanceledOnTouchOutside(true);

        text_reply_to= findViewById(R.id.text_reply_to);
        edit_reply= findViewById(R.id.edit_reply);
        text_submit= findViewById(R.id.text_submit);

        text_reply_to.setText(info_reply_to);
        //设置默认获得焦点
        edit_reply.setFocusable(true);
        edit_reply.setFocusableInTouchMode(true);
        // Focus is taken in onCreate so that the always-visible input mode set in onStart opens
        // the keyboard on this field.
        edit_reply.requestFocus();

        text_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting neither clears the field nor closes the dialog. The text is passed as
                // typed and may be empty.
                dialogControl.onSubmit(edit_reply.getText().toString());
            }
        });

    }
    /**
     * Works only after onCreate has run, that is after the first show() or create(); before that,
     * text_reply_to is null and this throws. A later call replaces the label set from the
     * constructor.
     */
    public void setReplyTo(String info){
        text_reply_to.setText(info);
    }

    @Override
    protected void onStart() {
        Tools.logByWh(TAG2+"onStart - 弹出键盘");
        //始终显示软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    //隐藏键盘
    @Override
    public void dismiss() {
        Tools.logByWh(TAG2+"dismiss - 隐藏键盘");

        View v=getCurrentFocus();
        // The hide step runs only when the focused view is a TextView, EditText included. A null
        // focus skips it.
        if (v instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
        }
        super.dismiss();
    }

    //隐藏键盘
    @Override
    public void cancel() {
        Tools.logByWh(TAG2+"cancel - 隐藏键盘");

        View v=getCurrentFocus();
        if (v instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
        }
        // super.cancel calls dismiss(), which is overridden above, so on cancel the hide step runs
        // a second time inside dismiss().
        super.cancel();
    }
}
