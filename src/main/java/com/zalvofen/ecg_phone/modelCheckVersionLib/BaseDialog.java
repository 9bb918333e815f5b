/*
 * Shows a dialog with the given theme and layout, the layout being set already in the constructor.
 */
package com.zalvofen.ecg_phone.modelCheckVersionLib;

import android.app.Dialog;
import android.content.Context;

/**
 * 版本更新对话框: 以给定主题显示给定布局
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme, int res) {
        super(context, theme);
        setContentView(res);
    }
}
