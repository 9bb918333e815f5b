/*
 * Shows a centered confirmation dialog for unbinding one device, with the device's Bluetooth name
 * as the title and an icon loaded by its image file name. The constructor stores five device
 * fields; onCreate sizes the window and fills the views, and the confirm tap passes those same
 * five fields back to the CallBack unchanged, so the caller can act on the device without keeping
 * its own copy. The close icon and touches outside the dialog dismiss it, while confirm leaves it
 * open. It requests the soft keyboard on start and hides it on dismiss or cancel.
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

public class DialogUnBindDevice extends Dialog {
    public final static String TAG = "byWh";

    /**
     * Prefix for the log lines, so entries from this dialog can be told apart.
     */
    public final static String TAG2 = "DialogUnBindDevice - ";

    private Context context;
    /**
     * Called only from the confirm tap; dismissal and cancellation are not reported to it.
     */
    private CallBack mCallBack;

    /**
     * The five device fields are set once in the constructor and passed unchanged to
     * onUnBindClick; only blue_name and product_image are shown on screen.
     */
    private String blue_name;//蓝牙名称
    private String product_name;//设备名称
    private String product_mac;//mac
    private String product_type;//产品型号
    private String product_image;//设备图标

    private TextView text_title;
    private ImageView image_my_device_icon;
    private TextView text_confirm;

    public DialogUnBindDevice(Context context, String blue_name, String product_name, String product_mac, String product_type, String product_image, CallBack mCallBack) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.blue_name = blue_name;
        this.product_name = product_name;
        this.product_mac = product_mac;
        this.product_type = product_type;
        this.product_image = product_image;
        this.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);//居中
        setContentView(R.layout.dialog_unbind_device);

        // 前端屏幕
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // 设置自身宽高
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer math, multiplying first: a 720-pixel-wide display gives 720*4/5 = 576 pixels.
        lp.width = display.getWidth() * 4 / 5; //设置dialog宽度为屏幕的4/5
        getWindow().setAttributes(lp);
        // Unlike the agreement dialog, tapping outside closes this one, which goes through the
        // cancel override below.
        setCanceledOnTouchOutside(true); //点击外部可消失

        text_title = findViewById(R.id.text_title);
        image_my_device_icon = findViewById(R.id.image_my_device_icon);
        text_confirm = findViewById(R.id.text_confirm);

        // 功能操作 - 开始

        text_title.setText(blue_name);

        // The image file name is appended to a fixed base address; by Java string concatenation a
        // null product_image becomes the text "null" in the address.
        String product_image_url = "https://device-images.example/" + product_image;
        // Loads the icon into the image view with a default device drawable as its placeholder.
        GlideUtil.glide_placeholder(product_image_url, image_my_device_icon, R.mipmap.home_01_icon_device_select_un_konw, context);

        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm tap does not dismiss; the caller must close the dialog after
                // handling the unbind.
                mCallBack.onUnBindClick(blue_name, product_name, product_mac, product_type, product_image);
            }
        });
        // 功能操作 - 结束

        ImageView image_dialog_close = findViewById(R.id.image_dialog_close);
        image_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden dismiss, so the keyboard is hidden before the window
                // closes.
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        Tools.logByWh(TAG2 + "onStart - 弹出键盘");

        // Requested on every start; the dismiss and cancel overrides hide it again.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    @Override
    public void dismiss() {
        Tools.logByWh(TAG2 + "dismiss - 隐藏键盘");

        // 隐藏软键盘
        View view = getCurrentFocus();
        // A null focus fails the instanceof test and skips the hide.
        if (view instanceof TextView) {
            // 取得InputMethodManager 对象
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        super.dismiss();
    }

    @Override
    public void cancel() {
        Tools.logByWh(TAG2 + "cancel - 隐藏键盘");
        // 隐藏软键盘
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            // 取得InputMethodManager 对象
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Dialog.cancel finishes by calling dismiss, so the override above also runs and logs a
        // second line.
        super.cancel();
    }

    /**
     * Single notification that carries back the device fields given to the constructor.
     */
    public interface CallBack {
        void onUnBindClick(String blue_name, String product_name, String product_mac, String product_type, String product_image);
    }

}
