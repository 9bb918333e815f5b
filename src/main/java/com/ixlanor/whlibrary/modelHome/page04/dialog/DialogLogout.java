/*
 * Shows a centred logout confirmation dialog with a title line, a cancel button that closes it,
 * and a confirm button that hands the stored DeviceObject.DataBean to the caller's CallBack.
 * onCreate sizes the window to four fifths of the screen width and binds the three text views.
 * Because of that, setReplyTo works only after the dialog has been shown. onStart asks for the
 * soft keyboard, and dismiss and cancel hide it again when the focused view is a TextView.
 */
package com.ixlanor.whlibrary.modelHome.page04.dialog;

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

public class DialogLogout extends Dialog{
    public static final String TAG ="byWh";
    /**
     * Prefix added to every log line this dialog writes, so the method name follows it, as in
     * "DialogLogout - onStart - ...".
     */
    public static final String TAG2 ="DialogLogout - ";
    private TextView text_reply_to;
    private TextView text_clean;
    private TextView text_confirm;

    private CallBack dialogControl;
    private DeviceObject.DataBean dataBean;
    private Context context;
    /**
     * context must be an Activity, because onCreate casts it to reach the window manager. The
     * callback and data bean are only stored here and are used by the confirm button.
     */
    public DialogLogout(Context context, CallBack callBack, DeviceObject.DataBean mDataBean) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        dialogControl = callBack;
        dataBean = mDataBean;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.CENTER);

        setContentView(R.layout.dialog_logout);
        // This cast throws if the dialog was built with a non-Activity context.
        WindowManager m = ((Activity)context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Integer arithmetic multiplies first, so a 1080-pixel-wide screen gives 1080*4 = 4320,
        // then 4320/5 = 864 pixels.
        p.width = d.getWidth() * 4/5;    //宽度设置为屏幕的0.8
        getWindow().setAttributes(p);     //设置生效

        setCanceledOnTouchOutside(true);  //外部点击取消

        text_reply_to = findViewById(R.id.text_reply_to);
        text_clean = findViewById(R.id.text_clean);
        text_confirm = findViewById(R.id.text_confirm);

        // Default title, which setReplyTo can replace once the views exist.
        text_reply_to.setText("退出登录");
        //取消操作
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //退出登录操作
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not close the dialog itself; the callback receives the data bean
                // and decides whether to dismiss.
                dialogControl.onConfirm(dataBean);
            }
        });
    }

    public void setReplyTo(String info){
        // text_reply_to is bound in onCreate, so calling this before show() finds it null.
        text_reply_to.setText(info);
    }
    @Override
    protected void onStart() {
        Tools.logByWh(TAG2 + "onStart - " + "弹出键盘");

        // Asks for the soft keyboard to be shown whenever this window gets focus; dismiss and
        // cancel undo it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        super.onStart();
    }

    @Override
    public void dismiss() {
        Tools.logByWh(TAG2 + "dismiss - " + "隐藏键盘");
        View view = getCurrentFocus();
        // EditText is a TextView subclass, so a focused input field qualifies; any other focused
        // view, or none, skips hiding the keyboard.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();

    }

    @Override
    public void cancel() {
        Tools.logByWh(TAG2 + "cancel - " + "隐藏键盘");
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.cancel();
    }
    /**
     * 给上层回调用的
     */
    public interface CallBack{
        /**
         * Receives the same DataBean that was passed to the constructor, unchanged.
         */
        void onConfirm(DeviceObject.DataBean dataBean);
    }
}
