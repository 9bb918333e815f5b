/*
 * Builds a centered network-request dialog and keeps the most recently created one in a static
 * field, so setTitle and setMessage act on that shared dialog rather than on the instance they are
 * called on. createDialog gives a dialog its theme and dialog_net_ask layout, and onStop clears
 * the shared reference when the stopped dialog is the one held.
 */
package com.wh.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.wh.view.R;

/**
 * 请求网络
 */
public class DialogNetAsk extends Dialog {
    /**
     * This field is set only by the one-argument constructor and is cleared in every onStop.
     */
    private static Context context = null;
    private static com.wh.view.dialog.DialogNetAsk mDialogNetAsk = null;

    public DialogNetAsk(Context context) {
        super(context);
        DialogNetAsk.context = context;
    }

    public DialogNetAsk(Context context, int theme) {
        super(context, theme);
    }

    public static com.wh.view.dialog.DialogNetAsk createDialog(Context context) {
        if (context != null) {
            //style
            mDialogNetAsk = new com.wh.view.dialog.DialogNetAsk(context, R.style.DialogNetAskStyle);
            //view
            mDialogNetAsk.setContentView(R.layout.dialog_net_ask);
            //属性
            mDialogNetAsk.getWindow().getAttributes().gravity = Gravity.CENTER;
            //点击外部、不可取消
            mDialogNetAsk.setCanceledOnTouchOutside(false);

            return mDialogNetAsk;
        }
        // A null context yields null instead of a dialog, so callers must check before calling
        // show.
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean flag) {
        // Both branches return without action, so focus changes do nothing here.
        if (mDialogNetAsk == null) {
            return;
        }
    }

    /**
     * title-名称（当前不做处理）
     */
    public com.wh.view.dialog.DialogNetAsk setTitle(String titleInfo) {
        // titleInfo is ignored; the call only adopts this dialog when none is shared, then returns
        // the shared one.
        if (mDialogNetAsk == null) {
            mDialogNetAsk = this;
        }
        return mDialogNetAsk;
    }

    /**
     * Works on the dialog from the latest createDialog, not necessarily this instance; once
     * that dialog has been dismissed, it works on this instance.
     */
    public com.wh.view.dialog.DialogNetAsk setMessage(String messageInfo) {
        if (mDialogNetAsk == null) {
            mDialogNetAsk = this;
        }
        // findViewById gives null when the dialog's content lacks this id, as in a dialog never
        // given the dialog_net_ask layout.
        TextView text_message = mDialogNetAsk.findViewById(R.id.text_message);
        if (text_message != null) {
            //描述
            text_message.setText(messageInfo);
        }
        return mDialogNetAsk;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // The argument is ignored, so touching outside the dialog never cancels it.
        super.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The identity check keeps an older dialog's stop from clearing the newer dialog's
        // reference.
        if (mDialogNetAsk == this) {
            mDialogNetAsk = null;
        }
        context = null;
    }


}
