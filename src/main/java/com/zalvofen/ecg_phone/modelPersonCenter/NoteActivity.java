/*
 * Shows the notes screen, which has a fixed layout, a light full-screen status bar and a titled
 * bar. Its only handler closes the screen.
 */
package com.zalvofen.ecg_phone.modelPersonCenter;

import android.os.Bundle;
import android.view.View;

import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.zalvofen.ecg_phone.R;

public class NoteActivity extends AutoLayoutBaseImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);

        // 全屏沉浸
        StatusBarUtil.setStatusBarFullScreenLight(this);
        //小部件扩展布局实现沉浸 在setContentView()之后调用
        ImmersionUtil.setActionBarHeightRelativeLayout(this,true);

        // 初始化标题栏
        TextUtil.initTitle(this,"注意事项","#4A4A4A",18);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    // ---------- Onclick ---------- //

    public void returnClick(View view) {
        // Only finishes the activity, going back to the screen that opened it.
        finish();
    }

}
