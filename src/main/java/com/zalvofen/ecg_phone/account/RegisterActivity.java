/*
 * Runs the sign-up screen: the user must tick the agreement box, request an SMS code for a valid
 * phone number, then submit phone, password and code. Each request goes through its own presenter.
 * Replies arrive in a matching callback object that reads the "code" and "message" fields of the
 * JSON result. A successful code request starts a 60-second countdown, driven by a Handler, that
 * keeps the resend button disabled. A successful registration clears the form and closes the
 * screen. onDestroy stops the countdown, the dialog and both presenters.
 */
package com.zalvofen.ecg_phone.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.AccountValidate;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelHome.WhWebActivity;
import com.zalvofen.ecg_phone.whNet.presenter.PresenterJsonObject;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonObject;

public class RegisterActivity extends AutoLayoutBaseImmersiveActivity {

  public static final String TAG = "byWh";
  public static final String TAG2 = "RegisterActivity - ";
  /**
   * Static references to the current screen and its Application, set in onCreate; mActivity is
   * cleared in onDestroy.
   */
  public static Application mApplication = null;
  public static Activity mActivity = null;

  private EditText edit_register_phone,edit_register_password,edit_phone_verify_code;
  private TextView text_get_phone_verify_code;
  private CheckBox check_box_login_agreement;

  /**
   * One presenter per request type, so each reply reaches only its own callback; mViewGetCode and
   * mViewRegister are attached in initNetworkRequest.
   */
  public PresenterJsonObject presenterGetCode = new PresenterJsonObject(this);
  public PresenterJsonObject presenterRegister = new PresenterJsonObject(this);

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    mApplication = this.getApplication();
    mActivity = this;

    StatusBarUtil.setStatusBarFullScreenLight(this);
    ImmersionUtil.setActionBarHeightLinearLayout(this,false);

