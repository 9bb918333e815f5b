/*
 * Shows the friend search screen: after the base setup it applies the light full-screen status bar
 * and the action-bar height, focuses the name field and asks for the soft keyboard to stay
 * visible. The confirm handler reads three password fields and checks them in turn, stopping at
 * the first failed check. The return handler closes the activity, and on destroy the base class's
 * progress dialog is dismissed.
 */
package com.ixlanor.whlibrary.modelFriend;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.AccountValidate;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;

public class FriendSearchActivity extends AutoLayoutBaseImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_search);
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);

        initNetworkRequest();

        EditText edit_name = findViewById(R.id.edit_name);
        // The focused name field takes the typing once the SOFT_INPUT_STATE_ALWAYS_VISIBLE mode
        // set below shows the keyboard for this window.
        edit_name.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void initNetworkRequest() {

    }

    private void stopNetworkRequest() {

    }

    // 修改密码
    private void netModifyPassWord() {
        EditText edit_password_old = findViewById(R.id.edit_password_old);
        EditText edit_password_new = findViewById(R.id.edit_password_new);
        EditText edit_password_new_confirm = findViewById(R.id.edit_password_new_confirm);
        String password_old = edit_password_old.getText().toString();
        String password_new = edit_password_new.getText().toString();
        String password_new_confirm = edit_password_new_confirm.getText().toString();

        // Checks run in order and each failure returns at once: an empty old password gets a
        // toast, a new password refused by AccountValidate returns with no toast from here, and a
        // confirmation that differs from the new password by even one character gets the second
        // toast.
        if (password_old.equals("")) {
            Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AccountValidate.validateConfirmPassword(this, password_new)) {
            return;
        }
        if (!password_new.equals(password_new_confirm)) {
            Toast.makeText(this, "新密码与确定密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        stopNetworkRequest();
    }

    /**
     * Public with a single View parameter, the signature Android's android:onClick attribute
     * needs; the view argument itself is not used.
     */
    public void confirmClick(View view) {
        netModifyPassWord();
    }

    public void returnClick(View view) {
        finish();
    }
}
