/*
 * Shows a full-width dialog at the top of the screen explaining that camera access is wanted for
 * video chat, scanning and avatar changes, and that refusing leaves other features usable. It only
 * informs: a tap on the whole layout or on confirm dismisses it, and no permission is checked or
 * requested here.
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

public class DialogPermissionTipCamera extends Dialog {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogPermissionTipCamera - ";

    Activity mActivity;
    Context mContext;

    RelativeLayout layout_dialog_whole;

    private TextView text_title;
    private TextView text_body;
    private TextView text_confirm;


    /**
     * onCreate reads the window manager from this activity to size the dialog, so it must not be
     * null.
     */
    public DialogPermissionTipCamera(Context context, Activity activity){
        super(context);
        mContext=context;
        mActivity=activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window animation, a transparent background in place of the default one, and top gravity
        // are set before the layout is inflated.
        Window mWindow = getWindow();
        if (mWindow != null) {
            mWindow.setWindowAnimations(R.style.bottom_center_anim);
            mWindow.setBackgroundDrawableResource(R.color.transparent);
            mWindow.setGravity(Gravity.TOP);
        }


        setContentView(R.layout.dialog_normal_only_confirm_wide);

        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        // Widens the window to the default display's pixel width once the content view exists, so
        // the dialog fills the screen horizontally.
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        mLayoutParams.width  = mDisplay.getWidth();
        getWindow().setAttributes(mLayoutParams);//设置dialog宽度


        //整体容器
        layout_dialog_whole = findViewById(R.id.layout_dialog_whole);
        // Tapping the outer container dismisses the dialog just as confirm does.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        //标题
        text_title = findViewById(R.id.text_title);
        text_title.setText("请允许App使用"+"\"摄像头\""+"权限");

        //说明
        text_body = findViewById(R.id.text_body);
        text_body.setText("为了视频通话、扫一扫、头像修改等功能，我们需要您设备的摄像头功能。您还可以通过\"设置-隐私设置\"查看更多的权限说明和进行相应的设置。不授权该权限不影响您使用App其他功能。");

        //知道了
        text_confirm =findViewById(R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();

            }
        });



    }



}
