/*
 * Shows a near full-width card for one doctor, with an avatar, the name, and a two-colored
 * title/hospital line. Two actions are reported to CallBack: a web tap with no data, and a confirm
 * tap carrying the stored doctor id. The constructor only stores the strings, and onCreate, run on
 * first show, builds the views from them. Neither action closes the dialog. The close icon, an
 * outside touch and back press do close it, all through the dismiss override, which hides the soft
 * keyboard first.
 */
package com.zalvofen.ecg_phone.modelHome.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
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
 * The context must be an Activity; onCreate casts it to get the window manager, and any other
 * Context throws ClassCastException on first show.
 */
public class DialogContractDoctor extends Dialog {
    // ------------------------------------------- 常量 -------------------------------------------
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogContractDoctor - ";

    // ------------------------------------------- 变量 -------------------------------------------
    private Context context;

    /**
     * doctor_id is never displayed; it only travels back out through onContractClick.
     */
    private String doctor_id;
    private String doctor_avatar;
    private String doctor_name;
    private String doctor_title;
    private String doctor_hospital;
    private String doctor_department;

    /**
     * Looked up in onCreate, so these views are null before the dialog is first shown.
     */
    private ImageView image_doctor_avatar;
    private TextView text_doctor_name;
    private TextView text_doctor_info;
    private TextView text_web;
    private TextView text_confirm;

    private CallBack mCallBack;  // 回调接口

    // ------------------------------------------- 接口 -------------------------------------------
    public interface CallBack {
        /**
         * Carries no doctor data, unlike onContractClick.
         */
        void onWebClick();

        /**
         * Receives the doctor_id string exactly as the constructor stored it, null included.
         */
        void onContractClick(String doctor_id);
    }
    // ------------------------------------------- 方法 -------------------------------------------
    public DialogContractDoctor(Context context, String doctor_id, String doctor_avatar, String doctor_name, String doctor_title, String doctor_hospital, String doctor_department, CallBack mCallBack) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.doctor_id = doctor_id;
        this.doctor_avatar = doctor_avatar;
        this.doctor_name = doctor_name;
        this.doctor_title = doctor_title;
        this.doctor_hospital = doctor_hospital;
        this.doctor_department = doctor_department;
        this.mCallBack = mCallBack;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_contract_doctor);
        // 设置尺寸
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // This is wider than the 80 percent used by the other prompts: at 95 percent, a 1080 px
        // display gives 1080*19/20 = 20520/20 = 1026 px.
        lp.width = (display.getWidth() * 19 / 20);
        getWindow().setAttributes(lp);
        // 点击外面弹窗是否消失
        setCanceledOnTouchOutside(true);

        image_doctor_avatar = findViewById(R.id.image_doctor_avatar);
        text_doctor_name = findViewById(R.id.text_doctor_name);
        text_doctor_info = findViewById(R.id.text_doctor_info);
        text_web = findViewById(R.id.text_web);
        text_confirm = findViewById(R.id.text_confirm);

        // Written as given; a null name leaves the view empty.
        text_doctor_name.setText(doctor_name);

        // Builds one HTML string so a single TextView can show mixed colors: the title and slash
        // share one color and the hospital uses gray. A null title or hospital is concatenated as
        // the word null.
        String source01 = "<font color='#58968B'>"+ doctor_title + "</font>";
        String source02 = "<font color='#58968B'>"+ "/" + "</font>";
        String source03 = "<font color='#666666'>"+ doctor_hospital + "</font>";
        // Html.fromHtml turns the font tags into color spans, so the view shows the title, a slash
        // and the hospital, with no tag text.
        text_doctor_info.setText(Html.fromHtml(source01 + source02 + source03));

        // The avatar path is appended to a fixed base address; GlideUtil also receives the target
        // view, a mipmap resource and the context.
        String doctor_avatar_url = "https://api.example/" + doctor_avatar;
        GlideUtil.glide_placeholder(doctor_avatar_url, image_doctor_avatar, R.mipmap.home_01_icon_device_select_un_konw, context);

        // 点击web
        text_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCallBack is used without a null check, so it must be non-null when either
                // action is tapped.
                mCallBack.onWebClick();
            }
        });

        // 点击确定按钮
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the stored id unchanged; the dialog stays open after the call.
                mCallBack.onContractClick(doctor_id);
            }
        });

        // 点击X按钮
        ImageView image_dialog_close = findViewById(R.id.image_dialog_close);
        image_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden dismiss below.
                dismiss();
            }
        });
    }



    // 显示时弹出键盘
    protected void onStart() {
        Tools.logByWh("DialogContractDoctor - onStart - 弹出键盘");
        // Set on each start, so a reused instance reapplies it every time it is shown.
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
        Tools.logByWh("DialogContractDoctor - dismiss - 隐藏键盘");
        View view = this.getCurrentFocus();
        // A null focus fails instanceof, so the keyboard call runs only when a TextView or
        // subclass holds focus.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }


    /**
     * 隐藏之前调用 Dialog.cancel()
     * 隐藏键盘
     */
    @Override
    public void cancel() {
        Tools.logByWh("DialogContractDoctor - cancel - 隐藏键盘");
        // Dialog.cancel finishes by calling dismiss, so outside touches and back press also reach
        // the dismiss override.
        View view = this.getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.cancel();
    }

}
