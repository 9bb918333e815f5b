/*
 * Shows a centred confirmation dialog for unbinding one device. The caller supplies the device's
 * DataBean and a CallBack, and pressing confirm hands that same bean back through onConfirm, while
 * cancel only closes the dialog. onStart asks for the soft keyboard, and both dismiss and cancel
 * hide it again, so every way of closing resets the keyboard state.
 */
package com.ixlanor.whlibrary.modelDevice.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelHome.page01.entity.DeviceObject;
import com.ixlanor.whlibrary.whUtil.Tools;

/**
 * 更多 取消绑定 `删除` 弹窗
 */
public class DialogDeviceDelete extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogDeviceDelete - ";
    private Context context;
    private CallBack dialogControl;
    private TextView text_reply_to;
    private TextView text_clean;
    private TextView text_confirm;
    /**
     * Held from construction and passed back unchanged to onConfirm, so the callback knows which
     * device the confirmation is for.
     */
    private DeviceObject.DataBean dataBean;

    /**
     * The context must be an Activity, because onCreate casts it to one to reach the WindowManager
     * and read the display width.
     */
    public DialogDeviceDelete(Context context, CallBack callBack, DeviceObject.DataBean mDataBean) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.dialogControl = callBack;
        this.dataBean = mDataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //显示在中间
        getWindow().setGravity(Gravity.CENTER);
        //设置布局
        setContentView(R.layout.dialog_device_delete);
        //设置宽度
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display d = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is four fifths of the display width in integer pixels, e.g. 1080 gives 864.
        lp.width = d.getWidth() * 4 / 5;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);

        text_reply_to = findViewById(R.id.text_reply_to);
        text_clean = findViewById(R.id.text_clean);
        text_confirm = findViewById(R.id.text_confirm);
        // This fixed title overwrites whatever text the layout holds; setReplyTo can replace it
        // afterwards.
        text_reply_to.setText("解除绑定");

        //取消操作
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //确定操作
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does not close the dialog itself; the callback has to dismiss it if it
                // should go away.
                dialogControl.onConfirm(dataBean);
            }
        });


    }

    /**
     * Only usable once onCreate has run, since text_reply_to is looked up there and stays null
     * until the dialog is shown.
     */
    public void setReplyTo(String info) {
        text_reply_to.setText(info);
    }

    @Override
    protected void onStart() {
        Tools.logByWh(TAG2 + "onStart - " + "弹出键盘");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    @Override
    public void dismiss() {
        Tools.logByWh(TAG2 + "dismiss - " + "隐藏键盘");
        View view = getCurrentFocus();
        // An EditText also passes this check because it extends TextView. If no view has focus,
        // nothing is hidden and the dialog simply closes.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
        }
        super.dismiss();
    }

    @Override
    public void cancel() {
        Tools.logByWh(TAG2 + "cancel - " + "隐藏键盘");
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
        }
        super.cancel();
    }


    //CallBack监听器
    public interface CallBack {

        void onConfirm(DeviceObject.DataBean dataBean);

    }


}
