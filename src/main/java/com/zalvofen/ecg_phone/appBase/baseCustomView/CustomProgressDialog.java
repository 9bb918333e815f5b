/*
 * Builds the loading dialog: createDialog gives one with the progress style, its layout and a
 * centred window, and setMessage fills that layout's text view, so create the dialog before
 * setting its text.
 */
package com.zalvofen.ecg_phone.appBase.baseCustomView;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.zalvofen.ecg_phone.R;

/**
 * @Description： 加载框
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 获取 新的加载框
     */
    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.custom_progress_dialog_v4);
        // Changes the window's own attribute object in place, so the dialog shows in the middle of
        // the screen.
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return customProgressDialog;
    }

    /**
     * Description:设置加载提示语
     */
    public CustomProgressDialog setMessage(String strMessage) {
        TextView tvMsg = findViewById(R.id.id_tv_loadingmsg);
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
        return this;
    }
}
