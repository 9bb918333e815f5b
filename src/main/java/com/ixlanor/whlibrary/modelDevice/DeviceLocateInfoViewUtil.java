/*
 * Routes image-button clicks on the device-locate layout into the activity's static map methods,
 * or opens DeviceFenceListActivity. Each listener looks up its state when it is clicked, not when
 * it is attached.
 */
package com.ixlanor.whlibrary.modelDevice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelHome.page01.entity.DeviceObject;

/**
 * Wires the three map buttons of DeviceLocateInfoActivity. The bean is static, so setDataBean
 * must run before the fence button is used.
 */
public class DeviceLocateInfoViewUtil {
    /**
     * Read inside the fence click, so whatever setDataBean stored last is what gets sent.
     */
    private static DeviceObject.DataBean mDataBean;

    public static void initView(Activity mActivity1, AMap mAMap) {
        // The final local copy lets the anonymous listeners capture the activity.
        final Activity mActivity = mActivity1;
        ImageView image_device_locate_info_show_locate = mActivity.findViewById(R.id.image_device_locate_info_show_locate);
        ImageView image_device_locate_info_show_trajectory = mActivity.findViewById(R.id.image_device_locate_info_show_trajectory);
        ImageView image_device_locate_info_show_fence = mActivity.findViewById(R.id.image_device_locate_info_show_fence);
        image_device_locate_info_show_trajectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mActivity, "显示足迹", Toast.LENGTH_SHORT).show();
                // Order matters: showTrajectory clears the map first, so the polyline that
                // showRoute adds afterwards stays visible.
                DeviceLocateInfoActivity.showTrajectory();
                DeviceLocateInfoActivity.showRoute();
            }
        });
        image_device_locate_info_show_fence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentDeviceFenceListActivity = new Intent(mActivity, DeviceFenceListActivity.class);
                // Uses the same "dataBean" key that the activity reads with getSerializableExtra.
                intentDeviceFenceListActivity.putExtra("dataBean", mDataBean);
                mActivity.startActivity(intentDeviceFenceListActivity);
            }
        });
        image_device_locate_info_show_locate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceLocateInfoActivity.showLocate();
            }
        });
    }

    public static void setDataBean(DeviceObject.DataBean dataBean) {
        mDataBean = dataBean;
    }
}
