/*
 * Shows a centered modal at full display width that reports a failed connection and offers only a
 * close icon. Tapping the icon hands control to the caller through CallBack.onCloseClick instead
 * of closing the dialog. The constructor stores the context and callback, and onCreate, which runs
 * when the dialog is first shown, builds the layout and wires the icon, so the callback must be
 * set before then. onStart asks for the soft keyboard on every show, and the dismiss and cancel
 * overrides hide it again before closing.
 */
package com.zalvofen.ecg_phone.modelEcg.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.R;

/**
 * <pre>
 *     desc   : 连接失败弹窗
 * </pre>
 */

public class DialogConnectFail extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogConnectFail - ";


    /**
     * Kept so onCreate can reach the window manager, which casts it to Activity; any other Context
     * throws ClassCastException there.
     */
    private Context context;

    private DialogConnectFail.CallBack mCallBack;

    public DialogConnectFail(Context context, DialogConnectFail.CallBack mCallBack) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;

        this.mCallBack = mCallBack;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_connect_fail);

        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The multiply runs before the divide, so integer division loses nothing, and 5/5 keeps
        // the full display width: a 1080 px display gives 1080 * 5 = 5400, then / 5 = 1080 px.
        p.width = d.getWidth() * 5 / 5;
        getWindow().setAttributes(p);
        // A tap outside the window goes through the cancel override below, so the keyboard is also
        // hidden on that path.
        setCanceledOnTouchOutside(true);

        ImageView image_dialog_close = findViewById(R.id.image_dialog_close);
        image_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself here, so closing is left to the callback
                // owner. A null callback would throw on the tap.
                mCallBack.onCloseClick();
            }
        });
    }


    @Override
    protected void onStart() {
        Tools.logByWh(TAG2 + "onStart - 弹出键盘");
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        super.onStart();
    }

    @Override
    public void dismiss() {
        Tools.logByWh(TAG2 + "dismiss - 隐藏键盘");
        View view;
        view = getCurrentFocus();
        // getCurrentFocus may return null, which fails this check and skips the hide. EditText
        // subclasses TextView, so focused input fields pass.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void cancel() {
        Tools.logByWh(TAG2 + "cancel - 隐藏键盘");
        View view;
        view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
        }
        super.cancel();
    }

    public interface CallBack {

        void onCloseClick();

    }
}
