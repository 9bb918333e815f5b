/*
 * Shows one device's position, battery level and track on an AMap map. onCreate sets up the title
 * bar and map, then wires the map buttons through DeviceLocateInfoViewUtil. onResume reads the
 * device bean from the intent's "dataBean" extra each time the screen comes back and passes it to
 * that helper. The map, activity, bean and track lists are held in static fields so that the
 * static showTrajectory, showRoute and showLocate, called from the helper's click listeners, can
 * reach them. The MapView is forwarded onCreate, onResume, onPause, onSaveInstanceState and
 * onDestroy, as AMap's MapView requires.
 */
package com.ixlanor.whlibrary.modelDevice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelHome.page01.entity.DeviceObject;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

public class DeviceLocateInfoActivity extends AutoLayoutBaseImmersiveActivity {
    String mName;
    String mAddress;
    String mCreated_at;
    String mElectricity;
    /**
     * The view fields are looked up again on every refreshView call rather than once in onCreate.
     */
    TextView text_device_name;
    TextView text_device_address;
    TextView text_device_gps_time;
    TextView text_electricity;
    ImageView image_electricity;
    // 地图相关
    private static MapView mMapView;
    /**
     * Filled by initMap. It must be non-null before any static drawing method runs.
     */
    private static AMap mAMap;
    //轨迹数据
    private static List<LatLng> gpsList = new ArrayList<>();
    /**
     * Track data: gpsList is the source that showTrajectory and showRoute copy from, and each
     * copies it instead of drawing it directly.
     */
    private static List<LatLng> mOriginList = new ArrayList<>();
    /**
     * 原轨迹图层
     */
    private static Polyline mOriginPolyline;
    //移动点
    private static double lat, lng;
    /**
     * Last position drawn by showLocate, parsed from mDataBean's GPS fields.
     */
    private static LatLng latLng;
    // 传值
    private static DeviceObject.DataBean mDataBean;
    // Activity
    private static Activity mActivity;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_locate_info);

        //黑白状态栏
        StatusBarUtil.setStatusBarFullScreenLight(this);
        //设置标题栏高度
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        //初始化标题栏
        TextUtil.initTitle(this, "定位信息", "#4A4A4A", 18);

        // Set before anything else, so that the static methods and the ownership check in
        // onDestroy see this instance.
        mActivity = this;
        initNetworkRequest();
        // initMap must run before initView, because initView receives mAMap and initMap is what
        // assigns it.
        initMap(savedInstanceState);
        DeviceLocateInfoViewUtil.initView(this,mAMap);
        // On a first launch mDataBean can still be null here, or it can hold a previous screen's
        // bean. onResume sets the real one before the user can tap a button.
        DeviceLocateInfoViewUtil.setDataBean(mDataBean);
        //请求最近定位
        ImageView image_device_locate_info_last_locate = mActivity.findViewById(R.id.image_device_locate_info_last_locate);
        image_device_locate_info_last_locate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netAskLastGps();
            }
        });

    }

    /**
     * Fills the name, address, GPS time and battery views. The battery argument is a fraction that
     * is scaled to a percentage.
     */
    private void refreshView(String text_device_name_str,
                             String text_device_address_str,
                             String text_device_gps_time_str,
                             String text_electricity_str) {
        // 文字
        text_device_name = findViewById(R.id.text_device_name);
        text_device_address = findViewById(R.id.text_device_address);
        text_device_gps_time = findViewById(R.id.text_device_gps_time);
        text_device_name.setText(text_device_name_str + "的位置");
        text_device_address.setText(text_device_address_str);
        text_device_gps_time.setText(text_device_gps_time_str);
        // 图标
        text_electricity = findViewById(R.id.text_electricity);
        image_electricity = findViewById(R.id.image_electricity);
        // Throws NumberFormatException for non-numeric text and NullPointerException for null, so
        // the caller must pass a number such as "0.834".
        double electricity_double = Double.parseDouble(text_electricity_str);
        // Rounds the fraction to a whole percent, for example 0.834 * 100 = 83.4, which rounds to
        // 83 and is shown as "83%".
        int electricity_int = (int) Math.round(electricity_double * 100);
        text_electricity.setText(electricity_int + "%");
        if (electricity_int >= 100) {
            image_electricity.setImageResource(R.mipmap.electricity_100);
        } else if (electricity_int >= 80) {
            image_electricity.setImageResource(R.mipmap.electricity_80);
        } else if (electricity_int >= 60) {
            image_electricity.setImageResource(R.mipmap.electricity_60);
        } else if (electricity_int >= 40) {
            image_electricity.setImageResource(R.mipmap.electricity_40);
        } else if (electricity_int >= 0) {
            image_electricity.setImageResource(R.mipmap.electricity_20);
        }
        // This chain runs after the first one and sets the icon last. For example, 83 falls in the
        // >= 79 branch and shows electric_80. Both 9–18 and anything below 9, negatives included,
        // end on electric_10.
        if (electricity_int > 99) {
            image_electricity.setImageResource(R.mipmap.electric_100);
        } else if (electricity_int >= 89) {
            image_electricity.setImageResource(R.mipmap.electric_90);
        } else if (electricity_int >= 79) {
            image_electricity.setImageResource(R.mipmap.electric_80);
        } else if (electricity_int >= 69) {
            image_electricity.setImageResource(R.mipmap.electric_70);
        } else if (electricity_int >= 59) {
            image_electricity.setImageResource(R.mipmap.electric_60);
        } else if (electricity_int >= 49) {
            image_electricity.setImageResource(R.mipmap.electric_50);
        } else if (electricity_int >= 39) {
            image_electricity.setImageResource(R.mipmap.electric_40);
        } else if (electricity_int >= 29) {
            image_electricity.setImageResource(R.mipmap.electric_30);
        } else if (electricity_int >= 19) {
            image_electricity.setImageResource(R.mipmap.electric_20);
        } else if (electricity_int >= 9) {
            image_electricity.setImageResource(R.mipmap.electric_10);
        } else {
            image_electricity.setImageResource(R.mipmap.electric_10);
        }
    }

    private void initNetworkRequest() {
    }

    private void netAskLastGps() {
        showProgressDialog();

    }

    private void netGetLastGps() {
        showProgressDialog();

    }

    /**
     * 获取轨迹
     */
    private void netGetGpsList() {
        showProgressDialog();

    }

    private void initMap(final Bundle savedInstanceState) {
        mMapView = findViewById(R.id.map);
        // The MapView must receive the saved state in onCreate before getMap is used.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setLogoBottomMargin(-100);//隐藏logo
    }
    // [ ] 点击事件

    public void submitClick(View view) {
        showTip("提交?");
    }

    public void returnClick(View view) {
        finish();
    }

    // [ ] 生命周期
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        stopNetworkRequest();
        // A newer instance may already have replaced the statics. Only the instance that still
        // owns them resets them, so a live screen keeps its map.
        if (mActivity == this) {
            mActivity = null;
            mMapView = null;
            mAMap = null;
            mOriginPolyline = null;
        }
    }

    private void stopNetworkRequest() {

    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // getIntent still returns the old intent here, so this logs the previous device's code
        // before setIntent swaps it.
        mDataBean = (DeviceObject.DataBean) getIntent().getSerializableExtra("dataBean");
        String code = mDataBean.getCode();
        Tools.logByWh("onNewIntent - old code = " + code);
        // Makes later getIntent calls, including the one in onResume, return the new intent.
        setIntent(intent);
        mDataBean = (DeviceObject.DataBean) getIntent().getSerializableExtra("dataBean");
        String code2 = mDataBean.getCode();
        Tools.logByWh("onNewIntent - new code = " + code2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requires a "dataBean" extra on the launching intent; without it, getCode throws
        // NullPointerException.
        mDataBean = (DeviceObject.DataBean) getIntent().getSerializableExtra("dataBean");
        String code = mDataBean.getCode();
        Tools.logByWh("onResume - code = " + code);
        DeviceLocateInfoViewUtil.setDataBean(mDataBean);
        mMapView.onResume();
        //网络请求
        netGetGpsList();
        netGetLastGps();
        netAskLastGps();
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

    // [ ] 显示轨迹
    public static void showTrajectory() {
        // Removes everything drawn on the map, including earlier markers, polylines and fence
        // shapes.
        mAMap.clear();
        List<LatLng> LatLngs = readLatLngs();
        // The list returned by readLatLngs is used only as a mutable container; its points are
        // replaced with a copy of gpsList.
        LatLngs.clear();
        LatLngs.addAll(gpsList);
        Tools.logByWh("足迹:" + "\n" + "points:" + LatLngs.size());
        // With 0 or 1 points no path can be animated. The map stays cleared and only a toast is
        // shown.
        if (LatLngs.size() < 2) {
            Toast.makeText(mActivity, "暂无足迹数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // The camera fits all track points with 40 px padding.
        LatLngBounds bounds = getBounds(LatLngs);
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 40));
        SmoothMoveMarker smoothMarker = new SmoothMoveMarker(mAMap);
        BitmapDescriptor deliverBD = BitmapDescriptorFactory.fromResource(R.mipmap.device_add_icon_watch);
        smoothMarker.setDescriptor(deliverBD);
        LatLng drivePoint = LatLngs.get(0);
        // Finds the index on the track nearest to drivePoint. That index is overwritten with
        // drivePoint so the marker starts exactly on it.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(LatLngs, drivePoint);
        LatLngs.set(pair.first, drivePoint);
        // subList is a view from that index to the end, so the marker moves only over the rest of
        // the track.
        List<LatLng> subList = LatLngs.subList(pair.first, LatLngs.size());
        smoothMarker.setPoints(subList);
        // The whole movement along subList takes 40 seconds, however many points it has.
        smoothMarker.setTotalDuration(40);
        smoothMarker.startSmoothMove();
    }

    private static List<LatLng> readLatLngs() {
        // Values alternate longitude, latitude: 26 values give 13 points, and the first pair
        // equals the last, which closes the loop.
        double[] poslong = new double[]{
                120.50795021131684,
                30.68889325688027,
                120.50767930821095,
                30.689136599590984,
                120.50734269098535,
                30.689289985913366,
                120.50684111790814,
                30.689166584906253,
                120.50662654119061,
                30.688810220364683,
                120.50653266387671,
                30.688376584067353,
                120.50666945653411,
                30.688024829788997,
                120.50683173017676,
                30.687652314844435,
                120.50727429465663,
                30.687599263063586,
                120.50756933764322,
                30.687679994022883,
                120.50806152298904,
                30.687864521676342,
                120.5082278199451,
                30.68816437836099,
                120.50795021131684,
                30.68889325688027};
        List<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < poslong.length; i += 2) {
            // LatLng takes latitude first, so element i+1 comes before i. For example, elements 0
            // and 1 give LatLng(poslong[1], poslong[0]).
            points.add(new LatLng(poslong[i + 1], poslong[i]));
        }
        return points;
    }

    // [ ] 显示路线
    public static void showRoute() {
        // Does not clear the map. In the trajectory click it runs right after showTrajectory's
        // clear, so this green line is drawn on top of the fresh map together with the moving
        // marker.
        mOriginList.clear();
        mOriginList.addAll(gpsList);

        // An empty gpsList draws nothing and leaves the camera where it was.
        if (mOriginList != null && mOriginList.size() > 0) {
            mOriginPolyline = mAMap.addPolyline(new PolylineOptions().addAll(mOriginList).color(Color.GREEN));
            // Frames the whole route with 200 px padding, wider than the trajectory's 40 px.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(mOriginList), 200));
        }
    }

    /**
     * Builds the smallest box that contains every point in the list.
     */
    private static LatLngBounds getBounds(List<LatLng> pointlist) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (pointlist == null) {
            return b.build();
        }
        for (int i = 0; i < pointlist.size(); i++) {
            b.include(pointlist.get(i));
        }
        return b.build();
    }

    // [ ] 显示定位
    public static void showLocate() {
        // Needs mDataBean and its members_gps to be non-null, with numeric lat and lng strings;
        // otherwise parsing throws.
        lat = Double.parseDouble(mDataBean.getMembers_gps().getLat());
        lng = Double.parseDouble(mDataBean.getMembers_gps().getLng());
        latLng = new LatLng(lat, lng);
        DeviceLocateInfoMapUtil.showIcon(mActivity,mAMap, latLng, "watch");

        // Reads the current zoom so that the recentring keeps the zoom level the user had.
        float zoom = mAMap.getCameraPosition().zoom;
        Tools.logByWh("zoom = " + zoom);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }
}
