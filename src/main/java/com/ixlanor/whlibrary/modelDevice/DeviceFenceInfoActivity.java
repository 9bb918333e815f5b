/*
 * Shows a device's electronic fences on an AMap map. onCreate reads the device DataBean from the
 * intent, builds the MapView and AMap, and binds the fence rows. It then hands the map and a
 * callback to DeviceFenceInfoUtil, whose setFence, updateFence and deleteFence calls are routed to
 * this class's net methods. The MapView gets matching onCreate, onResume, onPause,
 * onSaveInstanceState and onDestroy calls, and each resume requests the fence list again. Both add
 * buttons open DeviceFenceSettingActivity with the same DataBean, but the small one refuses once
 * two fences exist.
 */
package com.ixlanor.whlibrary.modelDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.entity.FenceBean;
import com.ixlanor.whlibrary.modelDevice.entity.FenceListObject;
import com.ixlanor.whlibrary.modelDevice.util.DeviceFenceInfoUtil;
import com.ixlanor.whlibrary.modelDevice.util.FenceInfoUtil;
import com.ixlanor.whlibrary.modelHome.page01.entity.DeviceObject;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

public class DeviceFenceInfoActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * The AMap and state are static, so every instance of this screen shares them. Each onCreate
     * reassigns them, and show_locate_click can reach them without an instance. Views and the
     * MapView belong to each instance.
     */
    private LinearLayout activity_device_locate_info_bottom_fence_info;
    private TextView text_fence_add_big;
    private LinearLayout layout_fence_01;
    private View view_fence_02_top_line;
    private LinearLayout layout_fence_02;
    private TextView text_fence_name_01;
    private TextView text_fence_info_01;
    private ImageView image_fence_switch_01;
    private TextView text_fence_name_02;
    private TextView text_fence_info_02;
    private ImageView image_fence_switch_02;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is held in a static field, so it outlives this instance until the next
        // onCreate replaces it.
        mSavedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_device_fence_info);
        /* 设置头部 */
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "电子围栏", "#4A4A4A", 18);
        /* 配置Bundle */
        initBundle();
        /* 处理业务逻辑 */
        initMap(savedInstanceState);
        initView();
        // This must run after initMap so that mAMap is non-null when passed. The callback field is
        // initialised at construction, so it already exists here.
        DeviceFenceInfoUtil.initClick(this, mAMap, callBack);
        /* 处理网络请求 */
        initNetworkRequest();
    }


    private void initBundle() {
        // This returns null if the extra is absent. The net methods call getCode on mDataBean, so
        // they need it set before they run.
        mDataBean = (DeviceObject.DataBean) getIntent().getSerializableExtra("dataBean");
    }


    private void initNetworkRequest() {
    }



    private void netSetFence(double latitude, double longitude, int scale, float radius) {
        // Each net method shows the progress dialog first, then reads the device code from
        // mDataBean, which must be non-null by then.
        showProgressDialog();
        mDataBean.getCode();
    }
    private void netUpdateFence(double latitude, double longitude, int scale, float radius, String name, String type, String fid) {
        showProgressDialog();
        mDataBean.getCode();
    }
    private void netDeleteFence(String fid) {
        showProgressDialog();
        mDataBean.getCode();
    }

    private void netGetFenceList() {
        showProgressDialog();
        mDataBean.getCode();
    }


    private void initView() {
        activity_device_locate_info_bottom_fence_info = findViewById(R.id.activity_device_locate_info_bottom_fence_info);
        this.text_fence_add_big = findViewById(R.id.text_fence_add_big);
        layout_fence_01 = findViewById(R.id.layout_fence_01);
        view_fence_02_top_line = findViewById(R.id.view_fence_02_top_line);
        layout_fence_02 = findViewById(R.id.layout_fence_02);
        text_fence_name_01 = findViewById(R.id.text_fence_name_01);
        text_fence_info_01 = findViewById(R.id.text_fence_info_01);
        image_fence_switch_01 = findViewById(R.id.image_fence_switch_01);
        text_fence_name_02 = findViewById(R.id.text_fence_name_02);
        text_fence_info_02 = findViewById(R.id.text_fence_info_02);
        image_fence_switch_02 = findViewById(R.id.image_fence_switch_02);
        // This local shadows the field of the same name. Both hold the same view.
        TextView text_fence_add_big = findViewById(R.id.text_fence_add_big);
        // The big add button opens the settings screen without checking how many fences exist.
        text_fence_add_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeviceFenceInfoActivity.this, DeviceFenceSettingActivity.class);
                intent.putExtra("dataBean", mDataBean);
                startActivity(intent);
            }
        });

        TextView text_fence_add = findViewById(R.id.text_fence_add);
        // The limit check reads the static mFenceListObject. For example, a list with one fence
        // opens the settings screen, while a list with two shows the toast. Once the object
        // exists, getData must return a non-null list.
        text_fence_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 围栏列表尚未获取时按没有围栏处理
                if (mFenceListObject == null || mFenceListObject.getData().size()<2) {
                    Intent intent = new Intent(DeviceFenceInfoActivity.this, DeviceFenceSettingActivity.class);
                    intent.putExtra("dataBean", mDataBean);
                    startActivity(intent);
                } else {
                    Toast.makeText(DeviceFenceInfoActivity.this, "最多保存2个围栏，请删除后再增加", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private static Bundle mSavedInstanceState;
    private static DeviceObject.DataBean mDataBean;
    /**
     * The small add button treats null here as having no fences.
     */
    private static FenceListObject mFenceListObject;
    private static String switchX01;
    private static String switchX02;
    private static FenceBean fenceBean01, fenceBean02;



    /**
     * This is an instance field, so it exists before onCreate passes it on. Each method forwards
     * its arguments unchanged to the matching net method.
     */
    private DeviceFenceInfoUtil.CallBack callBack = new DeviceFenceInfoUtil.CallBack() {

        @Override
        public void setFence(double latitude, double longitude, int scale, float radius) {
            netSetFence(latitude, longitude, scale, radius);
        }

        @Override
        public void updateFence(double latitude, double longitude, int scale, float radius, String name, String type, String fid) {
            netUpdateFence(latitude, longitude, scale, radius, name, type, fid);
        }

        @Override
        public void deleteFence(String fid) {
            netDeleteFence(fid);
        }
    };

    private void initFenceList(){
    }
    private void initClick() {

    }

    private static FenceBean fenceBeanMark;
    /**
     * These are default device coordinates, latitude first, and initMap seeds latLng with the same
     * pair.
     */
    private static double device_latitude = 30.6884820;
    private static double device_longitude = 120.5074210;

    private static AMap mAMap;
    private MapView mMapView;


    private void initMap(Bundle savedInstanceState) {
        mMapView = findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMap is called. The
        // resulting AMap is then stored in the static mAMap.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // A negative bottom margin shifts the logo downward past its default offset.
        mAMap.getUiSettings().setLogoBottomMargin(-100);

        // latLng is the target for show_locate_click and is assigned only here, so locating before
        // initMap finds it null.
        latLng = new LatLng(30.6884820, 120.5074210);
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
        // The shared static map is cleared only when it still belongs to this instance's MapView.
        // This way, destroying an older instance does not wipe a map set by a newer one.
        if (mAMap == mMapView.getMap()) {
            mAMap = null;
        }
        mMapView.onDestroy();

        FenceInfoUtil.doDestroy();
        stopNetworkRequest();
    }

    private void stopNetworkRequest() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // The fence list is refreshed on every resume, including the first one after onCreate and
        // the return from the settings screen.
        netGetFenceList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map saves its state into the same Bundle that onCreate later passes to
        // MapView.onCreate through initMap.
        mMapView.onSaveInstanceState(outState);
    }

    public void show_trajectory_click(View view) {
        // readLatLngs returns three fixed points here, so size() - 2 indexes the second point.
        List<LatLng> points = readLatLngs();//得到所有经纬坐标点
        LatLngBounds bounds = new LatLngBounds(
                points.get(0),//坐标点串中第一个点
                points.get(points.size() - 2));//坐标点串中倒数第二个点

        // The builder includes every point, so the built bounds cover all three. The 15 is the
        // padding in pixels that newLatLngBounds leaves around them.
        LatLngBounds.Builder newbounds = new LatLngBounds.Builder();
        for (int i = 0; i < points.size(); i++) {
            newbounds.include(points.get(i));//把所有点都include进去（LatLng类型）
        }
        mAMap.animateCamera(CameraUpdateFactory//移动地图
                .newLatLngBounds(newbounds.build(), 15));
    }

    //把经纬坐标读成LatLng类型
    private List<LatLng> readLatLngs() {
        // Values are stored as longitude then latitude pairs, and the loop swaps them because
        // LatLng takes latitude first. Example: 116.380729, 39.906443 becomes LatLng(39.906443,
        // 116.380729).
        double[] points = {116.3807290000, 39.9064430000,
                116.3307760000, 39.8685080000, 120.5074210000, 30.6884820000};
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (int i = 0; i < points.length; i += 2) {
            latLngs.add(new LatLng(points[i + 1], points[i]));
        }
        return latLngs;
    }


    //按当前缩放级别移动到定位点
    public static void show_locate_click() {
        // Being static, this can be called without an instance. It reads the static mAMap, which
        // initMap must have set and onDestroy must not yet have cleared.
        float zoon = mAMap.getCameraPosition().zoom;
        Tools.logByWh("zoom = " + zoon);
        // This keeps the current zoom and only recentres on latLng. moveCamera jumps there without
        // the animation that show_trajectory_click uses.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoon));
    }

    /**
     * Static fields are visible throughout the class, so declaring this after its uses is allowed.
     */
    private static LatLng latLng;

}
