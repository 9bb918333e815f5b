/*
 * Base activity that runs the inherited setup and then sets a light status bar with full-screen
 * layout through StatusBarUtil.
 */
package com.ixlanor.whlibrary.whBaseActivity;

import android.os.Bundle;

import com.ixlanor.whlibrary.whUtil.StatusBarUtil;

/**
 * 浅色状态栏、布局全屏的基类Activity
 */
public class AutoLayoutBaseLightFullScreenActivity extends AutoLayoutBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarLightFullScreen(this);

    }
}
