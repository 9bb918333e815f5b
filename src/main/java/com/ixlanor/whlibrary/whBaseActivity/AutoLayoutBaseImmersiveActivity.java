package com.ixlanor.whlibrary.whBaseActivity;

import android.os.Bundle;

import com.ixlanor.whlibrary.whUtil.StatusBarUtil;

/**
 * A base activity whose content lies under a transparent status bar.
 */
public class AutoLayoutBaseImmersiveActivity extends AutoLayoutBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarFullScreenNormal(this);
    }
}
