/*
 * Runs a change-password screen: the user enters the old password and the new one twice, and one
 * PresenterJsonObject, started and bound in onCreate and stopped in onDestroy, sends the old and
 * new values. netModifyPassWord requires a non-empty old password, a new one that passes
 * validation, and an exact match with the confirmation before sending. A "1001" reply closes the
 * screen; every other reply only shows the server message.
 */
package com.zalvofen.ecg_phone.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.AccountValidate;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.whNet.presenter.PresenterJsonObject;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonObject;

public class ModifyPassWordActivity extends AutoLayoutBaseImmersiveActivity {

    // 修改密码
    public PresenterJsonObject presenterModifyPassWord = new PresenterJsonObject(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);

        // Sets the title bar text, its colour and its size in one call.
        TextUtil.initTitle(this, "修改密码", "#4A4A4A", 18);

        initNetworkRequest();
    }
    private void initNetworkRequest() {
        presenterModifyPassWord.onCreate();
        // Binds the result callback before any confirm click can start a request.
        presenterModifyPassWord.attachView(mViewModifyPassWord);
    }
    private void stopNetworkRequest() {
        presenterModifyPassWord.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open progress dialog, then stops the presenter.
        dismissProgressDialog();
        stopNetworkRequest();
    }


    /*
     * description : 页面返回
     */
    public void returnClick(View view){
        finish();
    }
    /*
     * description : 确认
     */
    public void confirmClick(View view){
        netModifyPassWord();
    }


    /*
     * description : 修改密码请求
     */
    private ViewJsonObject mViewModifyPassWord = new ViewJsonObject() {
        @Override
        public void onSuccess(final JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{密码修改}:\n" +
                    "mJsonObject:" + mJsonObject);
            dismissProgressDialog();

            // Read as strings, so the switch below compares text codes such as "1001".
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code){
                case "1001":
                    Toast.makeText(ModifyPassWordActivity.this, message, Toast.LENGTH_SHORT).show();
                    // Only a successful change closes the screen; on "4001" or another code the
                    // user can correct the input and try again.
                    ModifyPassWordActivity.this.finish();
                    break;
                case "4001":
                    Toast.makeText(ModifyPassWordActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(ModifyPassWordActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        @Override
        public void onError(String error) {
            dismissProgressDialog();
            // Shows the error text passed to onError after the dialog is closed.
            showTip(error);
        }
    };
    /*
     * description : 发起修改密码请求
     */
    private void netModifyPassWord() {
        // The fields are looked up again on each submit instead of being kept in members.
        EditText edit_password_old = findViewById(R.id.edit_password_old);
        EditText edit_password_new = findViewById(R.id.edit_password_new);
        EditText edit_password_new_confirm = findViewById(R.id.edit_password_new_confirm);
        String pass_old = edit_password_old.getText().toString();
        String pass_new = edit_password_new.getText().toString();
        String pass_new_confirm = edit_password_new_confirm.getText().toString();
        // The old password is only checked for being non-empty here; the server judges whether it
        // is correct.
        if(pass_old.equals("")){
            Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The new password goes through validateConfirmPassword; a false result stops the request
        // before the match check.
        if (!AccountValidate.validateConfirmPassword(this, pass_new)) {
            return;
        }
        // String.equals compares exactly, so case or a trailing space makes the two entries
        // differ.
        if (!pass_new.equals(pass_new_confirm)) {
            Toast.makeText(this, "新密码与确定密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        presenterModifyPassWord.netModifyPassWord(pass_old, pass_new);
    }
}
