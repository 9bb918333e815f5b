/*
 * Runs a screen for placing one circular geofence on an AMap map. initFence binds the views, the
 * map listeners and a GeoFenceClient, all held in static fields, so it must run before any other
 * method here. A map tap stores the center, moves a marker there and starts a reverse geocode that
 * fills the name and description fields. The radius buttons step the radius from 500 to 5000
 * meters and then rebuild the fence. The client's creation callback appends the fences to
 * fenceList and posts to handler, which draws any fence not already in fenceMap. The save button
 * passes name, description, center and radius text to the CallBack and does not create a fence
 * itself.
 */
package com.ixlanor.whlibrary.modelDevice.util;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.gaode.Const;
import com.ixlanor.whlibrary.modelDevice.DeviceLocateInfoMapUtil;
import com.ixlanor.whlibrary.whUtil.DateUtil;
import com.ixlanor.whlibrary.whUtil.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FenceSettingUtil {

    private static MapView mMapView; // 地图视图
    /**
     * Map controller passed to initFence; every marker, overlay and camera call in this class goes
     * through it.
     */
    private static AMap mAMap; // 地图控制器
    /**
     * Takes in each drawn circle center and polygon vertex and is never reset here, so it covers
     * every fence drawn since the class loaded.
     */
    private static LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();//地图范围
    /**
     * Fences already drawn, keyed by fence id; drawFence2Map skips ids found here, and entries are
     * only added in this class, never removed.
     */
    private static HashMap<String, GeoFence> fenceMap = new HashMap<>();

    /**
     * Action given to createPendingIntent for the client's trigger broadcasts.
     */
    private static final String GEOFENCE_BROADCAST_ACTION = "com.example.geofence.round";

    /**
     * Recreated on every initFence call, after the earlier client's fences are removed.
     */
    private static GeoFenceClient fenceClient = null; // 创建地理围栏的 对象
    /**
     * Last radius parsed from etRadius; addRoundFence and the save button both overwrite it.
     */
    private static float fenceRadius = 0; // 用户输入的范围半径
    /**
     * Draggable marker style; its icon is set on every map tap before the first marker is added
     * from it.
     */
    private static MarkerOptions markerOption = null; // 中心点标记的样式
    /**
     * addCenterMarker appends the center marker on every tap; removeMarkers removes each entry and
     * then clears the list.
     */
    private static List<Marker> markerList = new ArrayList<Marker>(); // 地理标志点集合
    /**
     * Created on the first tap and moved on later taps; removeMarkers nulls it so that the next
     * tap creates a fresh marker.
     */
    private static Marker centerMarker; //圆心坐标、中心点title标识

    /**
     * Null until a map tap or setCenterLatLng. addRoundFence and the save button check it, and
     * drawFence reads it without a check.
     */
    private static LatLng centerLatLng = null; //在地图上选取中心点的经纬度
    /**
     * Fences reported by the client. Guarded by lock because the creation callback adds to it
     * while the draw thread iterates it.
     */
    private static List<GeoFence> fenceList = new ArrayList<GeoFence>();//围栏集合

    private static Activity mActivity;

    // --------------------------------------------------- view -------------------------------------------------------------------------------
    private static EditText etCustomId, etRadius; // 用户输入的customID,用户输入的 radius参数
    private static TextView btAddFence, btUpLoad;
    private static TextView btUpLoad2;
    private static CheckBox cbAlertIn, cbAlertOut, cbAldertStated; // 进入，退出，停留 的回调描述
    private static ImageView image_device_fence_radius_down, image_device_fence_radius_percent, image_device_fence_radius_up;
    private static TextView text_device_fence_radius;
    /**
     * Radius in meters, kept on multiples of 500 from 500 to 5000 so that setRadiusPercent always
     * finds a matching case.
     */
    private static float radius_mark = 0; //圆半径的数值
    private static EditText edit_device_fence_name;//围栏名称
    private static EditText edit_device_fence_describe;//围栏描述
    /**
     * Hint bar; resetView_round shows it for five seconds, and taps and setCenterLatLng write the
     * picked coordinates into it.
     */
    private static TextView tvGuide; //电子围栏设置的顶部提示信息

    /**
     * 初始化
     */
    public static void initFence(Activity mActivity, MapView mMapView, AMap mAMap, CallBack _callBack) {
        // Stores the callback and the context objects in static fields; a second call replaces
        // them all and clears the picked center.
        mCallBack = _callBack;
        FenceSettingUtil.mActivity = mActivity;
        FenceSettingUtil.mMapView = mMapView;
        FenceSettingUtil.mAMap = mAMap;
        centerLatLng = null;

        // The tap listener installed here reads markerOption and tvGuide, which are assigned
        // further down in this method.
        setUpMap(mAMap);

        // Drops the fences of any client from an earlier call before it is replaced.
        if (fenceClient != null) {
            fenceClient.removeGeoFence();
        }
        fenceClient = new GeoFenceClient(mActivity.getApplicationContext());
        edit_device_fence_name = mActivity.findViewById(R.id.edit_device_fence_name);
        edit_device_fence_describe = mActivity.findViewById(R.id.edit_device_fence_describe);
        btAddFence = mActivity.findViewById(R.id.bt_addFence);
        btUpLoad = mActivity.findViewById(R.id.bt_upLoad);
        btUpLoad2 = mActivity.findViewById(R.id.text_fence_save);
        tvGuide = mActivity.findViewById(R.id.text_fence_setting_top_view);
        etCustomId = mActivity.findViewById(R.id.et_customId);
        etRadius = mActivity.findViewById(R.id.edit_device_fence_radius);
        cbAlertIn = mActivity.findViewById(R.id.cb_alertIn);
        cbAlertOut = mActivity.findViewById(R.id.cb_alertOut);
        cbAldertStated = mActivity.findViewById(R.id.cb_alertStated);

        // Must come after the etRadius lookup, because initRadiusView writes the starting radius
        // of 500 into that field.
        initRadiusView();

        // Only draggability is set here; the icon is added on each tap.
        markerOption = new MarkerOptions().draggable(true);

        // 初始化 圆形围栏
        resetView_round();


        // Preview button: asks the client to create a fence at the picked center using the radius
        // field's value.
        btAddFence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRoundFence();
            }
        });


        // Save button: checks the input and reports the fence to the callback without creating one
        // in the client.
        btUpLoad2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fenceName = edit_device_fence_name.getText().toString();
                String fenceDescribe = edit_device_fence_describe.getText().toString();

                // This time-based id and the zoom below are only logged; onAdd receives neither.
                String customId = DateUtil.getNowTime();
                String radiusStr = etRadius.getText().toString();
                // An empty field keeps the previous fenceRadius, but onAdd gets the raw text
                // radiusStr, which may be empty.
                if (!TextUtils.isEmpty(radiusStr)) {
                    fenceRadius = Float.parseFloat(radiusStr);
                }

                float zoom = mAMap.getCameraPosition().zoom;
                if (centerLatLng == null) {
                    Toast.makeText(mActivity, "请在地图上点击选取一个作为电子围栏的中心点", Toast.LENGTH_SHORT).show();
                    return;
                }

                Tools.logByWh("btUpLoad - fenceName：" + fenceName);
                Tools.logByWh("btUpLoad - fenceDescribe：" + fenceDescribe);
                Tools.logByWh("btUpLoad - latitude 纬度：" + centerLatLng.latitude);
                Tools.logByWh("btUpLoad - longitude 经度：" + centerLatLng.longitude);
                Tools.logByWh("btUpLoad - fenceRadius：" + fenceRadius);
                Tools.logByWh("btUpLoad - customId：" + customId);
                Tools.logByWh("btUpLoad - zoom：" + zoom);


                // The missing-center case already returned, so only the name is checked here; an
                // empty name shows a toast and nothing is sent.
                if (fenceName.equals("")) {
                    Toast.makeText(mActivity, "请填写围栏名称", Toast.LENGTH_SHORT).show();
                } else {
                    mCallBack.onAdd(
                            fenceName,
                            fenceDescribe,
                            centerLatLng.latitude,
                            centerLatLng.longitude,
                            radiusStr
                    );
                }
            }
        });

        // 初始化广播监听;
        fenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);

        // 初始化 监听
        fenceClient.setGeoFenceListener(new GeoFenceListener() {

            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
                // Results go to handler as a Message: what 0 carries the customId in obj, what 1
                // carries the error code in arg1.
                Message msg = Message.obtain();
                if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {//判断围栏是否创建成功
                    // Held under lock because drawFence2Map iterates fenceList on a separate
                    // thread.
                    synchronized (lock) {
                        fenceList.addAll(geoFenceList);
                    }
                    msg.obj = customId;
                    msg.what = 0;
                } else {
                    msg.arg1 = errorCode;
                    msg.what = 1;
                }
                handler.sendMessage(msg);
            }
        });

        // 设置希望侦测的围栏触发行为：进入围栏
        fenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN);

    }

    /**
     * 半径初始化
     */
    private static void initRadiusView() {
        // These views are looked up here instead of in initFence because setRadiusPercent needs
        // them.
        image_device_fence_radius_down = mActivity.findViewById(R.id.image_device_fence_radius_down);
        image_device_fence_radius_percent = mActivity.findViewById(R.id.image_device_fence_radius_percent);
        image_device_fence_radius_up = mActivity.findViewById(R.id.image_device_fence_radius_up);
        text_device_fence_radius = mActivity.findViewById(R.id.text_device_fence_radius);

        // Starts at the lower bound; the percent image and radius label stay as laid out until the
        // first button press.
        radius_mark = 500.0F;

        etRadius.setText("500");

        image_device_fence_radius_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: 1000 becomes 500, while 500 would become 0 and is clamped back to 500.
                radius_mark = radius_mark - 500.0F;
                if (radius_mark < 500.0F) {
                    radius_mark = 500.0F;
                }
                setRadiusPercent(radius_mark);
                // Rebuilds the preview at the new radius; with no center picked yet this ends in
                // the pick-a-center toast.
                clearAndAddRoundFence();
            }
        });

        image_device_fence_radius_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: 4500 becomes 5000, while 5000 would become 5500 and is clamped back to
                // 5000.
                radius_mark = radius_mark + 500.0F;
                if (radius_mark > 5000.0F) {
                    radius_mark = 5000.0F;
                }
                setRadiusPercent(radius_mark);
                clearAndAddRoundFence();
            }
        });
    }


    /**
     * Maps the radius to one of ten progress images, from the 10 image at 500 to the 100 image at
     * 5000. It then shows the whole meters with an m suffix and writes the same integer to
     * etRadius, which addRoundFence reads. A value off the 500 grid matches no case and leaves the
     * image unchanged.
     */
    private static void setRadiusPercent(float radius_mark) {
        Tools.logByWh("setRadiusPercent - radius_mark = " + radius_mark);
        switch ((int) radius_mark) {
            case 500:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_10);
                break;
            case 1000:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_20);
                break;
            case 1500:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_30);
                break;
            case 2000:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_40);
                break;
            case 2500:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_50);
                break;
            case 3000:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_60);
                break;
            case 3500:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_70);
                break;
            case 4000:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_80);
                break;
            case 4500:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_90);
                break;
            case 5000:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_100);
                break;
        }
        text_device_fence_radius.setText(((int) radius_mark) + "m");
        etRadius.setText(("" + (int) radius_mark));
    }


    /**
     * 地图构建
     */
    private static void setUpMap(AMap mAMap) {
        // Each tap sets the marker icon, stores the center, moves the center marker, shows the
        // coordinates longitude first, and starts a reverse geocode.
        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.locate_info_locate_icon_click)));
                centerLatLng = latLng;
                addCenterMarker(mAMap, centerLatLng);

                //提示栏显示经纬度
                tvGuide.setBackgroundColor(Color.parseColor("#80000000"));
                tvGuide.setText("选中的坐标：" + centerLatLng.longitude + "," + centerLatLng.latitude);
                Tools.logByWh(centerLatLng.longitude + "," + centerLatLng.latitude);

                //通过经纬度获取地名
                getAddressByLatLng(latLng);

            }
        });

        mAMap.getUiSettings().setMyLocationButtonEnabled(false);


        // 隐藏高德地图的logo图标
        mAMap.getUiSettings().setLogoBottomMargin(-100);


        // 设置定位蓝点（改变其中显示的样式）
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.locate_info_locate_icon_phone));
        // An alpha of 1 out of 255 makes the accuracy circle's stroke and fill almost invisible.
        myLocationStyle.strokeColor(Color.argb(1, 129, 71, 160));
        myLocationStyle.strokeWidth(0F);
        myLocationStyle.radiusFillColor(Color.argb(1, 129, 71, 160));
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
        // 设置定位模式
        mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

    }


    /**
     * 根据经纬度获取地址
     */
    private static void getAddressByLatLng(LatLng latLng) {
        // Asks for the address within 500 meters of the point, using AMap coordinates; the answer
        // comes back asynchronously in onRegeocodeSearched.
        LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(point, 500.0f, GeocodeSearch.AMAP);
        GeocodeSearch geocodeSearch = new GeocodeSearch(mActivity);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                Tools.logByWh("i = " + i);
                // Only code 1000 is handled as success; any other code leaves the name and
                // description fields unchanged and shows a toast.
                if (i == 1000) {
                    Tools.logByWh("regeocodeResult-country:" + regeocodeAddress.getCountry());
                    Tools.logByWh("regeocodeResult-province:" + regeocodeAddress.getProvince());
                    Tools.logByWh("regeocodeResult-province:" + regeocodeAddress.getCity());
                    Tools.logByWh("regeocodeResult-province:" + regeocodeAddress.getDistrict());
                    Tools.logByWh("regeocodeResult-province:" + regeocodeAddress.getTownship());
                    Tools.logByWh("regeocodeResult-province:" + regeocodeAddress.getFormatAddress());

                    String province = regeocodeAddress.getProvince();
                    String city = regeocodeAddress.getCity();
                    String district = regeocodeAddress.getDistrict();
                    String township = regeocodeAddress.getTownship();
                    String formatAddress = regeocodeAddress.getFormatAddress();
                    // The name is the formatted address with the province, city, district and
                    // township prefix cut off. For example, lengths 3+3+3+4 skip the first 13
                    // characters. If formatAddress does not start with exactly those four parts
                    // joined together, the whole formatted address is used.
                    String prefix = province + city + district + township;
                    String name = formatAddress.startsWith(prefix) ? formatAddress.substring(prefix.length()) : formatAddress;

                    Tools.logByWh("regeocodeResult" + name);
                    // The description gets the prefix parts, and the name gets the rest of the
                    // formatted address.
                    edit_device_fence_name.setText(name);

                    /**
                     * 围栏设置
                     */
                    edit_device_fence_describe.setText(province + city + district + township);
                    // If the prefix covers the whole address, the name would be empty, so the
                    // township is used instead.
                    if (name.equals("")) {
                        edit_device_fence_name.setText(township);
                    }

                    // Removes every overlay, including any fence drawn earlier, before
                    // DeviceLocateInfoMapUtil.showIcon draws at the tapped point.
                    mAMap.clear();
                    //点击围栏选择位置时，重新绘制围栏
                    DeviceLocateInfoMapUtil.showIcon(mActivity, mAMap, latLng, "click");
                } else {
                    Toast.makeText(mActivity, "获取位置名称失败，请手动输入围栏名称", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // No forward geocode is requested in this class, so this callback only logs.
                Tools.logByWh("geocodeResult" + geocodeResult.getGeocodeQuery().getCountry());
                Tools.logByWh("geocodeResult" + geocodeResult.getGeocodeQuery().getCity());
                Tools.logByWh("geocodeResult" + geocodeResult.getGeocodeQuery().getLocationName());
                Tools.logByWh("geocodeResult" + geocodeResult.getGeocodeAddressList().toString());
            }
        });


        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * 圆形围栏
     */
    private static void resetView_round() {
        // Shows the radius field with its hint for the round fence.
        etRadius.setHint("围栏半径");
        etRadius.setVisibility(View.VISIBLE);


        //显示提示
        tvGuide.setBackgroundColor(Color.parseColor("#80000000"));
        tvGuide.setText("请在地图上点击选取一个作为电子围栏的中心点");
        tvGuide.setVisibility(View.VISIBLE);
        // Hides the hint after 5000 ms; a tap inside that window changes the text, but the hide
        // still runs.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                tvGuide.setVisibility(View.GONE);
            }
        }, 5000);

    }

    /**
     * 设置中心mark点
     */
    private static void addCenterMarker(AMap mAMap, LatLng latlng) {
        // The first call adds a marker from markerOption and later calls move that same marker,
        // yet every call appends it to markerList again.
        if (centerMarker == null) {
            centerMarker = mAMap.addMarker(markerOption);
        }
        centerMarker.setPosition(latlng);
        markerList.add(centerMarker);
    }

    /**
     * Drops the client's fences, the fenceList copy and every map overlay, then re-adds the fence
     * 100 ms later through a Handler on the calling thread's looper.
     */
    private static void clearAndAddRoundFence() {
        fenceClient.removeGeoFence();
        synchronized (lock) {
            fenceList.clear();
        }
        mAMap.clear();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                addRoundFence();
            }
        }, 100);
    }

    /**
     * 创建围栏
     */
    private static void addRoundFence() {
        // The customId comes from etCustomId and is handed back unchanged in the creation
        // callback.
        String customId = etCustomId.getText().toString();
        String radiusStr = etRadius.getText().toString();
        // Needs both a center and non-empty radius text; if either is missing, the toast asks for
        // a center even when only the radius is absent.
        if (centerLatLng != null && !TextUtils.isEmpty(radiusStr)) {
            DPoint centerPoint = new DPoint(centerLatLng.latitude, centerLatLng.longitude);
            fenceRadius = Float.parseFloat(radiusStr);
            Tools.logByWh("addRoundFence：" + centerLatLng.latitude);
            Tools.logByWh("addRoundFence：" + centerLatLng.latitude);
            Tools.logByWh("addRoundFence：" + fenceRadius);
            Tools.logByWh("addRoundFence：" + customId);
            // Asynchronous; the outcome arrives in the onGeoFenceCreateFinished listener set in
            // initFence.
            fenceClient.addGeoFence(centerPoint, fenceRadius, customId);
        } else {
            Toast.makeText(mActivity.getApplicationContext(), "请在地图上点击选取一个作为电子围栏的中心点", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Bound to the looper of the thread that loads this class. Case 0 toasts and draws the new
     * fences; case 1 toasts the error code.
     */
    static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 预览围栏成功
                    StringBuffer sb = new StringBuffer();
                    sb.append("预览围栏成功");
                    String customId = (String) msg.obj;
                    TextUtils.isEmpty(customId);
                    Toast.makeText(mActivity.getApplicationContext(), sb.toString(),
                            Toast.LENGTH_SHORT).show();
                    drawFence2Map();
                    break;
                case 1:
                    int errorCode = msg.arg1;
                    Toast.makeText(mActivity.getApplicationContext(),
                            "围栏预览失败 " + errorCode, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    String statusStr = (String) msg.obj;
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Guards fenceList, and the check-then-record of ids in fenceMap inside drawFence2Map.
     */
    static Object lock = new Object();

    static void drawFence2Map() {
        Tools.logByWh("DeviceFenceSettingUtil - drawFence2Map");
        // This drawing runs on a new thread. lock keeps runs from overlapping, so each fence id is
        // checked and recorded in fenceMap before the next run sees it. Any Throwable is logged.
        new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (lock) {
                        // The list is empty, for example, right after clearAndAddRoundFence
                        // cleared it.
                        if (fenceList == null || fenceList.isEmpty()) {
                            return;
                        }
                        for (GeoFence fence : fenceList) {
                            // Because known ids are skipped, each success message draws only the
                            // fences not drawn before.
                            if (fenceMap.containsKey(fence.getFenceId())) {
                                continue;
                            }
                            drawFence(fence);
                            fenceMap.put(fence.getFenceId(), fence);
                        }
                    }
                } catch (Throwable e) {
                    Tools.logByWh("DeviceFenceSettingUtil - drawFence2Map error: " + e);
                }
            }
        }.start();
    }


    /**
     * 根据不同的围栏类型绘制不同形状的围栏
     */
    private static void drawFence(GeoFence fence) {
        Tools.logByWh("DeviceFenceSettingUtil - drawFence");
        // Round and POI fences are drawn as circles, and polygon and district fences as polygons;
        // other types draw nothing, but the camera still moves.
        int fenceType = fence.getType();
        switch (fenceType) {
            case GeoFence.TYPE_ROUND:
            case GeoFence.TYPE_AMAPPOI:
                drawCircle(fence);
                break;
            case GeoFence.TYPE_POLYGON:
            case GeoFence.TYPE_DISTRICT:
                drawPolygon(fence);
                break;
            default:
                break;
        }
        /**
         * 绘制完围栏后，地图按围栏半径移动到中心点
         */
        FenceUtil.fenceMoveCameraRadius(mAMap, centerLatLng.latitude, centerLatLng.longitude, (int) radius_mark);

        //移除标记
        removeMarkers();
    }

    /**
     * 绘制圆形;
     *
     * @param fence ;
     */
    private static void drawCircle(GeoFence fence) {
        Tools.logByWh("DeviceFenceSettingUtil - drawCircle");
        // Converts the fence's DPoint center into the map's LatLng type.
        LatLng center = new LatLng(fence.getCenter().getLatitude(), fence
                .getCenter().getLongitude());

        // Uses the radius reported by the fence, with the shared Const colors and a stroke width
        // of 5.
        mAMap.addCircle(new CircleOptions().center(center)
                .radius(fence.getRadius()).strokeColor(Const.STROKE_COLOR)
                .fillColor(Const.FILL_COLOR).strokeWidth(5));

        // 添加成功后把新的围栏的中心点也包括在地图的范围内;
        boundsBuilder.include(center);
    }

    /**
     * 绘制多边形或者行政区划，行政区划数据会返回详细的形状点信息;
     *
     * @param fence ;
     */
    private static void drawPolygon(GeoFence fence) {
        // Each inner list is one ring, drawn as its own polygon, and every vertex widens
        // boundsBuilder.
        List<List<DPoint>> pointList = fence.getPointList();

        // A fence without shape points draws nothing.
        if (pointList == null || pointList.isEmpty()) {
            return;
        }

        List<LatLng> lst;
        for (List<DPoint> subList : pointList) {
            lst = new ArrayList<LatLng>();
            PolygonOptions polygonOption = new PolygonOptions();
            for (DPoint point : subList) {
                lst.add(new LatLng(point.getLatitude(), point.getLongitude()));
                boundsBuilder.include(new LatLng(point.getLatitude(), point
                        .getLongitude()));
            }
            polygonOption.addAll(lst);
            polygonOption.strokeColor(Const.STROKE_COLOR)
                    .fillColor(Const.FILL_COLOR).strokeWidth(5);

            mAMap.addPolygon(polygonOption);
        }
    }

    /**
     * 移除所有标记点
     */
    private static void removeMarkers() {
        // Nulling centerMarker makes the next addCenterMarker call create a new marker instead of
        // moving the removed one.
        if (centerMarker != null) {
            centerMarker.remove();
            centerMarker = null;
        }
        if (markerList != null && markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.remove();
            }
            markerList.clear();
        }
    }


    /**
     * Sets the center without a marker, geocode or redraw; tvGuide must already be bound by
     * initFence.
     */
    public static void setCenterLatLng(LatLng latLng) {
        FenceSettingUtil.centerLatLng = latLng;

        //提示栏显示经纬度
        tvGuide.setBackgroundColor(Color.parseColor("#80000000"));
        tvGuide.setText("选中的坐标：" + centerLatLng.longitude + "," + centerLatLng.latitude);
    }


    /**
     * Receives the save button's data; distance is the raw radius field text, which can be empty
     * when the field was cleared.
     */
    public interface CallBack {

        void onAdd(String fenceName, String describe, double lat, double lng, String distance);

    }

    /**
     * Set by initFence, which must run before the save button is pressed.
     */
    private static CallBack mCallBack = null;
}
