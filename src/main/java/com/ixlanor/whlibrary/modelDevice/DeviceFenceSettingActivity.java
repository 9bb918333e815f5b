/*
 * Lets the user set an electronic fence on a map around a device's location. onCreate reads the
 * device DataBean from the intent and sets up the map. It centers the map on the device's GPS
 * point, then hands the map to FenceSettingUtil with a callback that converts the radius and
 * passes the fence data to netAddFence. Tapping the search row opens InputTipsActivity, and a
 * returned Tip that has a POI id and a point becomes the new center and fills the name and
 * description fields. The activity, map, map view, center and data bean live in static fields so
 * that the static showLocate and show_locate_click can reach them, so onCreate must run before
 * either is called.
 */
package com.ixlanor.whlibrary.modelDevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.ixlanor.whlibrary.gaode.inputTips.InputTipsActivity;
import com.ixlanor.whlibrary.modelDevice.util.FenceSettingUtil;
import com.ixlanor.whlibrary.modelHome.page01.entity.DeviceObject;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;

/**
 * 电子围栏设置界面
 */

public class DeviceFenceSettingActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * Passed to startActivityForResult; onActivityResult checks only the result codes, never this
     * request code.
     */
    public static final int REQUEST_CODE = 100;    //请求码
    /**
     * Result code under which the search screen returns a chosen Tip in the "ExtraTip" extra.
     */
    public static final int RESULT_CODE_INPUTTIPS = 101;    //返回的结果码
    /**
     * Result code that carries a "KeyWord" string; on it the map is cleared and the keyword is
     * only logged.
     */
    public static final int RESULT_CODE_KEYWORDS = 102;    //返回的结果码
    //Map
    private static Activity mActivity;
    private static AMap mAMap;
    private static MapView mMapView;
    /**
     * Null until showLocate finds a nonzero latitude or a search tip is accepted;
     * show_locate_click does nothing while it is null.
     */
    private static LatLng latLng;    //中心点
    private static DeviceObject.DataBean mDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_fence_setting);
        mActivity = this;
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "电子围栏设置", "#4A4A4A", 18);

        // Order matters: showLocate reads mDataBean, so initBundle must come first, and initMap
        // must set mAMap and mMapView before showLocate and initFence use them.
        initBundle();
        initNetworkRequest();
        initMap(savedInstanceState);
        showLocate();
        FenceSettingUtil.initFence(this, mMapView, mAMap, callBack);

        //搜索
        LinearLayout layout_keywords_search = findViewById(R.id.layout_keywords_search);
        layout_keywords_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换界面进行搜索
                Intent intent = new Intent(DeviceFenceSettingActivity.this, InputTipsActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    private void initBundle() {
        // The intent must carry a DeviceObject.DataBean under "dataBean", because showLocate
        // dereferences it with no null check.
        mDataBean = (DeviceObject.DataBean) getIntent().getSerializableExtra("dataBean");
    }

    private void initNetworkRequest() {
    }

    private void stopNetworkRequest() {
    }

    /**
     * Reached from the fence callback with range already divided by 1000 and state fixed at 1.
     */
    private void netAddFence(double saferlat, double saferlng, int state, float range, String name, String address) {
        showProgressDialog();

        String e_code = mDataBean.getCode();
    }

    //地图
    private void initMap(Bundle savedInstanceState) {
        //获取地图控件引用
        mMapView = findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        //初始化地图控制器对象
        mAMap = mMapView.getMap();
        //设置地图放大缩小按钮不显示
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // A negative bottom margin pushes the map logo below the visible area.
        mAMap.getUiSettings().setLogoBottomMargin(-100);//隐藏logo
    }


    //提交
    public void submitClick(View view) {
        showTip("提交?");
    }

    public void returnClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView has to get each lifecycle call from the activity to manage its own resources.
        mMapView.onDestroy();
        stopNetworkRequest();
        // The statics are cleared only if they still belong to this instance, so a newer instance
        // created before this one is destroyed keeps its references.
        if (mActivity == this) {
            mActivity = null;
            mAMap = null;
            mMapView = null;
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

    /**
     * Recenters on the stored point but keeps the current zoom, so a user zoomed to 15 stays at
     * 15.
     */
    public static void show_locate_click() {
        if (latLng == null) {
            return;
        }
        float zoom = mAMap.getCameraPosition().zoom;
        Tools.logByWh("zoom = " + zoom);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //跳转关键词搜索
        if (resultCode == RESULT_CODE_INPUTTIPS && data != null) {
            Tip tip = data.getParcelableExtra("ExtraTip");

            Tools.logByWh("onActivityResult:" + "\n" +
                    " data.toString() = " + data.toString() + "\n" +
                    " tip = " + tip + "\n" +
                    " tip.toString() = " + tip.toString() + "\n" +
                    " tip.getPoiID() = " + tip.getPoiID() + "\n" +
                    " tip.getDistrict() = " + tip.getDistrict() + "\n" +
                    " tip.getAddress() = " + tip.getAddress() + "\n" +
                    " tip.getName() = " + tip.getName()
            );
            // A tip without a POI id or point has no position. The map is left as it was and no
            // center is set.
            if (tip.getPoiID() == null
                    || "".equals(tip.getPoiID())
                    || tip.getPoint() == null) {
                Toast.makeText(mActivity, "范围过大，请重新查找地点", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Removes every marker and overlay on the map, including the device marker from
                // showLocate, before the new center marker is drawn.
                mAMap.clear();
                LatLonPoint latLonPoint = tip.getPoint();
                latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                // Hands the new center to FenceSettingUtil so the fence is built around the chosen
                // place rather than the device position.
                FenceSettingUtil.setCenterLatLng(latLng);
                DeviceLocateInfoMapUtil.showIcon(this, mAMap, latLng, "click");
                DeviceLocateInfoMapUtil.moveCamera(this, mAMap, latLng);

                EditText edit_device_fence_name = findViewById(R.id.edit_device_fence_name);
                edit_device_fence_name.setText(tip.getName());
                EditText edit_device_fence_describe = findViewById(R.id.edit_device_fence_describe);
                // District and address are joined with no separator, so "A District" plus "1 B
                // Road" gives "A District1 B Road".
                edit_device_fence_describe.setText(tip.getDistrict() + tip.getAddress());
            }
        }


        //跳转至关键字搜索的界面的搜索结果
        if (resultCode == RESULT_CODE_KEYWORDS && data != null) {
            mAMap.clear();

            String keywords = data.getStringExtra("KeyWord");

            Tools.logByWh("onActivityResult:" + "\n" + " keywords = " + keywords + "\n" + " data = " + data.toString());
        }
    }

    /**
     * Adds a titled marker for a tip. When the tip has a point, the marker is placed there and the
     * camera moves to it at zoom 17; a null tip adds nothing.
     */
    private void addTipMarker(Tip tip) {
        if (tip == null) {
            return;
        }
        mPoiMarker = mAMap.addMarker(new MarkerOptions());
        LatLonPoint point = tip.getPoint();
        if (point != null) {
            LatLng markerPosition = new LatLng(point.getLatitude(), point.getLongitude());
            mPoiMarker.setPosition(markerPosition);
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 17));
        }
        mPoiMarker.setTitle(tip.getName());
        mPoiMarker.setSnippet(tip.getAddress());
    }

    private Marker mPoiMarker;

    private FenceSettingUtil.CallBack callBack = new FenceSettingUtil.CallBack() {
        @Override
        public void onAdd(String fenceName, String fenceDescribe, double latitude, double longitude, String radiusStr) {
            // Divides the radius string by 1000, so "500" becomes 0.5; a null or non-numeric
            // string throws here before any request starts.
            float range = Float.parseFloat(radiusStr) / 1000;
            netAddFence(latitude, longitude, 1, range, fenceName, fenceDescribe);
        }
    };

    public static void showLocate() {
        // Latitude and longitude arrive as strings; a null or non-numeric value throws
        // NumberFormatException.
        double lat = Double.parseDouble(mDataBean.getMembers_gps().getLat());
        double lng = Double.parseDouble(mDataBean.getMembers_gps().getLng());
        Tools.logByWh("showLocate - lat = " + lat);
        Tools.logByWh("showLocate - lng = " + lng);
        // A latitude of exactly 0 is treated as no fix, so Gaode.initGps is called and latLng
        // keeps its previous value.
        if (lat == 0) {
            Gaode.initGps(mActivity);
        } else {
            latLng = new LatLng(lat, lng);

            //显示位置标
            DeviceLocateInfoMapUtil.showIcon(mActivity, mAMap, latLng, "watch");

            //调整地图大小
            float zoom = mAMap.getCameraPosition().zoom;
            Tools.logByWh("zoom = " + zoom);
            // Centers on the device while keeping the zoom the map already has.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }
}
