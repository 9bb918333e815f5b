/*
 * Collects feedback text, shows a live character count against a 250 limit, and sends the text
 * through a PresenterJsonObject whose results arrive at the ViewJsonObject callback. The presenter
 * is started and given that callback in onCreate, and stopped in onDestroy. submitClick rejects
 * empty or over-long text, then shows a progress dialog that both callbacks dismiss. A server code
 * of 1001 closes the screen, while any other code only shows the server's message.
 */
package com.zalvofen.ecg_phone.modelPersonCenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.whNet.presenter.PresenterJsonObject;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonObject;

public class FeedbackActivity extends AutoLayoutBaseImmersiveActivity {

    // 输入内容
    private EditText edit_info;
    // 输入内容长度计数
    private TextView text_edit_count;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // 全屏沉浸
        StatusBarUtil.setStatusBarFullScreenLight(this);
        //小部件扩展布局实现沉浸 在setContentView()之后调用
        ImmersionUtil.setActionBarHeightRelativeLayout(this,true);

        // 初始化标题栏
        TextUtil.initTitle(this,"意见反馈","#4A4A4A",18);

        // 初始化布局控件
        edit_info = findViewById(R.id.edit_info);
        text_edit_count = findViewById(R.id.text_edit_count);

        // 初始化编辑框
        initEdit();

        // 初始化网络请求
        initNetworkRequest();

    }

    private void initEdit() {
        edit_info.addTextChangedListener(new TextWatcher() {

            /**
             * 编辑框内容改变之前
             * @param s 编辑框改变之前的全部内容
             * @param start 开始位置
             * @param count 旧内容的字符数
             * @param after 新内容的字符数
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            /**
             * 编辑框内容改变时
             * @param s 编辑框改变之后的全部内容
             * @param start 开始位置
             * @param before 旧内容的字符数
             * @param count 新内容的字符数
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            /**
             * 编辑框内容改变之后
             * @param s 对编辑框整体的改变
             */
            @Override
            public void afterTextChanged(Editable s) {
                // Typing past 250 is not blocked; the counter just turns red. For example, 251
                // characters shows "251/250" in red, and submitClick then refuses the text.
                text_edit_count.setText(s.length() + "/250");
                if(s.length() > 250){
                    text_edit_count.setTextColor(Color.parseColor("#FF0000"));
                }else{
                    text_edit_count.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }
        });
    }

    private void initNetworkRequest() {
        // Field initializers run when the activity is constructed, so the presenter and the
        // callback both exist before onCreate reaches this. Attaching the view routes results to
        // mViewSendFeedback.
        presenterSendFeedback.onCreate();
        presenterSendFeedback.attachView(mViewSendFeedback);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // 停止网络请求
        stopNetworkRequest();
    }
    private void stopNetworkRequest() {
        // Pairs with the onCreate and attachView calls made in initNetworkRequest.
        presenterSendFeedback.onStop();
    }

    // ---------- Onclick ---------- //

    public void returnClick(View view) {
        finish();
    }

    public void submitClick(View view) {
        String info = edit_info.getText().toString();

        // Only a truly empty field is stopped here with a tip; text made only of spaces passes
        // this check.
        if (info.equals("")){
            showTip("请输入内容");
            return;
        }
        // Counts chars the same way as the live counter, so both agree on the 250 limit.
        if(info.length()>250){
            showTip("内容超长，请重新输入");
            return;
        }

        netSendFeedback(info);
    }

    // 网络请求

    /**
     * 网络请求：发送意见反馈
     */
    public PresenterJsonObject presenterSendFeedback = new PresenterJsonObject((this));
    private ViewJsonObject mViewSendFeedback = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{意见反馈}:\n" + mJsonObject);
            dismissProgressDialog();
            // Both fields are read as strings, so a numeric code in the JSON is compared as its
            // text; for example, 1001 matches "1001".
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code){
                // 1001 shows the message and closes the screen; 4001 and every other code show the
                // message and keep the text for another try.
                case "1001":
                    // 反馈发送成功
                    Toast.makeText(FeedbackActivity.this,message,Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case "4001":
                    Toast.makeText(FeedbackActivity.this,message,Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(FeedbackActivity.this,message,Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(String error) {
            // The dialog opened in netSendFeedback is dismissed on failure as well, and the error
            // text is shown as a tip.
            dismissProgressDialog();
            showTip(error);
        }
    };
    private void netSendFeedback(String info) {
        // The dialog is shown before the request starts, so it is open by the time either callback
        // dismisses it.
        showProgressDialog();
        presenterSendFeedback.netSendFeedback(info);
    }

}
