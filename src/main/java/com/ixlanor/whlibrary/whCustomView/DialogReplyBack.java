/*
 * A builder-style wrapper around a plain Dialog that shows the reply layout as a full-width bottom
 * sheet. builder() inflates the layout, creates the dialog, focuses the input and registers a
 * dismiss listener that hides the keyboard. It must run before setCanceledOnTouchOutside,
 * setReplyTo or show, which otherwise hit null fields. Both setters return this for chaining.
 */
package com.ixlanor.whlibrary.whCustomView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whUtil.KeyboardUtil;

//Dialog - 回复
public class DialogReplyBack {

    private TextView text_reply_to;//回复
    private EditText edit_reply;//回复内容
    private TextView text_submit;//提交按钮

    private Context context;
    private Dialog dialog;
    private Display display;

    public DialogReplyBack(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Used only for the sheet's minimum width in builder().
        display = windowManager.getDefaultDisplay();
    }

    public DialogReplyBack builder() {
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
        // Bottom-left gravity with zero offsets, plus the screen-wide minimum width, makes the
        // sheet span the bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        //设置默认获得焦点
        edit_reply.setFocusable(true);
        edit_reply.setFocusableInTouchMode(true);
        // Focus is requested before the dialog is shown, so the field already holds focus when the
        // window appears.
        edit_reply.requestFocus();

        //关闭时 - 隐藏键盘
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A dismiss listener fires however the dialog closes, since cancel also leads to
                // dismiss, so the hide covers both paths.
                KeyboardUtil.hide_keyboard(edit_reply);//隐藏键盘
            }
        });

        return this;
    }

    public DialogReplyBack setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public DialogReplyBack setReplyTo(String info01) {
        // Needs builder() first; it replaces the label text and returns this.
        text_reply_to.setText(info01);
        return this;
    }

    public void show() {
        dialog.show();
    }

}