    // Presenters are created and attached before initView installs the click listener, so no
    // request can start before its callback is in place.
    initNetworkRequest();
    initView();
  }

  private void initNetworkRequest() {
    presenterGetCode.onCreate();
    presenterGetCode.attachView(mViewGetCode);
    presenterRegister.onCreate();
    presenterRegister.attachView(mViewRegister);
  }

  private void stopNetworkRequest() {
    presenterGetCode.onStop();
    presenterRegister.onStop();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    stopCountDown();
    dismissProgressDialog();
    stopNetworkRequest();
    // Clears the static reference only if it still points to this instance, so a newer screen
    // created before this one is destroyed keeps its reference.
    if (mActivity == this) {
      mActivity = null;
    }
  }

  private void initView() {
    check_box_login_agreement=findViewById(R.id.check_box_login_agreement);
    edit_register_phone=findViewById(R.id.edit_register_phone);
    edit_register_password=findViewById(R.id.edit_register_password);
    edit_phone_verify_code=findViewById(R.id.edit_phone_verify_code);
    text_get_phone_verify_code=findViewById(R.id.text_get_phone_verify_code);
    text_get_phone_verify_code.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The resend label always asks for a code with type "1".
        netGetCode("1");
      }
    });
  }

  /**
   * Checks run in a fixed order: agreement box first, then phone format. A failed check returns
   * before the progress dialog is shown, so nothing is left to dismiss.
   */
  private void netGetCode(String TYPE) {
    //1.验证隐私政策
    if(!check_box_login_agreement.isChecked()){
      Toast.makeText(RegisterActivity.this,"请阅读并勾选隐私政策和服务协议",Toast.LENGTH_SHORT).show();
      return;
    }
    //2.验证手机号
    String phone=edit_register_phone.getText().toString();
    boolean validatePhone=AccountValidate.validatePhone(this,phone);
    if(!validatePhone){
      return;
    }

    //---------------------------------5.网络连接--------------------------------//
    showProgressDialog();
    presenterGetCode.netGetCode(phone,TYPE);
  }

  /**
   * Both callbacks dismiss the progress dialog. On success the reply must contain "code" and
   * "message" fields. Every code shows the server message, but only "1001" starts the countdown.
   */
  private ViewJsonObject mViewGetCode = new ViewJsonObject() {
    @Override public void onSuccess(JsonObject mJsonObject) {
      Tools.logByWh("网络请求回调-{短信验证码}:\n"
          +"mJsonObject:"+mJsonObject);
      dismissProgressDialog();
      String code = mJsonObject.get("code").getAsString();
      String message = mJsonObject.get("message").getAsString();
      switch (code) {
        case "1001":
          Toast.makeText(RegisterActivity.this,message,Toast.LENGTH_SHORT).show();
          startCountDown();
          break;
        case "4001":
          Toast.makeText(RegisterActivity.this,message,Toast.LENGTH_SHORT).show();
          break;
        default:
          Toast.makeText(RegisterActivity.this,message,Toast.LENGTH_SHORT).show();
          break;
      }
    }

    @Override public void onError(String error) {
      dismissProgressDialog();
      showTip(error);
    }
  };

  /**
   * Seconds left in the countdown. It is reset to 60 when the countdown ends, so the next run
   * starts from the full value.
   */
  private int recLen = 60;
  private Handler handler_phoneCodeTimer = new Handler();
  /**
   * Each tick disables the label and shows the remaining seconds. For example, the first tick
   * turns 60 into 59 and shows "59s" followed by the resend text. The tick then reposts itself
   * 1000 ms later until recLen reaches 0.
   */
  Runnable runnable_phoneCodeTimer = new Runnable() {
    @Override public void run() {
      text_get_phone_verify_code.setClickable(false);
      recLen--;
      String source01="<font color='#428E83'>"+recLen+"</font>";
      String source02="<font color='#428E83'>"+"s"+"</font>";
      String source03="<font color='#4A4A4A'>"+" 后重发"+"</font>";
      text_get_phone_verify_code.setText(Html.fromHtml(source01+source02+source03));
      // At zero the original label text and clickability are restored instead of reposting, which
      // ends the loop.
      if(recLen == 0) {
        text_get_phone_verify_code.setText(R.string.text_get_phone_verify_code);
        text_get_phone_verify_code.setClickable(true);
        recLen = 60;
      } else {
        handler_phoneCodeTimer.postDelayed(this, 1000);
      }
    }
  };

  private void startCountDown(){
    Log.d(TAG, TAG2 + "startCountDown!");
    // The first tick is posted after 1 ms, so the label changes almost at once after a successful
    // code request.
    handler_phoneCodeTimer.postDelayed(runnable_phoneCodeTimer, 1);
  }
  private void stopCountDown(){
    Log.d(TAG, TAG2 + "stopTouchingAnim!");
    // The Handler is nulled after its callbacks are removed. The null check makes a second call a
    // no-op.
    if(handler_phoneCodeTimer!=null){
      handler_phoneCodeTimer.removeCallbacks(runnable_phoneCodeTimer);
      handler_phoneCodeTimer.removeCallbacksAndMessages(null);
      handler_phoneCodeTimer = null;
    }
  }

  /**
   * Shows a long toast from a new background thread. Looper.prepare gives that thread the message
   * loop a Toast needs, and Looper.loop keeps the thread running so the toast can display.
   */
  private void myToast(final String s) {
    new Thread() {
      public void run() {
        Looper.prepare();
        Toast.makeText(RegisterActivity.this, ""+s, Toast.LENGTH_LONG).show();
        Looper.loop();
      }
    }.start();
  }

  public void returnClick(View view) {
    finish();
  }

  public void textSubmitClick(View view) {
    netRegister();
  }

  /**
   * The agreement box is checked first. Then phone, verification code and password are validated
   * in that order, and the first failure stops the submit.
   */
  private void netRegister() {
    //1.验证隐私政策
    if(!check_box_login_agreement.isChecked()){
      Toast.makeText(RegisterActivity.this,"请阅读并勾选隐私政策和服务协议",Toast.LENGTH_SHORT).show();
      return;
    }
    //2.验证手机号
    String phone=edit_register_phone.getText().toString();
    //3.验证密码
    String password=edit_register_password.getText().toString();
    //4.验证验证码
    String code=edit_phone_verify_code.getText().toString();

    boolean validatePhone=AccountValidate.validatePhone(this,phone);
    if(!validatePhone){
      return;
    }
    boolean validateCode=AccountValidate.validateVerification(this,code);
    if(!validateCode){
      return;
    }
    boolean validatePassword=AccountValidate.validatePassword(this,password);
    if(!validatePassword){
      return;
    }
    //---------------------------------5.网络连接--------------------------------//
    presenterRegister.netRegister(phone,password,code);
  }

  /**
   * Only "1001" clears the three input fields and finishes the screen; any other code just shows
   * the message and leaves the entered values for another try.
   */
  private ViewJsonObject mViewRegister = new ViewJsonObject() {
    @Override public void onSuccess(JsonObject mJsonObject) {
      Tools.logByWh("网络请求回调-{注册}:\n"
          +"mJsonObject:"+mJsonObject);
      dismissProgressDialog();
      String code = mJsonObject.get("code").getAsString();
      String message = mJsonObject.get("message").getAsString();
      switch (code) {
        case "1001":
          Toast.makeText(RegisterActivity.this,message,Toast.LENGTH_SHORT).show();
          String phone=edit_register_phone.getText().toString();
          String password=edit_register_password.getText().toString();
          edit_register_phone.setText("");
          edit_register_password.setText("");
          edit_phone_verify_code.setText("");
          finish();
          break;
        case "4001":
          Toast.makeText(RegisterActivity.this,message,Toast.LENGTH_SHORT).show();
          break;
        default:
          Toast.makeText(RegisterActivity.this,message,Toast.LENGTH_SHORT).show();
          break;
      }
    }

    @Override public void onError(String error) {
      dismissProgressDialog();
      showTip(error);
    }
  };


  /**
   * Opens the in-app web screen with a title and agreement URL as extras; web_02_click does the
   * same for the service agreement.
   */
  public void web_01_click(View view) {
    Intent intent=new Intent(view.getContext(),WhWebActivity.class);
    intent.putExtra("title","隐私政策");
    intent.putExtra("url","https://agreements.example/api/get_agreement?name=星脉ECG应用隐私政策");
    startActivity(intent);
  }

  public void web_02_click(View view) {
    Intent intent=new Intent(view.getContext(),WhWebActivity.class);
    intent.putExtra("title","服务协议");
    intent.putExtra("url","https://agreements.example/api/get_agreement?name=星脉ECG应用服务协议");
    startActivity(intent);
  }
}
