/*
 * Static user-guide screen. onCreate inflates the layout, sets a light full-screen status bar,
 * offsets the title area under it and sets a grey size-18 title; returnClick closes the screen.
 */
package com.ixlanor.whlibrary.modelPersonCenter;

import android.os.Bundle;
import android.view.View;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;

public class UserTutorialActivity extends AutoLayoutBaseImmersiveActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_tutorial);
        //设置沉浸式
        StatusBarUtil.setStatusBarFullScreenLight(UserTutorialActivity.this);
        ImmersionUtil.setActionBarHeightRelativeLayout(UserTutorialActivity.this, true);
        TextUtil.initTitle(UserTutorialActivity.this, "使用指南", "#4A4A4A", 18);
    }



    //**********************************************************************点击监听方法***********************************************************************************//

    public void returnClick(View v) {
        // Closing returns to the screen that started this one, such as HelpCenterActivity through
        // its second entry.
        finish();
    }

}
