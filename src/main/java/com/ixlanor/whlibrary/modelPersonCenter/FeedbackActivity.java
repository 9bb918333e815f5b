/*
 * Feedback screen with a text field, a live counter against a 250-character limit, and a submit
 * button. Submit rejects empty or overlong text, then calls netSendFeedback, which shows the
 * progress dialog. onCreate binds the field and counter before initEdit attaches the watcher, and
 * onDestroy closes the dialog and stops requests.
 */
package com.ixlanor.whlibrary.modelPersonCenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;

public class FeedbackActivity extends AutoLayoutBaseImmersiveActivity {


    private EditText edit_info;

    private TextView text_edit_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        //设置沉浸式
        StatusBarUtil.setStatusBarFullScreenLight(FeedbackActivity.this);
        ImmersionUtil.setActionBarHeightRelativeLayout(FeedbackActivity.this, true);
        TextUtil.initTitle(FeedbackActivity.this, "用户反馈", "#4A4A4A", 18);
        edit_info = findViewById(R.id.edit_info);
        text_edit_count = findViewById(R.id.text_edit_count);
        initEdit();
        initNetworkRequest();

    }

    //**********************************************************************自定义函数***********************************************************************************//

    private void initEdit() {
        // The watcher only reports the length; it never trims or blocks input, so over-limit text
        // is refused in submitClick instead.
        edit_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including pastes and deletions. With 251 characters it
                // shows "251/250" in red, and 250 or fewer stays grey.
                text_edit_count.setText(s.length() + "/250");
                if (s.length() > 250) {
                    text_edit_count.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    text_edit_count.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }
        });
    }

    //（oncreat）
    private void initNetworkRequest() {

    }

    //**********************************************************************网络请求***********************************************************************************//

    private void netSendFeedback(String info) {
        // The dialog opened here is closed in onDestroy.
        showProgressDialog();
    }


    //**********************************************************************系统控制***********************************************************************************//

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog netSendFeedback left open before the window goes away.
        dismissProgressDialog();
        stopNetworkRequest();
    }

    private void stopNetworkRequest() {
    }

    //**********************************************************************点击监听方法***********************************************************************************//

    public void returnClick(View v) {
        finish();
    }

    public void submitClick(View v) {
        String info = edit_info.getText().toString();
        // Only the exact empty string is rejected; text made only of spaces passes.
        if (info.equals("")) {
            showTip("请输入内容");
            return;
        }
        // Same limit as the counter: exactly 250 characters is accepted, and 251 is refused.
        if (info.length() > 250) {
            showTip("内容超长，请重新输入");
            return;
        }
        //提交信息
        netSendFeedback(info);
    }

}
