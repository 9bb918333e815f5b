/*
 * Shows a centred dialog asking to delete one fence, titled with that fence's name and also
 * carrying a text field. The caller's CallBack gets two separate events. Pressing submit calls
 * onSubmit with the field's current text, and pressing confirm calls onConfirm with the fence bean
 * given at construction; cancel only closes. onStart requests the keyboard, and dismiss and cancel
 * hide it for whichever text view holds focus.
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
import android.widget.EditText;
import android.widget.TextView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.entity.FenceListObject;
import com.ixlanor.whlibrary.whUtil.Tools;

/**
 * 删除围栏 弹窗
 */
public class DialogFenceDelete extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogFenceDelete - ";
    private Context context;
    private CallBack dialogControl;
    private TextView text_reply_to;
    private EditText edit_reply;
    private TextView text_submit;
    private TextView text_clean;
    private TextView text_confirm;
    /**
     * Must be non-null, because onCreate reads its name for the title and the same object is
     * passed back to onConfirm.
     */
    private FenceListObject.DataBean fenceBean;

    /**
     * The context must be an Activity because onCreate casts it to reach the WindowManager.
     */
    public DialogFenceDelete(Context context, CallBack callBack, FenceListObject.DataBean mFenceBean) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.dialogControl = callBack;
        this.fenceBean = mFenceBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //显示在中间
        getWindow().setGravity(Gravity.CENTER);
        //设置布局
        setContentView(R.layout.dialog_fence_delete);
        //设置宽度
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display d = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Four fifths of the display width, e.g. 1080 px becomes 864 px.
        lp.width = d.getWidth() * 4 / 5;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);

        text_reply_to = findViewById(R.id.text_reply_to);
        edit_reply = findViewById(R.id.edit_reply);
        text_submit = findViewById(R.id.text_submit);
        text_clean = findViewById(R.id.text_clean);
        text_confirm = findViewById(R.id.text_confirm);
        // The fence name goes on a second line under the fixed heading.
        text_reply_to.setText("删除围栏\n" + fenceBean.getName());
        // 提交操作
        text_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read at click time, so it reflects whatever has been typed; an empty
                // field passes an empty string. The dialog stays open after submitting.
                dialogControl.onSubmit(edit_reply.getText().toString());
            }
        });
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
                // The dialog is not dismissed here; closing it after confirm is left to the
                // callback.
                dialogControl.onConfirm(fenceBean);
            }
        });


    }

    /**
     * Call only after the dialog has been shown, since text_reply_to is null until onCreate. It
     * replaces the heading and the fence name together.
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
        // edit_reply passes this test because EditText extends TextView, so its keyboard is hidden
        // before the window goes.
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
        void onSubmit(String edit_str);
        void onConfirm(FenceListObject.DataBean fenceBean);

    }


}
