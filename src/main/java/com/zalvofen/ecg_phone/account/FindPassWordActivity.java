/*
 * Drives a password-reset screen: the user asks for an SMS verification code for a phone number,
 * then submits the phone, the code and a new password. Two PresenterJsonObject instances are
 * created with the activity, started and bound to their own ViewJsonObject callbacks in onCreate,
 * and stopped in onDestroy. A successful code request ("1001") starts a 60-second countdown that
 * keeps the send-code text unclickable. A successful reset ("1001") closes the screen. The
 * countdown is one Runnable that reposts itself on a Handler every second, and onDestroy removes
 * it.
 */
package com.zalvofen.ecg_phone.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.AccountValidate;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.whNet.presenter.PresenterJsonObject;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonObject;

/*
 * description : 找回密码页面
 */
public class FindPassWordActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    /**
     * Prefixes each log line with the class name, giving for example "FindPassWordActivity -
     * stopTouchingAnim!" under the shared tag "byWh".
     */
    public static final String TAG2 = FindPassWordActivity.class.getSimpleName() + " - ";

    private EditText edit_phone;
    private TextView text_get_phone_verify_code;
    private EditText edit_phone_verify_code;
    private EditText edit_password;

    /**
     * phone, pass and phone_verify_code are filled from the input fields each time netFindPassWord
     * runs.
     */
    private String phone, pass, pass_confirm, identity, phone_verify_code;
    // 找回密码
    public PresenterJsonObject presenterFindPassWord = new PresenterJsonObject(this);
    // 获取验证码
    public PresenterJsonObject presenterGetCode = new PresenterJsonObject(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass_word);

        // Presenters are bound before initView adds the click listener, so any code request
        // already has a callback to report to.
        initNetworkRequest();

        initView();
    }
    private void initNetworkRequest() {
        presenterFindPassWord.onCreate();
        // Each presenter gets its own callback, so code-request results and reset results are
        // handled by separate handlers.
        presenterFindPassWord.attachView(mViewFindPassWord);

        presenterGetCode.onCreate();
        presenterGetCode.attachView(mViewGetCode);
    }
    private void stopNetworkRequest() {
        presenterFindPassWord.onStop();
        presenterGetCode.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so the Runnable no longer updates a view of the
        // destroyed activity.
        stopCountDown();

        dismissProgressDialog();

        stopNetworkRequest();
    }

    private void initView() {
        edit_phone = findViewById(R.id.edit_phone);
        text_get_phone_verify_code = findViewById(R.id.text_get_phone_verify_code);
        edit_phone_verify_code = findViewById(R.id.edit_phone_verify_code);
        edit_password = findViewById(R.id.edit_password);

        text_get_phone_verify_code = findViewById(R.id.text_get_phone_verify_code);
        text_get_phone_verify_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every code request from this screen sends this fixed type value unchanged.
                String type = "2";
                netGetCode(type);
            }
        });
    }

    /*
     * description : 获取验证码请求
     */
    private ViewJsonObject mViewGetCode = new ViewJsonObject() {
        @Override
        public void onSuccess(final JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{短信验证码}:\n" +
                    "mJsonObject:" + mJsonObject);
            dismissProgressDialog();

            // Gson's getAsString turns a numeric JSON code into its decimal text, so a number 1001
            // and a string "1001" both reach the same case.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code){
                // Only this code starts the countdown; "4001" and any other code just show the
                // server message.
                case "1001":
                    Toast.makeText(FindPassWordActivity.this, message, Toast.LENGTH_SHORT).show();
                    // 开始计时
                    startCountDown();
                    break;
                case "4001":
                    Toast.makeText(FindPassWordActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(FindPassWordActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        @Override
        public void onError(String error) {
            // The dialog is closed on failure too, so it never stays on screen after an error.
            dismissProgressDialog();
            showTip(error);
        }
    };

    /*
     * description : 发起获取验证码请求
     */
    private void netGetCode(String type) {
        String phone = edit_phone.getText().toString();
        // A failed check returns before the progress dialog opens, so nothing has to be dismissed.
        if (!AccountValidate.validatePhone(this, phone)) {
            return;
        }

        showProgressDialog();

        presenterGetCode.netGetCode(phone, type);
    }

    // 获取验证码后计时
    private int recLen = 60;
    Handler handler_phoneCodeTimer = new Handler();
    Runnable runnable_phoneCodeTimer = new Runnable() {

        @Override
        public void run() {
            // Clicks stay disabled on every tick, so another code cannot be requested during the
            // countdown.
            text_get_phone_verify_code.setClickable(false);
            // Decrementing before display means the first tick shows 59. Counting down from 60,
            // the 60th tick reaches 0 and the label is restored about 59 seconds after the start.
            recLen--;

            String source01 = "<font color='#428E83'>" + recLen +"</font>";
            String source02 = "<font color='#428E83'>" + "s" +"</font>";
            String source03 = "<font color='#4A4A4A'>" + " 后重发" +"</font>";
            text_get_phone_verify_code.setText(Html.fromHtml(source01 + source02 + source03));
            // At zero the resource label replaces the "0s" text straight away and clicks are
            // re-enabled. Not reposting ends the chain.
            if (recLen == 0) {
                text_get_phone_verify_code.setText(R.string.text_get_phone_verify_code);
                text_get_phone_verify_code.setClickable(true);
                recLen = 60;
            } else {
                handler_phoneCodeTimer.postDelayed(this, 1000);
            }
        }
    };
    // 开始计时
    private void startCountDown() {
        // A 1 ms delay makes the first tick run almost at once, and then each tick schedules the
        // next.
        handler_phoneCodeTimer.postDelayed(runnable_phoneCodeTimer, 1);
    }
    // 结束计时
    private void stopCountDown() {
        Log.d(TAG, TAG2 + "stopTouchingAnim!");
        // stopCountDown sets the handler to null, so this check makes a second call do nothing.
        if (handler_phoneCodeTimer != null) {
            handler_phoneCodeTimer.removeCallbacks(runnable_phoneCodeTimer);
            // Passing null removes every callback and message still queued on this handler, not
            // only the countdown Runnable.
            handler_phoneCodeTimer.removeCallbacksAndMessages(null);
            handler_phoneCodeTimer = null;
        }
    }

    // 在子线程中弹出提示
    private void myToast(final String s) {
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(FindPassWordActivity.this, "" + s, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
    }

    /*
     * description : 一键清除
     */
    public void phone_clear_clicked(View view){
        // Only the phone field is cleared; the code and password fields keep their text.
        edit_phone.setText("");
    }

    /*
     * description : 上一界面
     */
    public void returnClick(View view){
        finish();
    }

    /*
     * description : 确认
     */
    public void textSubmitClick(View view){
        // Validation and sending both happen in netFindPassWord.
        netFindPassWord();
    }

    /*
     * description : 忘记密码请求
     */
    private ViewJsonObject mViewFindPassWord = new ViewJsonObject() {
        @Override
        public void onSuccess(final JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{密码找回}:\n" +
                    "mJsonObject:" + mJsonObject);
            dismissProgressDialog();

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code){
                case "1001":
                    Toast.makeText(FindPassWordActivity.this, message, Toast.LENGTH_SHORT).show();
                    // A successful reset closes this screen and returns to the previous one.
                    FindPassWordActivity.this.finish();
                    break;
                case "4001":
                    Toast.makeText(FindPassWordActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(FindPassWordActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };

    /*
     * description : 发起忘记密码请求
     */
    private void netFindPassWord() {
        // The checks run in order (phone, verification code, new password), and the first one that
        // fails stops the request.
        phone = edit_phone.getText().toString();
        pass = edit_password.getText().toString();
        phone_verify_code = edit_phone_verify_code.getText().toString();
        if (!AccountValidate.validatePhone(this, phone)) {
            return;
        }
        if (!AccountValidate.validateVerification(this, phone_verify_code)) {
            return;
        }
        if (!AccountValidate.validatePassword(this, pass)) {
            return;
        }
        presenterFindPassWord.netFindPassWord(phone, pass, pass_confirm, identity, phone_verify_code);
    }
}
