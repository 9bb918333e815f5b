/*
 * Shows the video contacts screen for one device, keeping the serialized "dataBean" extra, and
 * opens the add-contact screen on request. addContact starts VideoContactAddActivity with a fresh
 * intent, so the device record is not forwarded to it.
 */
package com.ixlanor.whlibrary.modelDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelHome.page01.entity.DeviceObject;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;

public class DeviceVideoContactsActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * Static, so it is shared across instances and replaced on each onCreate; it is null when the
     * intent has no "dataBean" extra.
     */
    private static DeviceObject.DataBean mDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_video_contacts);
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "通讯录", "#4A4A4A", 18);


        mDataBean = (DeviceObject.DataBean) getIntent().getSerializableExtra("dataBean");
    }



    public void addContact(View view) {
        Intent intentScanActivity = new Intent(this, VideoContactAddActivity.class);
        startActivity(intentScanActivity);
    }


    public void returnClick(View view) {
        finish();
    }





}
