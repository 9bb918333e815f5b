/*
 * Sets up the new-friends screen with the immersive status bar, the action-bar height and a dark
 * grey title, then half a second later plays a one-shot attention animation on the first request
 * row. Its confirm handler runs the same ordered password checks as the friend search screen. The
 * return handler closes the activity, and destroy dismisses the base class's progress dialog.
 */
package com.ixlanor.whlibrary.modelFriend;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whCustomView.AnimationUtil;
import com.ixlanor.whlibrary.whUtil.AccountValidate;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;

public class NewFriendAskActivity extends AutoLayoutBaseImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend_ask);
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "新的朋友", "#4A4A4A", 18);

        initNetworkRequest();

        // A Handler built with no arguments on the UI thread posts to the main looper, so the
        // lookup and the animator run on the UI thread, 500 ms after onCreate posts them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout layout_item_new_friend_ask_01 = findViewById(R.id.layout_item_new_friend_ask_01);
                ObjectAnimator animator = AnimationUtil.taDa(layout_item_new_friend_ask_01);
                // A repeat count of 0 makes the animator from AnimationUtil.taDa play exactly
                // once, whatever repeat count it came with.
                animator.setRepeatCount(0);
                animator.start();
            }
        },500);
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

        // Each failed check returns immediately, so only the first problem is reported: an empty
        // old password, then a new password AccountValidate refuses, then a confirmation that does
        // not exactly equal the new one.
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

    public void confirmClick(View view) {
        netModifyPassWord();
    }

    public void returnClick(View view) {
        finish();
    }
}
