/*
 * A screen built from activity_device_contacts with a white title sized 18. returnClick finishes
 * the activity, and addClick only calls showTip with a fixed message.
 */
package com.ixlanor.whlibrary.modelDevice;

import android.os.Bundle;
import android.view.View;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;

public class DeviceContactsActivity extends AutoLayoutBaseImmersiveActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_contacts);
        ImmersionUtil.setActionBarHeightRelativeLayout(this, false);
        TextUtil.initTitle(this, "紧急联系人", "#FFFFFF", 18);


    }

    public void returnClick(View view) {
        finish();
    }

    public void addClick(View view) {
        // No data is read or sent here; the handler just shows the tip.
        showTip("绑定成功?");
    }
}
