/*
 * Displays one image whose URL arrives in the "image_url" intent extra, loading it through
 * GlideUtil into the layout's ImageView. onCreate calls initView before initBundle because the
 * load needs the ImageView to be found first.
 */
package com.zalvofen.ecg_phone.instantMessenger;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixlanor.whlibrary.whUtil.GlideUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.whBaseActivity.AutoLayoutBaseImmersiveActivity;

public class PictureLookerActivity extends AutoLayoutBaseImmersiveActivity {

    private ImageView image_picture_looker;

    //-----------------------------------------------------------
    //                          生命周期
    //-----------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_looker);
        initView();
        initBundle();
    }

    //-----------------------------------------------------------
    //                          控件的初始化
    //-----------------------------------------------------------
    private void initView() {
        Tools.logByWh("Model05ImageActivity-initView");
        image_picture_looker = findViewById(R.id.image_picture_looker);
    }

    //-----------------------------------------------------------
    //                          数据的传递
    //-----------------------------------------------------------
    private void initBundle() {
        // The starting intent must carry extras that include an "image_url" string. getExtras
        // returns null for an intent that has no extras.
        Bundle bundle = this.getIntent().getExtras();
        String image_url = bundle.getString("image_url");
        Tools.logByWh("Model05ImageActivity-image_url:" + image_url);
        Tools.logByWh("Model05ImageActivity-image_picture_looker:" + image_picture_looker);
        // Passes this activity along with the URL and the target view.
        GlideUtil.glide(image_url, image_picture_looker, this);
    }

    //-----------------------------------------------------------
    //                         控件的点击事件
    //-----------------------------------------------------------
    public void returnClick(View view) {
        finish();
    }

    /**
     * Tapping anywhere on the root view closes the viewer, the same as the back control does.
     */
    public void rootViewClick(View view) {
        finish();
    }
}
