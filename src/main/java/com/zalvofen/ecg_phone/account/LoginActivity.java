/*
 * Runs the login screen: on first use it asks for consent to the agreements, pre-fills remembered
 * credentials, and sends a login request through one PresenterJsonObject. The static mApplication
 * and mActivity hold the application and the current instance, set in onCreate; onDestroy clears
 * mActivity only if it still points here. imageLoginClick checks the agreement box, validates the
 * phone and password, saves or clears the remembered credentials, then shows a progress dialog.
 * The login callback dismisses the dialog and, on "1001", stores the whole JSON response and
 * closes the screen.
 */
package com.zalvofen.ecg_phone.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.Util;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.AccountValidate;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelHome.WhWebActivity;
import com.zalvofen.ecg_phone.modelHome.dialog.DialogServiceAgreement;
import com.zalvofen.ecg_phone.utils.GsonUtil;
import com.zalvofen.ecg_phone.utils.SharedPreferencesUtil;
import com.zalvofen.ecg_phone.whNet.presenter.PresenterJsonObject;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonObject;

/*
 * description : 登录界面
 */
public class LoginActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = LoginActivity.class.getSimpleName() + " - ";

    /**
     * Set in onCreate so other code can reach the application and the live login screen without a
     * reference to it.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    private CheckBox check_box_save_password_01;

    private EditText edit_phone_01, edit_password_01;   // 手机号/账号、密码

    private CheckBox check_box_login_agreement;
    // 登录
    public PresenterJsonObject presenterLogin = new PresenterJsonObject(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Log.d(TAG, TAG2 + "onCreate");
        // Must be set before checkServiceAgreementIsAgree, which reads mApplication.
        mApplication = getApplication();
        mActivity = LoginActivity.this;

        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, false);

        // The presenter is bound before the view is set up, so a login click always has a
        // callback.
        initNetworkRequest();

        checkServiceAgreementIsAgree();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, TAG2 + "onResume");
    }

    /*
     * description : 查看服务协议是否已经同意
     */
    private void checkServiceAgreementIsAgree() {
        // The dialog opens only while the stored consent flag is false; once it reads true, no
        // dialog appears.
        if(!GsonUtil.getServiceAgreementIsAgree(mApplication)) {
            mDialogServiceAgreement = new DialogServiceAgreement(LoginActivity.this, iDialogServiceAgreement);
            mDialogServiceAgreement.show();
        }
    }
    private DialogServiceAgreement mDialogServiceAgreement;
    private DialogServiceAgreement.CallBack iDialogServiceAgreement = new DialogServiceAgreement.CallBack() {
        @Override
        public void onRefuse(String s) {
            LoginActivity.this.finish();
        }
        @Override
        public void onConfirm(String s) {
            // The flag is written before dismiss, so if dismissal reaches onDismiss, the recheck
            // there finds consent and does not reopen the dialog.
            SharedPreferencesUtil.writeServiceAgreementIsAgree(mApplication, true);
            mDialogServiceAgreement.dismiss();
        }
        @Override
        public void onDismiss(String s) {
            // Runs the consent check again, so a dismissed dialog comes back until consent is
            // stored or the user refuses.
            checkServiceAgreementIsAgree();
        }
        @Override
        public void onAgreementClick(String s) {
            // Each of the three labels maps to the same agreement endpoint with a different
            // document name as the query value. The URI opens through ACTION_VIEW in an outside
            // viewer rather than in WhWebActivity.
            Uri uri = null;
            switch (s){
                case "服务协议":
                    uri = Uri.parse("https://agreement.example/api/get_agreement?name=" + "星脉ECG应用服务协议");
                    break;
                case "隐私政策":
                    uri = Uri.parse("https://agreement.example/api/get_agreement?name=" + "星脉ECG应用隐私政策");
                    break;
                case "权限使用规则":
                    uri = Uri.parse("https://agreement.example/api/get_agreement?name=" + "星脉ECG应用安卓版本权限使用规则");
                    break;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    private void initView(){
        edit_phone_01 = findViewById(R.id.edit_phone_01);
        edit_password_01 = findViewById(R.id.edit_password_01);
        check_box_save_password_01 = findViewById(R.id.check_box_save_password_01);

        String phone_01 = SharedPreferencesUtil.readPhone01(this);
        String password_01 = SharedPreferencesUtil.readPassword01(this);
        // A non-empty saved phone means the user chose to remember credentials, so both fields are
        // filled and the remember box is ticked.
        if(!phone_01.equals("")){
            edit_phone_01.setText(phone_01);
            edit_password_01.setText(password_01);
            check_box_save_password_01.setChecked(true);
        }

        // 读取协议选择框状态
        check_box_login_agreement = findViewById(R.id.check_box_login_agreement);
        boolean login_agreement_state = SharedPreferencesUtil.readLoginAgreementState(this);
        if(login_agreement_state){
            check_box_login_agreement.setChecked(true);
        }
        check_box_login_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(check_box_login_agreement.isChecked()){
                    SharedPreferencesUtil.saveLoginAgreementState(LoginActivity.this, true);
                }else{
                    SharedPreferencesUtil.saveLoginAgreementState(LoginActivity.this, false);
                }
            }
        });
    }
    /*
     * description : 登录请求
     */
    public void imageLoginClick(View view){  //登陆
        // No credential is saved and no request is sent unless the agreement box is ticked.
        if(!check_box_login_agreement.isChecked()){
            Toast.makeText(LoginActivity.this, "请阅读并勾选隐私政策和服务协议", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = edit_phone_01.getText().toString();
        if (!AccountValidate.validatePhone(this, phone)) {
            return;
        }
        String password = edit_password_01.getText().toString();
        if (!AccountValidate.validatePasswordForLogin(this, password)) {
            return;
        }
        // Credentials are saved or cleared only after both checks pass. Unticking the box erases
        // any phone and password saved earlier.
        if (check_box_save_password_01.isChecked()) {
            SharedPreferencesUtil.savePhone01(this, phone);
            SharedPreferencesUtil.savePassword01(this, password);
        } else {
            SharedPreferencesUtil.clearPhone01(this);
            SharedPreferencesUtil.clearPassword01(this);
        }
        // The request carries a fixed platform name, the device model and the system version along
        // with the credentials.
        String phone_type = "android";
        String phone_model = Util.getSystemModel();
        String edition = Util.getSystemVersion();
        Tools.logByWh("netLogin" + "\n" +
                "phone:" + phone + "\n" +
                "phone_type:" + phone_type + "\n" +
                "phone_model:" + phone_model + "\n" +
                "edition:" + edition);

        showProgressDialog();
        // 发起登录请求
        presenterLogin.netLogin(phone, password, phone_type, phone_model, edition);
    }
    private void initNetworkRequest() {
        presenterLogin.onCreate();
        presenterLogin.attachView(mViewLogin);
    }
    private void stopNetworkRequest() {
        presenterLogin.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        dismissProgressDialog();

        stopNetworkRequest();

        // A newer LoginActivity may already have replaced mActivity in its own onCreate, so it is
        // cleared only when it still refers to this instance.
        if (mActivity == LoginActivity.this) {
            mActivity = null;
        }
    }
    /*
     * description : 登录返回
     */
    private ViewJsonObject mViewLogin = new ViewJsonObject() {
        @Override
        public void onSuccess(final JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{登录}:\n" + mJsonObject);
            dismissProgressDialog();

            // The code is compared as a string, so a numeric 1001 from the server matches "1001"
            // after getAsString.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code){
                case "1001":  // 登录成功
                    Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
                    // On success the full response is stored as a string for later reads, along
                    // with a fixed marker value, before the screen closes.
                    SharedPreferencesUtil.saveLoginEditNumber(LoginActivity.this, "loginEditNumber");
                    SharedPreferencesUtil.writeLoginSuccessReturnInfo(LoginActivity.this, mJsonObject.toString());
                    LoginActivity.this.finish();
                    break;
                case "4001":
                    Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                case "103":
                    // For this code a fixed unregistered-phone notice is shown instead of the
                    // server message.
                    Toast.makeText(LoginActivity.this,"手机号还没有被注册", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };
    public void web_01_click(View view){
        // Opens the privacy policy inside WhWebActivity, which gets the page title and address as
        // the "title" and "url" extras.
        Intent intent = new Intent(view.getContext(), WhWebActivity.class);
        intent.putExtra("title", "隐私政策");
        String url = "https://agreement.example/api/get_agreement?name=" + "星脉ECG应用隐私政策";
        intent.putExtra("url", url);
        startActivity(intent);
    }
    public void web_02_click(View view){
        // Same as web_01_click, but for the service agreement page.
        Intent intent = new Intent(view.getContext(), WhWebActivity.class);
        intent.putExtra("title", "服务协议");
        String url = "https://agreement.example/api/get_agreement?name=" + "星脉ECG应用服务协议";
        intent.putExtra("url", url);
        startActivity(intent);
    }
    /*
     * description : 跳转至找回密码界面
     */
    public void findPasswordClick01(View view){
        Intent intent = new Intent(this, FindPassWordActivity.class);
        startActivity(intent);
    }
    /*
     * description : 切换至注册界面
     */
    public void imageRegisterClick(View view){
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }
    public void returnClick(View view){
        finish();
    }
}
