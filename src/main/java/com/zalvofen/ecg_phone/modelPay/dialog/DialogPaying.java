/*
 * Shows a centered payment-in-progress dialog whose background icon spins until playSuccess
 * switches it to a success state. onCreate fills the view fields, so the dialog must be shown
 * before playSuccess is called. playSuccess stops the spin and hides the money icon. It then draws
 * the success path over 1500 ms and reveals the close button after the same 1500 ms. The close
 * button goes through dismiss, which fires the CallBack, hides the keyboard if a text view has
 * focus, and then closes the window.
 */
package com.zalvofen.ecg_phone.modelPay.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixlanor.svg_animation.SvgAnimationView;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.ixlanor.whlibrary.whView.AnimationUtil;
import com.zalvofen.ecg_phone.R;

/**
 * 描述：支付中弹窗，支付成功后播放成功动画并显示关闭按钮
 */

public class DialogPaying extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogPaying - ";

    /**
     * onCreate casts this to Activity to read the display size, so the dialog must be built with
     * an Activity context.
     */
    private Context context;
    private ImageView image_dialog_close;
    private ImageView image_icon_background;
    private ImageView image_icon_money;
    private ImageView image_icon_success;
    private TextView text_title;
    /**
     * dismiss calls this on every dismiss, before the window actually closes.
     */
    private CallBack mCallBack;

    public DialogPaying(@NonNull Context context, @NonNull CallBack callBack) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.mCallBack = callBack;
    }

    /**
     * dismiss回调
     */
    public interface CallBack {
        void onDismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        this.setContentView(R.layout.dialog_paying);

        /*设置dialog大小**/
        WindowManager wm = ((Activity) context).getWindowManager();
        Display d = wm.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        // Integer math gives four fifths of the display width; a 1080-pixel display gives 1080 * 4
        // / 5 = 864.
        p.width = d.getWidth() * 4 / 5;
        getWindow().setAttributes(p);
        // Taps outside are ignored, so the close button, which appears only after success, is the
        // touch path that ends the dialog.
        setCanceledOnTouchOutside(false);

        /*初始化控件**/
        image_dialog_close = findViewById(R.id.image_dialog_close);
        image_icon_background = findViewById(R.id.image_icon_background);
        image_icon_money = findViewById(R.id.image_icon_money);
        image_icon_success = findViewById(R.id.image_icon_success);
        text_title = findViewById(R.id.text_title);

        /*初始化控件数值**/
        text_title.setText("正在支付...");
        image_dialog_close.setVisibility(View.GONE);
        image_icon_money.setVisibility(View.VISIBLE);
        image_icon_success.setVisibility(View.GONE);

        /*开启动画**/
        AnimationUtil.viewRotate(image_icon_background, -1, 1000);

        /*点击关闭按钮**/
        image_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, TAG2 + "image_dialog_close - click");
                dismiss();
            }
        });
    }

    public void playSuccess() {
        /*支付成功的动画**/
        text_title.setText("支付成功");

        // Stops the background spin started in onCreate before the success path is drawn.
        AnimationUtil.viewRotateCancel();
        image_icon_money.setVisibility(View.GONE);

        SvgAnimationView svg_animation_view_pay_success = findViewById(R.id.svg_animation_view_pay_success);
        svg_animation_view_pay_success.getPathAnimator()
                .delay(0)
                .duration(1500)
                .interpolator(new AccelerateDecelerateInterpolator())
                .start();

        // The new Handler binds to the calling thread's looper, so playSuccess must run on a
        // thread that has one, normally the main thread. The 1500 ms delay matches the path
        // animation, so the close button scales in as drawing ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationUtil.showViewByScale(image_dialog_close, View.VISIBLE, 500);
            }
        }, 1500);
    }

    @Override
    protected void onStart() {
        Tools.logByWh(TAG2 + "onStart - 弹出键盘");
        // This runs before super.onStart, so the window asks for the soft keyboard when the dialog
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        super.onStart();
    }

    @Override
    public void dismiss() {
        Tools.logByWh(TAG2 + "dismiss - 隐藏键盘");

        //关闭窗口时,执行回调
        mCallBack.onDismiss();

        // When nothing has focus, getCurrentFocus gives null and instanceof is false, so no
        // keyboard call is made.
        View view = getCurrentFocus();

        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
        }

        super.dismiss();
    }

    @Override
    public void cancel() {
        Tools.logByWh(TAG2 + "cancel - 隐藏键盘");

        // Hides the keyboard the same way as dismiss, but this method does not call the CallBack
        // itself.
        View view = getCurrentFocus();

        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
        }

        super.cancel();
    }
}
