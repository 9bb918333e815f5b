/*
 * Help menu with three actions: open CommonProblemActivity, open UserTutorialActivity, or open the
 * phone dialer with a support number filled in. Each action is a public method taking one View,
 * the form a layout android:onClick attribute calls, so renaming one breaks any such binding.
 */
package com.ixlanor.whlibrary.modelPersonCenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;

public class HelpCenterActivity extends AutoLayoutBaseImmersiveActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        //设置沉浸式
        StatusBarUtil.setStatusBarFullScreenLight(HelpCenterActivity.this);
        ImmersionUtil.setActionBarHeightLinearLayout(HelpCenterActivity.this, true);
        TextUtil.initTitle(HelpCenterActivity.this, "帮助中心", "#4A4A4A", 18);
    }

    //**********************************************************************点击监听方法***********************************************************************************//

    public void returnClick(View v) {
        finish();
    }

    public void web_01_click(View v){
        // v.getContext() is the context of the clicked view, which here is this activity, so the
        // new screen is started from it.
        Intent intent = new Intent(v.getContext(), CommonProblemActivity.class);
        startActivity(intent);
    }
    public void web_02_click(View v){
        Intent intent = new Intent(v.getContext(), UserTutorialActivity.class);
        startActivity(intent);
    }

    public void phone_call_click(View v){
        // ACTION_DIAL only opens the dialer with the number filled in and leaves placing the call
        // to the user, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The "tel:" scheme makes the dialer treat the rest of the string as the number to show.
        Uri data = Uri.parse("tel:" + "4000000000");
        intent.setData(data);
        startActivity(intent);
    }

}
