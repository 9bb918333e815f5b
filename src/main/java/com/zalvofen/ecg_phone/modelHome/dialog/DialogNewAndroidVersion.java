/*
 * Shows an upgrade prompt for a given version and can then act as a progress display. Confirm
 * hands version_code, version_state and version_url to CallBack.onUpgradeClick. After that, the
 * caller can write status text into the title with setStatus and progress text into the confirm
 * button with setSpeed. When version_state is 3, every dismissal first calls onExitApp, whether it
 * comes from the close icon, an outside touch, back press or the caller. The setters and
 * getConfirmButtonText use views found in onCreate, so they work only after the dialog has been
 * shown.
 */
package com.zalvofen.ecg_phone.modelHome.dialog;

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
 * The context must be an Activity, because onCreate casts it to read the display width.
 */
public class DialogNewAndroidVersion extends Dialog {
    // ------------------------------------------- 常量 -------------------------------------------
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogNewAndroidVersion - ";

    // ------------------------------------------- 变量 -------------------------------------------
    private Context context;

    private String version_code;  // 版本号
    /**
     * Only the value 3 changes behavior in this class, by making dismiss call onExitApp; any value
     * is also passed back through onUpgradeClick.
     */
    private int version_state;
    /**
     * Not displayed; it is returned unchanged with onUpgradeClick.
     */
    private String version_url;

    private TextView text_title;
    private TextView text_body;
    private TextView text_confirm;

    private CallBack mCallBack;  // 回调接口

    // ------------------------------------------- 接口 -------------------------------------------
    public interface CallBack {
        /**
         * Receives the three constructor values exactly as stored.
         */
        void onUpgradeClick(String version_code, int version_state, String version_url);

        /**
         * Called from dismiss only when version_state is 3, before the window closes, and on each
         * such dismissal.
         */
        void onExitApp();
    }
    // ------------------------------------------- 方法 -------------------------------------------
    public DialogNewAndroidVersion(Context context, String version_code, int version_state, String version_url, CallBack mCallBack) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.version_code = version_code;
        this.version_state = version_state;
        this.version_url = version_url;
        this.mCallBack = mCallBack;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_new_android_version);
        // 设置尺寸
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // At 90 percent in integer math, a 1080 px display gives 1080*9/10 = 9720/10 = 972 px.
        lp.width = (display.getWidth() * 9 / 10);
        getWindow().setAttributes(lp);
        // 点击外面弹窗是否消失
        setCanceledOnTouchOutside(true);

        text_title = findViewById(R.id.text_title);
        text_body = findViewById(R.id.text_body);
        text_confirm = findViewById(R.id.text_confirm);

        // Title and body both get the v-prefixed version; a null version_code shows as vnull.
        text_title.setText("发现新版本: v" + version_code);
        text_body.setText("发现新版本: v" + version_code);

        // 点击X按钮
        ImageView image_dialog_close = findViewById(R.id.image_dialog_close);
        image_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after this tap, leaving setStatus and setSpeed free to
                // update its views; mCallBack must be non-null here.
                mCallBack.onUpgradeClick(version_code, version_state, version_url);
            }
        });
    }


    // 显示时弹出键盘
    protected void onStart() {
        Tools.logByWh("DialogNewAndroidVersion - onStart - 弹出键盘");
        // Set on each start, so showing a reused instance reapplies it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }


    /*
    DialogInterface - 回调Dialog的状态
     */
    /**
     * 消失之前调用 Dialog.dismiss()
     * 隐藏键盘
     */
    @Override
    public void dismiss() {
        Tools.logByWh("DialogNewAndroidVersion - dismiss - 隐藏键盘");
        View view = this.getCurrentFocus();
        // A null focus fails instanceof, so the keyboard call is skipped when nothing has focus.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // version_state 为 3 时，关闭弹窗需要退出App
        if (version_state == 3) {
            // Runs before super.dismiss, while the dialog is still showing; because Dialog.cancel
            // also ends in dismiss, outside touches and back press trigger it too.
            mCallBack.onExitApp();
        }
        super.dismiss();
    }


    /**
     * 隐藏之前调用 Dialog.cancel()
     * 隐藏键盘
     */
    @Override
    public void cancel() {
        Tools.logByWh("DialogNewAndroidVersion - cancel - 隐藏键盘");
        // Dialog.cancel calls dismiss afterwards, so the version_state check in dismiss also
        // applies to cancels.
        View view = this.getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.cancel();
    }

    /**
     * 开放方法 设置下载进度和下载状态
     */
    public void setStatus(String status) {
        // text_title is assigned in onCreate, so calling this before the first show throws
        // NullPointerException; the new text replaces the version title.
        text_title.setText(status);
    }

    public void setSpeed(String speed) {
        // Writes progress into the confirm button's label, replacing its layout text; the button
        // stays clickable and still calls onUpgradeClick.
        text_confirm.setText(speed);
    }

    public String getConfirmButtonText() {
        // Returns the layout's label until setSpeed is first called, then the last string passed
        // to it; like the setters, it needs onCreate to have run.
        return text_confirm.getText().toString();
    }
}
