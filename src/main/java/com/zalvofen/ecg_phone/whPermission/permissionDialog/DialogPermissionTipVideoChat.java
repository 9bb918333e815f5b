/*
 * Shows a full-width dialog pinned to the top of the screen. It explains why camera, microphone
 * and storage permissions are wanted for video calls, and its only action is to close itself. The
 * caller passes an Activity whose WindowManager supplies the screen width. onCreate fills the
 * fixed title and body text into the shared confirm-only layout, and a tap on either the root
 * layout or the confirm text dismisses the dialog.
 */
package com.zalvofen.ecg_phone.whPermission.permissionDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvofen.ecg_phone.R;

public class DialogPermissionTipVideoChat extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogPermissionTipVideoChat - ";
    Context mContext;
    Activity mActivity;

    private TextView text_title;
    private TextView text_body;
    RelativeLayout layout_dialog_whole;
    private TextView text_confirm;

    /**
     * The context backs the Dialog itself; the activity is kept only so onCreate can read the
     * default display width.
     */
    public DialogPermissionTipVideoChat(Context context, Activity activity) {
        super(context);
        mContext = context;
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.bottom_center_anim);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setGravity(Gravity.TOP);
        }
        // The views are looked up below, so the layout has to be set before any findViewById call.
        setContentView(R.layout.dialog_normal_only_confirm_wide);

        //----------------------------
        // 使dialog宽度铺满屏幕
        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        // The width is set after setContentView and the window styling, so the full screen width
        // lands on the final window attributes; the height stays as the theme gives it.
        WindowManager.LayoutParams mLayoutParams = this.getWindow().getAttributes();
        mLayoutParams.width = mDisplay.getWidth();
        this.getWindow().setAttributes(mLayoutParams);

        //----------------------------
        // 空白处点击取消弹窗
        layout_dialog_whole = findViewById(R.id.layout_dialog_whole);
        // The listener sits on the root layout, so a tap anywhere on the dialog closes it, not
        // only a tap outside the card.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //----------------------------
        // 标题
        text_title = findViewById(R.id.text_title);
        text_title.setText("请允许App使用\"摄像头、麦克风、存储\"权限");

        // 提示内容
        text_body = findViewById(R.id.text_body);
        text_body.setText("为了视讯通话功能，我们需要您设备的摄像头、麦克风、存储功能。您还可以通过\"设置-隐私设置\"" +
                "查看更多的权限说明和进行相应的设置。不授权该权限不影响您使用App其他功能。");

        // 确认
        text_confirm = findViewById(R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
