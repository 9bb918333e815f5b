/*
 * Shows a centered prompt at four fifths of the display width that suggests a longer measurement.
 * It has a cancel text that closes the dialog and a confirm text that calls
 * CallBack.onPositiveButtonClick. onCreate builds the layout, hides the body text and wires both
 * buttons, and setHeartPace then picks one of three title and body messages from a code string.
 * onStart forces the soft keyboard visible on each show, and dismiss and cancel hide it when a
 * text view has focus.
 */
package com.zalvofen.ecg_phone.modelEcg.dialog;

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

import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.R;

/**
 * <pre>
 *     desc   : 长时间检测弹窗
 * </pre>
 */

public class DialogLongTest extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogLongTest - ";


    /**
     * Cast to Activity in onCreate, so callers must pass an Activity or a ClassCastException
     * follows.
     */
    private Context context;


    private TextView text_title;

    private TextView text_body;

    private TextView text_clean;

    private TextView text_confirm;

    private DialogLongTest.CallBack mCallBack;

    public DialogLongTest(Context context, DialogLongTest.CallBack mCallBack) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;

        this.mCallBack = mCallBack;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_long_test);

        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Integer maths with the multiply first: a 1080 px display gives 1080 * 4 = 4320, then / 5
        // = 864 px wide.
        p.width = d.getWidth() * 4 / 5;
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);

        text_title = findViewById(R.id.text_title);
        text_body = findViewById(R.id.text_body);
        text_clean = findViewById(R.id.text_clean);
        text_confirm = findViewById(R.id.text_confirm);

        // Only the title shows by default, but setHeartPace still writes the same text into the
        // body, so the body stays in step if it is made visible.
        text_body.setVisibility(View.GONE);

        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes through the dismiss override, so the keyboard is hidden, and it
                // calls no callback method.
                dismiss();
            }
        });
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm leaves the dialog open, so closing it is up to the callback. A null
                // callback would throw on tap.
                mCallBack.onPositiveButtonClick();
            }
        });

    }


    @Override
    protected void onStart() {
        Tools.logByWh(TAG2 + "onStart - 弹出键盘");
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        super.onStart();
    }

    @Override
    public void dismiss() {
        Tools.logByWh(TAG2 + "dismiss - 隐藏键盘");
        View view;
        view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void cancel() {
        Tools.logByWh(TAG2 + "cancel - 隐藏键盘");
        View view;
        view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
        }
        super.cancel();
    }

    /**
     * <pre>
     *     desc  : 根据心率状态设置提示文字
     *     param :
     *             mHeartPace 1心动过缓 2心动过速 其他心动异常
     * </pre>
     */
    public void setHeartPace(String mHeartPace) {
        // The views come from the layout set in onCreate, so call this only after the dialog has
        // been shown; the lookups refresh the fields each time.
        text_title = findViewById(R.id.text_title);
        text_body = findViewById(R.id.text_body);

        // mHeartPace must not be null, because equals is called on it. "1" selects the slow-rate
        // text, "2" the fast-rate text, and anything else, such as "3", the general abnormal text.
        if (mHeartPace.equals("1")) {
            text_title.setText("您心动过缓，建议您进行一次3分钟监测");
            text_body.setText("您心动过缓，建议您进行一次3分钟监测");
        } else if (mHeartPace.equals("2")) {
            text_title.setText("您心动过速，建议您进行一次3分钟监测");
            text_body.setText("您心动过速，建议您进行一次3分钟监测");
        } else {
            text_title.setText("您心动异常，建议您进行一次3分钟监测");
            text_body.setText("您心动异常，建议您进行一次3分钟监测");
        }
    }

    public interface CallBack {

        void onNegativeButtonClick();

        void onPositiveButtonClick();

    }
}
