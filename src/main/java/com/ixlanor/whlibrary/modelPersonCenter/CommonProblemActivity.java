/*
 * Static screen for common questions. onCreate inflates the layout, sets a light full-screen
 * status bar, offsets the title area under it and sets a grey size-18 title; returnClick closes
 * the screen.
 */
package com.ixlanor.whlibrary.modelPersonCenter;

import android.os.Bundle;
import android.view.View;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;

public class CommonProblemActivity extends AutoLayoutBaseImmersiveActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        //设置沉浸式
        StatusBarUtil.setStatusBarFullScreenLight(CommonProblemActivity.this);
        ImmersionUtil.setActionBarHeightRelativeLayout(CommonProblemActivity.this, true);
        TextUtil.initTitle(CommonProblemActivity.this, "常见问题", "#4A4A4A", 18);
    }


    //**********************************************************************点击监听方法***********************************************************************************//

    public void returnClick(View v) {
        // Closing returns to the screen that started this one, such as HelpCenterActivity through
        // its first entry.
        finish();
    }

}
