/*
 * Shows one fence read-only on an AMap map, from a FenceListObject.DataBean passed under
 * "dataBean". initBundle copies the bean into fields; initView fills the name, the radius in
 * metres, the address and the on/off switch; initMap creates the map. showLocate then centres the
 * camera, drops an icon and draws the circle. The switch flips mState between "1" and "2" and
 * sends update and set requests. The map's lifecycle calls are forwarded from the activity, and
 * the static fields shared with showLocate and show_locate_click are cleared on destroy only by
 * the same instance.
 */
package com.ixlanor.whlibrary.modelDevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.gaode.Gaode;
import com.ixlanor.whlibrary.modelDevice.entity.FenceListObject;
import com.ixlanor.whlibrary.modelDevice.util.FenceSettingUtil;
import com.ixlanor.whlibrary.modelDevice.util.ZoomUtil;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;

public class DeviceFenceLookupActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * Static so that the static showLocate can reach the activity; cleared in onDestroy.
     */
    private static Activity mActivity;

    // 地图
    private static MapView mMapView;
    private static AMap mAMap;
    private Marker mPoiMarker;
    /**
     * Fence centre stored by showLocate and reused by show_locate_click; it stays null when
     * showLocate returns early on a latitude of 0.
     */
    private static LatLng latLng;

    /**
     * Static so that showLocate can read the fence without an instance.
     */
    private static FenceListObject.DataBean mDataBean;
    String mId, mName, mAddress;
    ImageView image_fence_switch;
    double mLat, mLng;
    /**
     * Kept in the bean's units, where 1000 × mRadius gives metres; the same value is sent back
     * unchanged in requests.
     */
    float mRadius;
    /**
     * "1" shows the turn_off icon; any other value shows turn_on.
     */
    String mState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_fence_lookup);
        mActivity = this;
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this,"电子围栏","#4A4A4A",18);

        // 获取Bundle
        initBundle();

        // 加载界面
        initView();
        initNetworkRequest();
        // initMap must run before showLocate, which uses mAMap; initBundle must run before both,
        // since they read mDataBean.
        initMap(savedInstanceState);

        // 显示定位
        showLocate();

        // 隐藏保存和TopView
        TextView text_fence_save = mActivity.findViewById(R.id.text_fence_save);
        text_fence_save.setVisibility(View.GONE);
        TextView text_fence_setting_top_view = mActivity.findViewById(R.id.text_fence_setting_top_view);
        text_fence_setting_top_view.setVisibility(View.GONE);
    }

    private void initBundle() {
        Intent intent = getIntent();
        // The extra must be a FenceListObject.DataBean; if it is missing, getId() on null throws
        // NullPointerException.
        mDataBean = (FenceListObject.DataBean) intent.getSerializableExtra("dataBean");
        mId = mDataBean.getId();
        mLat = mDataBean.getSaferlat();
        mLng = mDataBean.getSaferlng();
        mRadius = mDataBean.getRange();
        mState = mDataBean.getState();
        mName = (String) mDataBean.getName();
        mAddress = (String) mDataBean.getAddress();
    }

    private void initView() {
        TextView text_fence_name = findViewById(R.id.text_fence_name);
        TextView text_fence_radius = findViewById(R.id.text_fence_radius);
        TextView text_fence_address = findViewById(R.id.text_fence_address);

        text_fence_name.setText(mName);
        // Example: a range of 0.5 is displayed as "500.0米-围栏半径".
        text_fence_radius.setText((mRadius*1000)+"米-围栏半径");
        text_fence_address.setText(mAddress);

        image_fence_switch = findViewById(R.id.image_fence_switch);
        refreshSwitchImage();
        image_fence_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After this flip mState is always "1" or "2" (any other value becomes "1"), so
                // the Integer.parseInt calls below cannot fail.
                mState = mState.equals("1") ?
                    "2"
                    :
                    "1";
                refreshSwitchImage();

                // 向服务器请求刷新
                netUpdateFence(
                        mLat,
                        mLng,
                        Integer.parseInt(mState),
                        mRadius,
                        mName,
                        mAddress,
                        mId
                );
                netSetFence(
                        mLat,
                        mLng,
                        Integer.parseInt(mState),
                        mRadius
                );
            }
        });
    }

    private void refreshSwitchImage() {
        // 刷新视图
        if (mState.equals("1")) {
            // Called at start-up and after each toggle, so the icon always follows mState.
            image_fence_switch.setImageResource(R.mipmap.device_locate_info_turn_off);
        } else {
            image_fence_switch.setImageResource(R.mipmap.device_locate_info_turn_on);
        }
    }

    private void netAddFence(double saferlat, double saferlng, int state, float range, String name, String address) {
        // 显示等待对话框
        showProgressDialog();
        mDataBean.getCode();
    }

    private void netUpdateFence(double saferlat, double saferlng, int state, float radius, String name, String address, String id) {
        // 显示等待对话框
        showProgressDialog();
        mDataBean.getCode();
    }

    private void netSetFence(double saferlat, double saferlng, int state, float range) {
        // 显示等待对话框
        showProgressDialog();
        mDataBean.getCode();
    }

    private void initNetworkRequest() {
    }

    private void stopNetworkRequest() {
    }

    private void initMap(Bundle savedInstanceState) {
        mMapView = findViewById(R.id.map);
        // AMap's MapView needs onCreate with the saved state before getMap; the onResume, onPause,
        // onDestroy and onSaveInstanceState overrides below forward the rest of its lifecycle.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();

        mAMap.getUiSettings().setZoomControlsEnabled(false); // 隐藏放大缩小控件
        mAMap.getUiSettings().setLogoBottomMargin(-100); // 设置Logo与地图底部的距离
    }

    public void submitClick(View view) {
        showTip("提交?");
    }

    public void returnClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view before the static references are dropped.
        mMapView.onDestroy();
        stopNetworkRequest();
        if (mActivity == this) {
            mActivity = null;
            mMapView = null;
            mAMap = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    //----------------------------------------
    /**
     * 选择定位
     */
    public static void show_locate_click(){
        // Keeps the current zoom and only moves the camera back to the fence centre.
        float mapZoom = mAMap.getCameraPosition().zoom;
        Tools.logByWh("zoom = " + mapZoom);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, mapZoom));
    }

    private FenceSettingUtil.CallBack callBack = new FenceSettingUtil.CallBack() {
        @Override
        public void onAdd(String name, String address, double saferlat, double saferlng, String range) {
            // The string range is in metres and becomes the bean's units: "500" gives 0.5. New
            // fences are sent with state 1.
            float range_float = Float.parseFloat(range) / 1000;
            netAddFence(saferlat, saferlng, 1, range_float, name, address);
        }
    };

    /**
     * 显示POI搜索数据
     * @param tip 输入的提示信息
     */
    private void addTipMarker(final Tip tip) {
        // A null tip is ignored; a tip without a point still gets a marker, left at its default
        // position, with a title and snippet.
        if (tip == null) {
            return;
        }
        mPoiMarker = mAMap.addMarker(new MarkerOptions());
        LatLonPoint point = tip.getPoint();
        if (point != null) {
            LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
            mPoiMarker.setPosition(latLng);
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        }
        mPoiMarker.setTitle(tip.getName());
        mPoiMarker.setSnippet(tip.getAddress());
    }

    /**
     * 展示定位
     */
    public static void showLocate() {
        // 获取坐标
        double lat = mDataBean.getSaferlat();
        double lng = mDataBean.getSaferlng();
        // Converts to metres, e.g. a range of 0.5 gives 500.
        float radius = 1000 * mDataBean.getRange();

        Tools.logByWh("showLocate - lat = " + lat);
        Tools.logByWh("showLocate - lng = " + lng);
        Tools.logByWh("showLocate - radius = " + radius);

        // A latitude of exactly 0 takes the GPS path through Gaode.initGps and skips the icon,
        // camera move and circle.
        if (lat == 0) {
            Gaode.initGps(mActivity);
            return;
        }

        // 添加新点
        latLng = new LatLng(lat, lng);
        DeviceLocateInfoMapUtil.showIcon(mActivity, mAMap, latLng, "watch");

        // 移动视角
        float zoom = ZoomUtil.radiusToZoom(radius);
        Tools.logByWh("zoom = " + zoom);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));

        // 添加新的圆形围栏
        FenceUtil.clearAndAddRoundFence(mActivity, mAMap, lat, lng, radius);
    }
}
