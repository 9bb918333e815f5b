/*
 * Shows the about screen with a fixed version label and provides its public click handlers, each
 * taking the clicked View. Three hidden entries each count thirty taps on their own handler before
 * opening the engineer home, factory mode or crash test screen. The other handlers copy an account
 * name to the clipboard and launch a messaging app, open the dialer, or load the privacy policy or
 * service agreement in WhWebActivity. The clipboard service and clip are kept in fields once the
 * copy handler has run.
 */
package com.zalvofen.ecg_phone.modelPersonCenter;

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
import com.zalvofen.ecg_phone.modelFactory.FactoryModeActivity;
import com.zalvofen.ecg_phone.modelHome.WhWebActivity;
import com.zalvofen.ecg_phone.modelTest.BuglyTestActivity;

public class AboutUsActivity extends AutoLayoutBaseImmersiveActivity {

    // 工程师模式入口点
    private int goEngineerHomeClickTimes = 30;
    // 产测试功能入口点
    private int goFactoryModeClickTimes = 30;
    // BugTest
    private int goBuglyTestClickTimes = 30;

    //1.复制
    private ClipboardManager mClipboardManager;
    private ClipData mClipData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // 全屏沉浸
        StatusBarUtil.setStatusBarFullScreenLight(this);
        //小部件扩展布局实现沉浸 在setContentView()之后调用
        ImmersionUtil.setActionBarHeightRelativeLayout(this,true);

        // 初始化标题栏
        TextUtil.initTitle(this,"关于我们","#4A4A4A",18);

        TextView text_version = findViewById(R.id.text_version);
        // The version text is a fixed string, not read from the installed package, so it does not
        // follow the package's version name.
        text_version.setText("V3.04.07.01");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    // ---------- Onclick ---------- //

    public void returnClick(View view) {
        finish();
    }

    public void goCoWeb(View view) {
    }

    public void weChatSubscriptionClick(View view) {
        // The copy happens first, so the text is on the clipboard and the tip is shown even when
        // the app launch below is skipped.
        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        //获取到ClipboardManager服务，不为空
        mClipData = ClipData.newPlainText("text", "demo_official");
        //将刚才设置的值设置为系统剪贴板要拷贝的内容
        mClipboardManager.setPrimaryClip(mClipData);
        showTip("已复制");

        // getLaunchIntentForPackage returns null when that package is not installed or has no
        // launcher activity; then only the copy and the tip take effect.
        Intent intent = this.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // 未安装微信时没有启动Intent
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void callPhoneClick01(View view) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
        startActivity(dialIntent);
    }

    public void goEngineerHomeClick(View view) {
        // Each tap counts down from 30. The 30th tap reaches 0, resets the counter to 30 and opens
        // the engineer screen, so the next entry again needs 30 taps. The count is an instance
        // field and starts over if the activity is recreated.
        goEngineerHomeClickTimes--;
        if(goEngineerHomeClickTimes<=0){
            goEngineerHomeClickTimes = 30;
            Intent i = new Intent(this, EngineerHomeActivity.class);
            this.startActivity(i);
        }
    }

    public void goFactoryModeClick(View view) {
        // Same 30-tap countdown, with its own counter, for the factory mode screen.
        goFactoryModeClickTimes--;
        if(goFactoryModeClickTimes<=0){
            goFactoryModeClickTimes = 30;
            Intent i = new Intent(this, FactoryModeActivity.class);
            this.startActivity(i);
        }
    }

    public void goBuglyTestClick(View view) {
        // Same 30-tap countdown, with its own counter, for BuglyTestActivity.
        goBuglyTestClickTimes--;
        if(goBuglyTestClickTimes<=0){
            goBuglyTestClickTimes = 30;
            Intent i = new Intent(this, BuglyTestActivity.class);
            this.startActivity(i);
        }
    }



    public void web_01_click(View view) {
        // Passes the page title and address to WhWebActivity as the "title" and "url" extras.
        Intent intent = new Intent(view.getContext(), WhWebActivity.class);
        intent.putExtra("title","隐私政策");
        intent.putExtra("url", "https://agreements.example/api/get_agreement?name=星脉ECG应用隐私政策");
        startActivity(intent);
    }

    public void web_02_click(View view) {
        // Same as web_01_click, with the service agreement title and address.
        Intent intent = new Intent(view.getContext(), WhWebActivity.class);
        intent.putExtra("title","服务协议");
        intent.putExtra("url","https://agreements.example/api/get_agreement?name=星脉ECG应用服务协议");
        startActivity(intent);
    }

}
