/*
 * Shows a centered dialog that asks the user to confirm binding one device. It shows the Bluetooth
 * name as the title and an image whose path comes from product_image. On confirm, it passes all
 * five constructor strings unchanged to the caller's CallBack. The constructor only stores values;
 * views are looked up and wired in onCreate, which Android runs on first show. The confirm tap
 * leaves the dialog open, so closing it afterwards is up to the callback. Both the dismiss and
 * cancel overrides hide the soft keyboard first, and since Dialog.cancel ends by calling dismiss,
 * a cancel passes through both.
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

import com.ixlanor.whlibrary.whUtil.GlideUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.R;

/**
 * The context must be an Activity, because onCreate casts it to reach the window manager; any
 * other Context throws ClassCastException when the dialog is first shown.
 */
public class DialogBindDevice extends Dialog {
    // ------------------------------------------- 常量 -------------------------------------------
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogBindDevice - ";

    // ------------------------------------------- 变量 -------------------------------------------
    private Context context;
    /**
     * These five strings are kept only so the confirm callback can return them as given; none is
     * checked, so nulls pass through unchanged.
     */
    private String blue_name;
    private String product_name;
    private String product_mac;
    private String product_type;
    private String product_image;

    /**
     * All three views are assigned in onCreate and are null until the dialog has been shown once.
     */
    private TextView text_title;
    private ImageView image_my_device_icon;
    private TextView text_confirm;

    private CallBack mCallBack;  // 回调接口

    // ------------------------------------------- 接口 -------------------------------------------
    public interface CallBack {
        /**
         * Called on each confirm tap, with the stored values in constructor order; the first
         * argument is the stored blue_name.
         */
        void onBindClick(String ble_name, String product_name, String product_mac, String product_type, String product_image);
    }
    // ------------------------------------------- 方法 -------------------------------------------
    public DialogBindDevice(Context context, String blue_name, String product_name, String product_mac, String product_type, String product_image, CallBack mCallBack) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.blue_name = blue_name;
        this.product_name = product_name;
        this.product_mac = product_mac;
        this.product_type = product_type;
        this.product_image = product_image;
        this.mCallBack = mCallBack;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_bind_device);
        // 设置尺寸
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer math multiplies before dividing, so a 1080 px display gives 1080*4/5 = 864 px,
        // and 1081 px gives 4324/5 = 864 after truncation.
        lp.width = (display.getWidth() * 4 / 5);
        getWindow().setAttributes(lp);
        // 点击外面弹窗是否消失
        setCanceledOnTouchOutside(true);

        text_title = findViewById(R.id.text_title);
        image_my_device_icon = findViewById(R.id.image_my_device_icon);
        text_confirm = findViewById(R.id.text_confirm);

        text_title.setText(blue_name);

        // The stored image path is appended to a fixed base address; a null path produces the text
        // null at the end rather than an error.
        String product_image_url = "https://api.example/" + product_image;
        // GlideUtil receives the built address, the target view, a mipmap resource and the
        // dialog's Context.
        GlideUtil.glide_placeholder(product_image_url, image_my_device_icon, R.mipmap.home_01_icon_device_select_un_konw, context);

        // 点击确定按钮
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCallBack is used without a null check, so it must be non-null by the time
                // confirm is tapped, or this throws NullPointerException.
                mCallBack.onBindClick(blue_name, product_name, product_mac, product_type, product_image);
            }
        });

        // 点击X按钮
        ImageView image_dialog_close = findViewById(R.id.image_dialog_close);
        image_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through the overridden dismiss below, so the keyboard-hiding step runs.
                dismiss();
            }
        });
    }



    // 显示时弹出键盘
    protected void onStart() {
        Tools.logByWh("DialogBindDevice - onStart - 弹出键盘");
        // Set on every start, so each show of a reused instance applies the mode again.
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
        Tools.logByWh("DialogBindDevice - dismiss - 隐藏键盘");
        // getCurrentFocus returns null when nothing has focus, and null fails the instanceof test,
        // so the keyboard call is skipped; any TextView subclass, EditText included, passes.
        View view = this.getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The keyboard is hidden first, while the focused view still has a window token to pass.
        super.dismiss();
    }


    /**
     * 隐藏之前调用 Dialog.cancel()
     * 隐藏键盘
     */
    @Override
    public void cancel() {
        Tools.logByWh("DialogBindDevice - cancel - 隐藏键盘");
        // Outside touches and back press arrive here; Dialog.cancel then calls dismiss, so the
        // dismiss override runs as well.
        View view = this.getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.cancel();
    }

}
