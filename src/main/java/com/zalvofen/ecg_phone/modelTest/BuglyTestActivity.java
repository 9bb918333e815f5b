/*
 * Screen that reuses the about-us layout under a "BuglyTest" title and sets fixed version text.
 * Its handlers copy an account name, open the dialer, launch another app by package name, and open
 * the engineer screen after repeated taps. Each handler is public and takes one View, the
 * signature android:onClick layout attributes need.
 */
package com.zalvofen.ecg_phone.modelTest;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelEngineer.EngineerHomeActivity;

public class BuglyTestActivity extends AutoLayoutBaseImmersiveActivity {
    private ClipboardManager mClipboardManager;
    private ClipData mClipData;
    /**
     * Taps left before the engineer screen opens; it lives in the instance, so it restarts at 30
     * when the activity is recreated.
     */
    private int goEngineerHomeClickTimes = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        StatusBarUtil.setStatusBarFullScreenLight(this);//设置状态栏沉浸，字体--黑色
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);//标题栏布局对齐状态栏
        TextUtil.initTitle(this, "BuglyTest", "#4A4A4A", 18);


        //版本号
        ((TextView) findViewById(R.id.text_version)).setText("V3.04.07.01");
        ((TextView) findViewById(R.id.pull_refresh_scrollview_body_02)).setText("666");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    public void returnClick(View v) {
        finish();
    }

    public void goCoWeb(View v) {
    }

    public void weChatSubscriptionClick(View v) {
        // The text is copied and the tip shown before the launch attempt, so copying still happens
        // when no app can be launched.
        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        mClipData = ClipData.newPlainText("text", "example_account");
        mClipboardManager.setPrimaryClip(mClipData);

        showTip("已复制");

        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // 未安装微信时无法启动
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void callPhoneClick01(View v) {
        // ACTION_DIAL only fills the number into the dialer and the user must place the call, so
        // no call permission is needed.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        startActivity(dialIntent);
    }

    public void goEngineerHomeClick(View v) {
        goEngineerHomeClickTimes--;
        // Counting down from 30, the 30th tap reaches 0, resets the count and opens
        // EngineerHomeActivity; the 60th tap opens it again.
        if (goEngineerHomeClickTimes <= 0) {
            goEngineerHomeClickTimes = 30;//还原本计数

            Intent i = new Intent(this, EngineerHomeActivity.class);
            startActivity(i);
        }
    }
}
