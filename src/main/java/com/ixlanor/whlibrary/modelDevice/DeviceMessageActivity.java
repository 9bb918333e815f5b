/*
 * Opens the message screen for one device. onCreate builds the layout and title, reads the
 * serialized device record passed under "dataBean", then issues three message-list calls. The
 * calls share state "2" and the device code and differ only in the type filter. Each call shows
 * the progress dialog, which onDestroy dismisses before calling stopNetworkRequest.
 */
package com.ixlanor.whlibrary.modelDevice;

import android.os.Bundle;
import android.view.View;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.util.DeviceMessageUtil;
import com.ixlanor.whlibrary.modelHome.page01.entity.DeviceObject;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;

public class DeviceMessageActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * Static, so the latest device record is shared by every instance of this screen, and each
     * onCreate overwrites it.
     */
    private static DeviceObject.DataBean mDataBean;
    private int message_page = 1;
    private int message_page_size = 500;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_message);
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "消息", "#4A4A4A", 18);

        DeviceMessageUtil.initView(this);
        initNetworkRequest();


        // 消息分三次独立请求：全部类型、体征类消息、手表类消息
        mDataBean = (DeviceObject.DataBean) getIntent().getSerializableExtra("dataBean");

        // A missing "dataBean" extra leaves mDataBean null, so getCode() here throws
        // NullPointerException before any request is made.
        netGetMessageList1("2", "", mDataBean.getCode());
        // An empty string on the first call and comma-separated names on the next two are passed
        // as message_type.
        netGetMessageList2("2", "heart,blood,oxygen,bp", mDataBean.getCode());
        netGetMessageList3("2", "electricity,sos,gps", mDataBean.getCode());


    }

    private void initNetworkRequest() {
    }


    private void stopNetworkRequest() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Tools.logByWh(this.getClass().getName() + " #Life onDestroy");
        // Dismissing here keeps a dialog opened by the three list calls from remaining after the
        // screen is destroyed.
        dismissProgressDialog();
        stopNetworkRequest();
    }


    private void netGetMessageList1(String message_state, String message_type, String e_code) {
        showProgressDialog();
    }

    private void netGetMessageList2(String message_state, String message_type, String e_code) {
        showProgressDialog();
    }

    private void netGetMessageList3(String message_state, String message_type, String e_code) {
        showProgressDialog();
    }





    /**
     * Closes the screen; the View parameter lets it serve as a click handler.
     */
    public void returnClick(View view) {
        finish();
    }

}
