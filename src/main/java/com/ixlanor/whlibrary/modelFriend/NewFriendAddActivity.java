/*
 * Sets up the add-friend screen: inflates its layout, applies the light full-screen status bar and
 * the action-bar height, then sets the title text with a dark grey colour at size 18.
 */
package com.ixlanor.whlibrary.modelFriend;

import android.os.Bundle;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;

public class NewFriendAddActivity extends AutoLayoutBaseImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend_add);
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "添加好友", "#4A4A4A", 18);
    }
}
