/*
 * Base activity that, after the shared setup in its parent's onCreate, switches the status bar to
 * the light style.
 */
package com.zalvofen.ecg_phone.whBaseActivity;

import android.os.Bundle;

import com.ixlanor.whlibrary.whUtil.StatusBarUtil;

public class AutoLayoutBaseLightActivity extends AutoLayoutBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置亮色状态栏
        StatusBarUtil.setStatusBarLight(this);
    }
}
