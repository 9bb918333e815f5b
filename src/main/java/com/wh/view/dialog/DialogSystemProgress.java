/*
 * A dialog showing the dialog_system_progress layout in the given theme; outside touches leave it
 * open, but back still cancels it.
 */
package com.wh.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.wh.view.R;

/**
 * 系统加载框
 */
public class DialogSystemProgress extends Dialog {

    public DialogSystemProgress(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_system_progress);
        setCanceledOnTouchOutside(false);
    }
}
