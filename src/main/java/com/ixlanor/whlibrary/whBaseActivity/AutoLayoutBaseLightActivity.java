/*
 * Base activity that runs the inherited setup and then switches the status bar to its light style
 * through StatusBarUtil.
 */
package com.ixlanor.whlibrary.whBaseActivity;

import android.os.Bundle;

import com.ixlanor.whlibrary.whUtil.StatusBarUtil;

/**
 * 浅色状态栏的基类Activity
 */
public class AutoLayoutBaseLightActivity extends AutoLayoutBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarLight(this);

    }
}
