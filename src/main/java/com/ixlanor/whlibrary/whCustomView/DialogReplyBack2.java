/*
 * A Dialog subclass that builds and shows a second, inner Dialog holding the reply layout as a
 * full-width bottom sheet. builder() creates that inner dialog. show() and
 * setCanceledOnTouchOutside act on the inner dialog, not on this instance's own window, and both
 * throw NullPointerException if builder() has not run. dismiss() hides the keyboard, dismisses the
 * inner dialog and then this one. cancel() hides the keyboard for this instance's focus before
 * super.cancel.
 */
package com.ixlanor.whlibrary.whCustomView;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whUtil.Tools;

//Dialog - 回复
public class DialogReplyBack2 extends Dialog {
    private TextView text_reply_to;//回复
    private EditText edit_reply;//回复内容
    private TextView text_submit;//提交按钮

    private Context context;
    /**
     * The inner dialog that is actually shown; it stays null until builder() runs.
     */
    private Dialog dialog;
    private Display display;

    public DialogReplyBack2(Context context) {
        // The outer instance uses the default theme; the styled theme is applied only to the inner
        // dialog in builder().
        super(context);
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public DialogReplyBack2 builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_reply, null);

        // 设置Dialog最小宽度为手机屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog layout中的控件
        text_reply_to =view.findViewById(R.id.text_reply_to);
        edit_reply =view.findViewById(R.id.edit_reply);
        text_submit =view.findViewById(R.id.text_submit);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        // 设置Dialog初始位置
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);


        return this;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Forwards to the inner dialog only; the outer instance keeps its default setting.
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setReplyTo(String info01) {
        // Needs builder() first, because the label lives in the inner dialog's view.
        text_reply_to.setText(info01);
    }


    @Override
    public  void show() {
        // super.show is not called, so only the inner window appears.
        dialog.show();
    }

    //隐藏键盘
    @Override
    public void dismiss() {
        Tools.logByWh("dismissdismissdismiss");
        // getCurrentFocus here reads the inner dialog's window once builder() has created it, and
        // the keyboard is hidden only when that focus is a TextView.
        View v = dialog != null ? dialog.getCurrentFocus() : getCurrentFocus();
        if (v instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
        }
        // The null check lets dismiss() run even if builder() never created the inner dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.dismiss();
    }

    //隐藏键盘
    @Override
    public void cancel() {
        Tools.logByWh("cancelcancelcancel");
        // Reads this instance's own focus rather than the inner dialog's. super.cancel then calls
        // the overridden dismiss(), which repeats the hide using the inner focus and closes both
        // dialogs.
        View v=getCurrentFocus();
        if (v instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
        }
        super.cancel();
    }
}
