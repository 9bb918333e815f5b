/*
 * Base activity that, after the shared setup in its parent's onCreate, switches the status bar to
 * the light style with full-screen immersive display.
 */
package com.zalvofen.ecg_phone.whBaseActivity;

import android.os.Bundle;

import com.ixlanor.whlibrary.whUtil.StatusBarUtil;

public class AutoLayoutBaseLightFullScreenActivity extends AutoLayoutBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置亮色状态栏全屏沉浸展示
        StatusBarUtil.setStatusBarLightFullScreen(this);
    }
}
